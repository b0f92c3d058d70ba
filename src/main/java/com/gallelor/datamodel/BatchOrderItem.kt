/*
 * Holds one item line of a batch order, read from JSON, with each property tied to a PascalCase
 * JSON key by its Moshi annotation. The amounts are Float rather than BigDecimal, so the
 * BigDecimal adapter does not apply to them.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

/**
 * Only the discount code and the created and modified date and user fields are nullable, while the
 * ids and amounts are non-null.
 */
data class BatchOrderItem(
    @field:Json(name = "ItemId") val itemId: Int,
    @field:Json(name = "OrderId") val orderId: Int,
    @field:Json(name = "StoreId") val storeId: Int,
    @field:Json(name = "CustomerId") val customerId: Int,
    @field:Json(name = "DiscountTypeDefsCode") val discountTypeDefsCode: String?,
    @field:Json(name = "DiscountAmount") val discountAmount: Float,
    @field:Json(name = "ItemDiscountedPrice") val itemDiscountedPrice: Float,
    @field:Json(name = "OrderDiscountedPrice") val orderDiscountedPrice: Float,
    @field:Json(name = "SalesAmount") val salesAmount: Float,
    @field:Json(name = "TaxAmount") val taxAmount: Float,
    @field:Json(name = "UseTaxAmount") val useTaxAmount: Float,
    @field:Json(name = "ShippingAmount") val shippingAmount: Float,
    @field:Json(name = "CreatedDate") val createdDate: String?,
    @field:Json(name = "ModifiedDate") val modifiedDate: String?,
    @field:Json(name = "ModifiedBy") val modifiedBy: String?,
    @field:Json(name = "CreatedBy") val createdBy: String?
)
