/*
 * One priced line of a quote, mapped to and from JSON by Moshi.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json
import java.math.BigDecimal

data class QuoteItem(
    @field:Json(name = "ItemCode") val itemCode: String,
    @field:Json(name = "ItemId") val itemId: Int,
    @field:Json(name = "ItemDiscountTypeDefsCode") val itemDiscountTypeDefsCode: String,
    @field:Json(name = "ItemDiscountAmount") val itemDiscountAmount: BigDecimal,
    @field:Json(name = "ItemDiscountedPrice") val itemDiscountedPrice: BigDecimal,
    @field:Json(name = "OrderDiscountedPrice") val orderDiscountedPrice: BigDecimal,
    @field:Json(name = "ItemSalesAmount") val itemSalesAmount: BigDecimal,
    @field:Json(name = "ItemTaxAmount") val itemTaxAmount: BigDecimal,
    @field:Json(name = "UseTaxAmount") val useTaxAmount: BigDecimal,
    @field:Json(name = "IsRewardApplied") val isRewardApplied: Boolean
)
