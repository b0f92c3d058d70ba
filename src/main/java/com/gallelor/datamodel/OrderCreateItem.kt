package com.gallelor.datamodel

import java.math.BigDecimal

/**
 * ItemCode may be null; the per-item discount fields are always required.
 */
data class OrderCreateItem(
    val ItemId: Int,
    val ItemCode: String?,
    val DiscountTypeDefsCode: String,
    val DiscountAmount: BigDecimal,
    val IsRewardApplied: Boolean
)
