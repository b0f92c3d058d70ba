/*
 * Holds one rewards history entry tied to an order item, with a Joda DateTime and a BigDecimal
 * amount. Moshi needs adapters for both of those types to read it.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json
import java.math.BigDecimal

import org.joda.time.DateTime

data class CustomerRewardsHistory(
        @field:Json(name = "OrderId") var orderId: Int,
        @field:Json(name = "OrderItemId") var orderItemId: Int,
        @field:Json(name = "OrderCreatedDate") var orderCreatedDate: DateTime,
        @field:Json(name = "ItemName") var itemName: String,
        @field:Json(name = "RewardAmount") var rewardAmount: BigDecimal,
        @field:Json(name = "IsApplied") var isApplied: Boolean = false
)
