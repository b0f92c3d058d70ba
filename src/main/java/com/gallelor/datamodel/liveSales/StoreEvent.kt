/*
 * Immutable record of one store event, with Joda-Time start and end timestamps and status flags.
 */
package com.gallelor.datamodel.liveSales

import org.joda.time.DateTime

data class StoreEvent(
    val isEnded: Boolean,
    val numberOfItems: Int,
    val hasSession: Boolean,
    val id: Int,
    val imageUrl: String,
    val description: String,
    val eventType: String,
    val startDateTime: DateTime,
    val endDateTime: DateTime,
    val isActive: Boolean
)
