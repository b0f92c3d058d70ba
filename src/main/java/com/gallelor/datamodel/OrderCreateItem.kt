/*
 * Holds one item line of an OrderCreate, with its own discount code and amount and a reward flag,
 * mapped by Moshi through each @Json key.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json
import java.math.BigDecimal

data class OrderCreateItem(
    @field:Json(name = "ItemId") val itemId: Int,
    @field:Json(name = "ItemCode") val itemCode: String?,
    @field:Json(name = "DiscountTypeDefsCode") val discountTypeDefsCode: String,
    @field:Json(name = "DiscountAmount") val discountAmount: BigDecimal,
    @field:Json(name = "IsRewardApplied") val isRewardApplied: Boolean
)
