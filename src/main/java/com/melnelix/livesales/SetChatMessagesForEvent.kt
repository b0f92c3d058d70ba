/*
 * Stores a batch of chat messages for one event, skipping ones already saved.
 */
package com.melnelix.livesales

import com.melnelix.livesales.data.ChatDao
import com.melnelix.livesales.data.ChatModel

suspend fun setChatMessagesForEvent(
    chatDao: ChatDao,
    eventId: Int,
    messages: List<ChatModel>,
) {
    val loadedChatList = chatDao.getChatsForEventId(eventId)
    // Only stored messages are skipped; duplicates within messages themselves are still inserted.
    chatDao.insertAll(messages.filter { !loadedChatList.contains(it) })
}
