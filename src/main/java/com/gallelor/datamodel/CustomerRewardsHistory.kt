package com.gallelor.datamodel

import java.math.BigDecimal

import org.joda.time.DateTime

/**
 * Only IsApplied has a default, false; every other field is required.
 */
data class CustomerRewardsHistory(
        var OrderId: Int,
        var OrderItemId: Int,
        var OrderCreatedDate: DateTime,
        var ItemName: String,
        var RewardAmount: BigDecimal,
        var IsApplied: Boolean = false
)
