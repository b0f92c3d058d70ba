/*
 * Room entity for one chat message of an event; Room auto-generates id on insert while it is 0,
 * and dateTime persists through Converters.
 */
package com.melnelix.livesales.data

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

@Entity(
    tableName = "ChatModel"
)

data class ChatModel(
    @NonNull var eventId: Int,
    var username: String,
    var message: String,
    var dateTime: DateTime,
    var isHost: Boolean
) {

    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

}
