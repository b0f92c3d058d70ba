package com.gallelor.datamodel

/**
 * Note defaults to an empty string, so callers may omit it. Rewards and Points have no range
 * check.
 */
data class LoyaltyUpdate(
    val Rewards: Int,
    val Points: Int,
    val Note: String = "")
