/*
 * Loading states for chats: in progress, loaded with a list, or none found.
 */
package com.melnelix.livesales

import com.melnelix.livesales.data.ChatModel

sealed class ChatState {
    object LOADING: ChatState()
    class CHATS_LOADED(val chats: List<ChatModel>): ChatState()
    object NO_CHATS: ChatState()
}
