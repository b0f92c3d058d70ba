/*
 * Holds one chat message: sender, type, payload, Joda timestamp and host flag.
 */
package com.gallelor.datamodel

import org.joda.time.DateTime

data class ChatMessage(var id: Int, var type: String, var username: String, var data: String, var dateTime: DateTime, val isHost: Boolean = false)
