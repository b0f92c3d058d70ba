package com.gallelor.datamodel

import java.math.BigDecimal

/**
 * Data class equality compares BigDecimal amounts with scale, so 1.0 and 1.00 differ.
 */
data class QuoteItem(
    val ItemCode: String,
    val ItemId: Int,
    val ItemDiscountTypeDefsCode: String,
    val ItemDiscountAmount: BigDecimal,
    val ItemDiscountedPrice: BigDecimal,
    val OrderDiscountedPrice: BigDecimal,
    val ItemSalesAmount: BigDecimal,
    val ItemTaxAmount: BigDecimal,
    val UseTaxAmount: BigDecimal,
    val IsRewardApplied: Boolean
)
