/*
 * Wraps one PubNub connection for a live sales session. Construction subscribes to four channels
 * and registers this client as the listener, so every incoming message reaches message(). That
 * method drops this client's own messages, reads an event name and passes typed actions to the
 * matching listener list. Outgoing events are JSON bodies with an "event" field, published on the
 * system channel through publishMessage, which stamps the signature and retries. Retailer presence
 * is a request and reply: a query goes out, a non-assistant client answers, and the reply sets a
 * flag that checkIfRetailerPresent polls.
 */
package com.melnelix.livesales.pubnub

import com.google.gson.JsonObject
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * isAssistant sets the role: an assistant reacts to retailer join and leave events, while a
 * non-assistant reacts to assistant events and answers presence queries.
 */
class PubnubClient(
    subscribeKey: String,
    publishKey: String,
    userId: String,
    private val itemClaimsChannel: String,
    private val publicationChannel: String,
    private val questionChannel: String,
    private val systemChannel: String,
    private val isAssistant: Boolean = false
) : Callback() {
    /**
     * Incoming event names are matched by exact, case-sensitive string equality;
     * RETAILER_AVAILABLE is the presence query and RETAILER_IS_AVAILABLE is its reply.
     */
    companion object {
        const val CLAIMED = "claim"
        const val UNCLAIMED = "unclaim"
        const val PUBLISH = "publish"
        const val UNPUBLISH = "unpublish"
        const val UNSUBSCRIBE = "unsubscribe"
        const val RETAILER_LEFT = "shutdown"
        const val RETAILER_JOINED = "retailer joined"
        const val ASSISTANT_LEFT = "assistant left"
        const val ASSISTANT_JOINED = "assistant joined"
        const val ATTENDANCE_COUNT = "attendance"
        const val PARTICIPANT_COUNT = "ParticipantCount"
        const val SENT_HEARTS = "SendHearts"
        const val SESSION_KILLED = "session_killed"
        const val RETAILER_AVAILABLE = "Retailer Available"
        const val RETAILER_IS_AVAILABLE = "Retailer IS Available"
    }

    /**
     * Set only by a presence reply and never reset, so once it is true, checkIfRetailerPresent
     * returns at once for the rest of this client's life.
     */
    private var retailerPresent = false
    /**
     * All four channels feed the same handler, so events are told apart by name, not by channel.
     */
    private val channels =
        listOf(systemChannel, itemClaimsChannel, publicationChannel, questionChannel)
    /**
     * CopyOnWriteArrayList iterates over a snapshot, so a listener can remove itself, or trigger
     * unsubscribe(), during dispatch without breaking the loop.
     */
    private val heartsListeners = CopyOnWriteArrayList<() -> Unit>()
    private val attendanceListeners = CopyOnWriteArrayList<(Int) -> Unit>()
    private val itemActionListeners = CopyOnWriteArrayList<(ItemAction) -> Unit>()
    private val assistantListeners = CopyOnWriteArrayList<(AssistantAction) -> Unit>()
    private val retailerListeners = CopyOnWriteArrayList<(RetailerAction) -> Unit>()
    private val eventListeners = CopyOnWriteArrayList<() -> Unit>()
    // Random per-client tag used to recognise and skip this client's own messages
    private val signature = Random.nextInt()
    private var pubnub: PubNub? = null

    /**
     * The subscription starts during construction, so events that arrive before any listener is
     * added reach empty lists and are lost; a presence reply still sets the flag.
     */
    init {
        val pnConfiguration = PNConfiguration(UserId(userId)).apply {
            this.subscribeKey = subscribeKey
            this.publishKey = publishKey
        }
        pubnub = PubNub(pnConfiguration).apply {
            addListener(this@PubnubClient)
            subscribe().channels(channels).execute()
        }

    }

    private fun onHeart() {
        heartsListeners.forEach { it.invoke() }
    }

    /**
     * The returned function removes this listener; a lambda added twice is held twice, and each
     * call of the remover drops one copy.
     */
    fun subscribeToHearts(listener: () -> Unit): () -> Unit {
        heartsListeners.add(listener)
        return {
            heartsListeners.remove(listener)
        }
    }

    private fun onAttendanceUpdate(count: Int) {
        attendanceListeners.forEach { it.invoke(count) }
    }

    fun subscribeToAttendance(listener: (Int) -> Unit): () -> Unit {
        attendanceListeners.add(listener)
        return {
            attendanceListeners.remove(listener)
        }
    }

    fun subscribeToItemActions(listener: (ItemAction) -> Unit): () -> Unit {
        itemActionListeners.add(listener)
        return {
            itemActionListeners.remove(listener)
        }
    }

    private fun onItemAction(action: ItemAction) {
        itemActionListeners.forEach { it.invoke(action) }
    }

    fun subscribeToAssistantActions(listener: (AssistantAction) -> Unit): () -> Unit {
        assistantListeners.add(listener)
        return {
            assistantListeners.remove(listener)
        }
    }

    private fun onAssistantAction(action: AssistantAction) {
        assistantListeners.forEach { it.invoke(action) }
    }

    fun subscribeToRetailerActions(listener: (RetailerAction) -> Unit): () -> Unit {
        retailerListeners.add(listener)
        return {
            retailerListeners.remove(listener)
        }
    }

    private fun onRetailerAction(action: RetailerAction) {
        retailerListeners.forEach { it.invoke(action) }
    }

    /**
     * Sent by a non-assistant client when it receives a RETAILER_AVAILABLE query.
     */
    private fun respondToRetailerCheck() {
        val body = JsonObject().apply {
            addProperty(
                "event",
                RETAILER_IS_AVAILABLE
            )
        }
        publishMessage(systemChannel, body)
    }


    fun subscribeToEventEnd(listener: () -> Unit): () -> Unit {
        eventListeners.add(listener)
        return {
            eventListeners.remove(listener)
        }
    }

    private fun onEventEnd() {
        eventListeners.forEach { it.invoke() }
    }

    fun requestRetailerPresence() {
        val body = JsonObject().apply {
            addProperty(
                "event",
                RETAILER_AVAILABLE
            )
        }
        publishMessage(systemChannel, body)

    }

    /**
     * Each of the seven rounds checks the flag, sends a query and waits one second, and a final
     * check follows. For example, a reply that lands during the third delay is seen by the fourth
     * check after about three seconds; with no reply, the call returns false after about seven
     * seconds.
     */
    suspend fun checkIfRetailerPresent(): Boolean {
        repeat(7) {
            if (retailerPresent) return true
            requestRetailerPresence()
            delay(1000)
        }
        return retailerPresent
    }


    fun assistantJoinRoom() {
        val body = JsonObject().apply {
            addProperty(
                "event",
                ASSISTANT_JOINED
            )
        }
        publishMessage(systemChannel, body)
    }

    fun assistantLeaveRoom() {
        val body = JsonObject().apply {
            addProperty(
                "event",
                ASSISTANT_LEFT
            )
        }
        publishMessage(systemChannel, body)
    }

    fun retailerJoinRoom() {
        val body = JsonObject().apply {
            addProperty(
                "event",
                RETAILER_JOINED
            )
        }
        publishMessage(systemChannel, body)
    }

    /**
     * Receivers map "shutdown" to RetailerAction.LEAVE only when they are assistants; for other
     * clients it does not end the session.
     */
    fun retailerLeaveRoom() {
        val body = JsonObject().apply {
            addProperty(
                "event",
                RETAILER_LEFT
            )
        }
        publishMessage(systemChannel, body)
    }

    // Retries a failed publish up to three more times
    private fun publishMessage(channel: String, message: JsonObject, tries: Int = 0) {
        // Receivers compare this key with their own signature to skip echoes; on a retry, the same
        // value overwrites it on the same object.
        message.addProperty("signature", signature)
        val publish = pubnub?.publish()
        publish?.channel(channel)
            ?.message(message)
            ?.async { _, status ->
                if (status.statusCode != 200) {
                    if (tries < 3) publishMessage(channel, message, tries + 1)
                }
            }
    }

    private fun onRetailerPresent() {
        retailerPresent = true
    }

    /**
     * The PubNub listener is detached before the lists are cleared, so no new dispatch reaches
     * listeners while they are being emptied.
     */
    fun unsubscribe() {
        pubnub?.unsubscribeAll()
        pubnub?.removeListener(this)
        pubnub?.destroy()
        attendanceListeners.clear()
        retailerListeners.clear()
        itemActionListeners.clear()
        assistantListeners.clear()
        heartsListeners.clear()
        eventListeners.clear()
    }

    override fun message(pubnub: PubNub, pnMessageResult: PNMessageResult) {
        val message = pnMessageResult.message.asJsonObject
        // Skipping echoes keeps a non-assistant client that sends a presence query from answering
        // itself.
        if (message.has("signature") && message["signature"].asInt == signature) return
        // Key precedence is "Type", then "type", then "event"; if none is present, the event is
        // null and falls to the else branch.
        val event = when {
            message.has("Type") -> message["Type"].asString
            message.has("type") -> message["type"].asString
            message.has("event") -> message["event"].asString
            else -> null
        }
        // Logs only when a Timber tree is planted.
        Timber.treeCount.takeIf { it != 0 }?.let { Timber.d("Pubnub Event $event") }

        when (event){
            CLAIMED -> {
                // Claim events use "ListingPatternId" while publish events use "listingpatternId",
                // so each branch must read its own key spelling.
                val listingPatternId = message["ListingPatternId"].asInt
                val claimCount = message["ClaimCount"].asInt
                val totalQuantity = message["TotalQuantity"].asInt
                onItemAction(ItemAction.Claim(listingPatternId, claimCount, totalQuantity))
            }
            UNCLAIMED -> {
                val listingPatternId = message["ListingPatternId"].asInt
                val claimCount = message["ClaimCount"].asInt
                val totalQuantity = message["TotalQuantity"].asInt
                onItemAction(ItemAction.Unclaim(listingPatternId, claimCount, totalQuantity))
            }
            PUBLISH -> {
                val listingPatternId = message["listingpatternId"].asInt
                onItemAction(ItemAction.Publish(listingPatternId))
            }
            UNPUBLISH -> {
                val listingPatternId = message["listingpatternId"].asInt
                onItemAction(ItemAction.Unpublish(listingPatternId))
            }
            // End listeners are notified before unsubscribe() clears them; reversing the order
            // would leave no one to notify.
            UNSUBSCRIBE -> {
                onEventEnd()
                unsubscribe()
            }
            RETAILER_LEFT -> {
                if (isAssistant) onRetailerAction(RetailerAction.LEAVE)
            }
            RETAILER_JOINED -> {
                if (isAssistant) onRetailerAction(RetailerAction.JOIN)
            }
            ASSISTANT_LEFT -> {
                if (!isAssistant) onAssistantAction(AssistantAction.LEAVE)
            }
            ASSISTANT_JOINED -> {
                if (!isAssistant) onAssistantAction(AssistantAction.JOIN)
            }
            SENT_HEARTS -> {
                onHeart()
            }
            ATTENDANCE_COUNT -> {
                // The count is nested: {"type":"attendance","data":{"ParticipantCount":12}} passes
                // 12 to attendance listeners.
                onAttendanceUpdate(message["data"].asJsonObject[PARTICIPANT_COUNT].asInt)
            }
            SESSION_KILLED -> {
                onEventEnd()
                unsubscribe()
            }
            // Only a non-assistant client answers the presence query.
            RETAILER_AVAILABLE -> { if (!isAssistant) respondToRetailerCheck() }
            RETAILER_IS_AVAILABLE -> { onRetailerPresent() }
            else -> {
                Timber.treeCount.takeIf { it != 0 }?.let { Timber.i("Other Event: $event") }
            }
        }

    }

}
