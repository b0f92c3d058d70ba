package com.melnelix.livesales.pubnub

/**
 * Emitted only on clients created as retailers.
 */
enum class AssistantAction {
    JOIN, LEAVE
}
