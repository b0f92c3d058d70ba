/*
 * Describes a live event to create; eventType defaults to "Bless".
 */
package com.gallelor.datamodel

import org.joda.time.DateTime

data class CreateLiveEvent(val summary: String, val startDateTime: DateTime, val endDateTime: DateTime, val imageUrl: String, val eventType: String = "Bless")
