/*
 * Holds one chat message with its sender identifier and a Joda DateTime timestamp.
 */
package com.gallelor.datamodel

import org.joda.time.DateTime

data class ChatItem(
    val participantIdentifier: String,
    val timeStamp: DateTime,
    val message: String
)
