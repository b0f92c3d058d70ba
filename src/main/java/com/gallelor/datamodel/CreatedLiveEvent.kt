/*
 * Live event as returned after creation, with its event and store ids.
 */
package com.gallelor.datamodel

import org.joda.time.DateTime

data class CreatedLiveEvent(val summary: String, val startDateTime: DateTime, val endDateTime: DateTime, val imageUrl: String, val eventId: Int, val storeId: Int)
