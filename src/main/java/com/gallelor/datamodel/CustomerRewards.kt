/*
 * Holds the reward count, points and point goal read from JSON; as a data class it compares by
 * value.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

data class CustomerRewards(
        @field:Json(name = "Rewards") var rewards: Int,
        @field:Json(name = "Points") var points: Int,
        @field:Json(name = "PointGoal") var pointGoal: Int
)
