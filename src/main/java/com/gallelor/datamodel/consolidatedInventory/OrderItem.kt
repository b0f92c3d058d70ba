/*
 * Describes one order line used by OrderEdit's add and modify lists: listing id, discount, reward
 * flag, and an orderItemId that defaults to null when absent.
 */
package com.gallelor.datamodel.consolidatedInventory

import com.squareup.moshi.Json
import java.math.BigDecimal

data class OrderItem(
    @field:Json(name = "ListingId") val listingId: Int,
    @field:Json(name = "DiscountTypeDefsCode") val discountTypeDefsCode: String,
    @field:Json(name = "DiscountAmount") val discountAmount: BigDecimal,
    @field:Json(name = "IsRewardApplied") val isRewardApplied: Boolean,
    @field:Json(name = "OrderItemId") val orderItemId: Int? = null
)
