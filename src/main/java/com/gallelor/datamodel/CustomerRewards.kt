package com.gallelor.datamodel

/**
 * As a data class, equality and copy() cover all three fields.
 */
data class CustomerRewards(
        var Rewards: Int,
        var Points: Int,
        var PointGoal: Int
)
