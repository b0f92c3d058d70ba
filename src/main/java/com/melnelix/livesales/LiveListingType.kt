/*
 * Two kinds of live listing, passed between fragments by their ordinal.
 */
package com.melnelix.livesales

enum class LiveListingType {
    Scheduled,
    Completed
}
