package com.gallelor.datamodel.consolidatedInventory

import java.math.BigDecimal

/**
 * OrderItemId defaults to null and may be omitted. Every other field is required.
 */
data class OrderItem(
    val ListingId: Int,
    val DiscountTypeDefsCode: String,
    val DiscountAmount: BigDecimal,
    val IsRewardApplied: Boolean,
    val OrderItemId: Int? = null
)
