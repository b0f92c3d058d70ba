package com.gallelor.datamodel

/**
 * Amounts are Float, so cent values may round; dates and audit fields stay unparsed nullable
 * strings.
 */
data class BatchOrderItem(
    val ItemId: Int,
    val OrderId: Int,
    val StoreId: Int,
    val CustomerId: Int,
    val DiscountTypeDefsCode: String?,
    val DiscountAmount: Float,
    val ItemDiscountedPrice: Float,
    val OrderDiscountedPrice: Float,
    val SalesAmount: Float,
    val TaxAmount: Float,
    val UseTaxAmount: Float,
    val ShippingAmount: Float,
    val CreatedDate: String?,
    val ModifiedDate: String?,
    val ModifiedBy: String?,
    val CreatedBy: String?
)
