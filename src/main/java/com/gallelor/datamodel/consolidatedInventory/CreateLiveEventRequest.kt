/*
 * Fields for creating a live event with Joda-Time dates; only endDateTime may be null, and
 * eventType is a String.
 */
package com.gallelor.datamodel.consolidatedInventory

import org.joda.time.DateTime

data class CreateLiveEventRequest(
    val description: String,
    val startDateTime: DateTime,
    val endDateTime: DateTime?,
    val imageUrl: String,
    val eventType: String,
    val listingPatternIds: List<Int>
)
