/*
 * Holds reward and point counts and a note under capitalized JSON keys.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

data class LoyaltyUpdate(
    @field:Json(name = "Rewards") val rewards: Int,
    @field:Json(name = "Points") val points: Int,
    @field:Json(name = "Note") val note: String = "")
