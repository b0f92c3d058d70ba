/*
 * Describes an active live event: its id, summary, session start time, and the channel ids and
 * video alias it uses.
 */
package com.gallelor.datamodel

import org.joda.time.DateTime

data class LiveActiveEvent(
        val eventId: Int,
        val summary: String,
        val systemChannelId: String,
        val questionChannelId: String,
        val itemClaimsChannelId: String,
        val publicationChannelId: String,
        val videoChannelId: String,
        val videoChannelAlias: String,
        val sessionStartDateTime: DateTime)
