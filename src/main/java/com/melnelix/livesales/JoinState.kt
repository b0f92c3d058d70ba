/*
 * Lists the join outcomes and actions for a live stream as one closed set, so a when over it can
 * cover every case.
 */
package com.melnelix.livesales

import com.gallelor.datamodel.LiveEvent

sealed class JoinState {
    /**
     * Carries the event that could not be joined as retailer.
     */
    class CannotJoinAsRetailer(val event: LiveEvent) : JoinState()
    data object QuitStream : JoinState()
    data object JoinAsRetailer : JoinState()
    data object JoinAsAssistant : JoinState()
    data object CannotJoinAsAssistant : JoinState()
    data object Joined : JoinState()
    data object JoinedAsRetailer : JoinState()
    data object JoinedAsAssistant : JoinState()
    data object NotJoined : JoinState()
    /**
     * Carries the event whose chat log is to be shown.
     */
    class ChatLog(val event: LiveEvent) : JoinState()
}
