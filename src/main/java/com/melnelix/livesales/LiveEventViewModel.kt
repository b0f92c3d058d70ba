/*
 * Holds the state for a live sales screen: the event list split into pending and ended events, the
 * join and stream status, tokens fetched from the repository, the listing patterns of the joined
 * event, and realtime signals from a PubnubClient. Public actions launch work in viewModelScope
 * and report results only through LiveData, using postValue so coroutines and the heartbeat timer
 * thread can write them. A retailer join first checks that no retailer is present, then starts the
 * session, subscribes to the event's channels and begins a heartbeat. An assistant join requires a
 * retailer to be present and only subscribes. Leaving or ending an event tears down the client,
 * resets per-session values and refetches the list, and most repository failures land in error as
 * either the failed Response or the thrown Exception.
 */
package com.melnelix.livesales

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.melnelix.livesales.data.ChatModel
import com.melnelix.livesales.data.LiveSalesDatabase
import com.melnelix.livesales.data.LiveSalesRepository
import com.melnelix.livesales.pubnub.AssistantAction
import com.melnelix.livesales.pubnub.ItemAction
import com.melnelix.livesales.pubnub.PubnubClient
import com.melnelix.livesales.pubnub.RetailerAction
import com.melnelix.livesales.util.Union
import com.gallelor.datamodel.ChatItem
import com.gallelor.datamodel.LiveActiveEvent
import com.gallelor.datamodel.LiveEvent
import com.gallelor.datamodel.liveSales.ListingDetails
import com.gallelor.datamodel.liveSales.ListingPattern
import com.gallelor.services.AuthorizationManager
import java.util.Timer
import kotlin.concurrent.timer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * api serves every REST call, authorizationManager supplies the keys and user id for each
 * PubnubClient, and database holds the chat messages that endEvent uploads.
 */
class LiveEventViewModel(
    private val api: LiveSalesRepository,
    private val authorizationManager: AuthorizationManager,
    private val database: LiveSalesDatabase
) : ViewModel() {

    /**
     * Assigned only by startHeartbeat, so it is set only for retailer sessions.
     */
    private var heartbeatTimer: Timer? = null
    private var heartListenerCancel: (() -> Unit)? = null

    /**
     * Latest job from fetchMobileLiveEvents; deleteEvent and endEvent cancel it while it is still
     * running, so an older fetch cannot overwrite their local list edit.
     */
    private var liveEventsJob: Job? = null

    private val liveEvents = MutableLiveData<List<LiveEvent>>(listOf())
    /**
     * Both derived lists share this order; sortedBy is stable, so events with equal start times
     * keep the server's order.
     */
    private val sortedEvents: LiveData<List<LiveEvent>> = liveEvents.map { events ->
        events.sortedBy { it.startDateTime }
    }
    /**
     * pendingEvents and historicalEvents split the sorted list on isEnded, so each event appears
     * in exactly one of them.
     */
    val pendingEvents: LiveData<List<LiveEvent>> = sortedEvents.map { events ->
        events.filter { !it.isEnded }
    }
    val historicalEvents: LiveData<List<LiveEvent>> = sortedEvents.map { events ->
        events.filter { it.isEnded }
    }

    val scheduledCount: LiveData<Int> = pendingEvents.map { it.size }
    val completedCount: LiveData<Int> = historicalEvents.map { it.size }
    val needsRefresh = MutableLiveData(false)

    val isRefreshing = MutableLiveData(false)
    /**
     * Holds either the failed Response or the caught Exception; successful calls post null, which
     * makes isInError false.
     */
    val error = MutableLiveData<Union<Response<*>, Exception>>()
    val isInError: LiveData<Boolean> = error.map { it != null }

    val listingPatternItems = MutableLiveData<List<ListingPattern>>(listOf())
    val listingDetailsItems = MutableLiveData<List<ListingDetails>>()

    /**
     * Each heart signal posts Unit; postValue merges posts made before the main thread runs, so
     * rapid hearts can reach observers as fewer emissions.
     */
    val hearts = MutableLiveData<Unit>()
    val attendanceCount: MutableLiveData<Int> = MutableLiveData(0)
    val assistantActions = MutableLiveData<AssistantAction>()
    val retailerActions = MutableLiveData<RetailerAction>()

    /**
     * first is null while a session is being started or joined and second is the chosen event; the
     * whole pair is null after leaving.
     */
    val liveEvent: MutableLiveData<Pair<LiveActiveEvent?, LiveEvent>> = MutableLiveData()

    val streamStatus = MutableLiveData<JoinState>(JoinState.NotJoined)
    val eventCreationStatus = MutableLiveData<EventCreationState>(EventCreationState.NotCreating)

    val phenixEdgeToken = MutableLiveData<String>()
    val phenixPublishToken = MutableLiveData<String>()
    val phenixAuthToken = MutableLiveData<String>()

    private var pubnub: PubnubClient? = null

    /**
     * Clears per-session values so the next session does not start with an old action or
     * attendance count.
     */
    private fun resetState() {
        retailerActions.postValue(null)
        assistantActions.postValue(null)
        attendanceCount.postValue(0)
    }

    /**
     * Success clears error and posts the body's token, or null when the body is null; a
     * non-success posts the Response. The next two token methods follow the same pattern.
     */
    fun getPhenixEdgeToken(eventId: Int) {
        viewModelScope.launch {
            try {
            val response = api.getPhenixEdgeToken(eventId)
            if (response.isSuccessful) {
                error.postValue(null)
                phenixEdgeToken.postValue(response.body()?.token)
            } else {
                error.postValue(Union.forFirst(response))
            }
            } catch (e: CancellationException) {
                // Rethrown so cancellation of viewModelScope stops the coroutine instead of being
                // reported as an error.
                throw e
            } catch (e: Exception) {
                error.postValue(Union.forSecond(e))
            }
        }
    }

    fun getPhenixPublishToken(eventId: Int, capabilityList: List<String>) {
        viewModelScope.launch {
            try {
            val response = api.getPhenixPublishToken(eventId, capabilityList)
            if (response.isSuccessful) {
                error.postValue(null)
                phenixPublishToken.postValue(response.body()?.token)
            } else {
                error.postValue(Union.forFirst(response))
            }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.postValue(Union.forSecond(e))
            }
        }
    }

    fun getPhenixAuthToken() {
        viewModelScope.launch {
            try {
            val response = api.getPhenixAuthToken()
            if (response.isSuccessful) {
                error.postValue(null)
                phenixAuthToken.postValue(response.body()?.token)
            } else {
                error.postValue(Union.forFirst(response))
            }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.postValue(Union.forSecond(e))
            }
        }
    }

    /**
     * liveEvent first gets the event with a null active session; the pair is completed only after
     * the server starts the session.
     */
    private fun startLiveEvent(event: LiveEvent) {
        liveEvent.postValue(null to event)
        viewModelScope.launch {
            try {
            val response = api.startLiveSessionAsync(event.id)
            if (response.isSuccessful) {
                error.postValue(null)
                response.body()?.also { activeEvent ->
                    liveEvent.postValue(activeEvent to event)
                    // Steps run in order: load patterns, build and subscribe the client, start the
                    // heartbeat, post JoinedAsRetailer, then announce the join through the client
                    // just assigned by startPubnubForChannel. A null body skips all of them.
                    getMobileEventItems(event)
                    startPubnubForChannel(activeEvent)
                    startHeartbeat()
                    streamStatus.postValue(JoinState.JoinedAsRetailer)
                    pubnub?.retailerJoinRoom()
                }
            } else {
                error.postValue(Union.forFirst(response))
            }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.postValue(Union.forSecond(e))
            }
        }
    }

    /**
     * Unsubscribes without a leave-room message and clears the selected event.
     */
    fun cancelJoin() {
        streamStatus.postValue(JoinState.NotJoined)

        pubnub?.unsubscribe()
        liveEvent.postValue(null)
    }

    /**
     * Posts Joined before startLiveEvent runs; JoinedAsRetailer follows only when the session
     * starts.
     */
    fun joinAsRetailer(event: LiveEvent) {
        streamStatus.postValue(JoinState.JoinAsRetailer)

        viewModelScope.launch {
            try {

            // True when no retailer is present, which includes an active event that is missing or
            // belongs to another event.
            val ok = !checkIfRetailerIsPresent(event)
            if (ok) {
                streamStatus.postValue(JoinState.Joined)
                startLiveEvent(event)
            } else {
                streamStatus.postValue(JoinState.CannotJoinAsRetailer(event))
            }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.postValue(Union.forSecond(e))
            }
        }
    }

    /**
     * The inverse of joinAsRetailer: joining goes ahead only when checkIfRetailerIsPresent returns
     * true.
     */
    fun joinAsAssistant(event: LiveEvent) {
        streamStatus.postValue(JoinState.JoinAsAssistant)
        viewModelScope.launch {
            try {
            val ok = checkIfRetailerIsPresent(event)
            if (ok) {
                joinLiveEvent(event)
            } else {
                streamStatus.postValue(JoinState.CannotJoinAsAssistant)
            }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.postValue(Union.forSecond(e))
            }
        }
    }

    /**
     * Returns false when the active-event body is null (Retrofit gives a null body for non-success
     * responses) or when its eventId differs from event.id. Otherwise builds a temporary client in
     * assistant mode, asks it whether a retailer is present, and unsubscribes it.
     */
    private suspend fun checkIfRetailerIsPresent(event: LiveEvent): Boolean {
        return api.activeLiveEventAsync().body()
            ?.takeIf { it.eventId == event.id }
            ?.let { activeEvent ->
                val pubnubInfo = authorizationManager.getPubnubInfoForServer()
                val client = PubnubClient(
                    subscribeKey = pubnubInfo.subscribeKey,
                    publishKey = pubnubInfo.publishKey,
                    userId = pubnubInfo.userId ?: "Not Specified",
                    itemClaimsChannel = activeEvent.itemClaimsChannelId,
                    publicationChannel = activeEvent.publicationChannelId,
                    questionChannel = activeEvent.questionChannelId,
                    systemChannel = activeEvent.systemChannelId,
                    isAssistant = true
                )
                val isRetailerPresent = client.checkIfRetailerPresent()
                // The temporary client is dropped here, so it does not stay subscribed next to the
                // client that startPubnubForChannel creates later.
                client.unsubscribe()
                isRetailerPresent
            } ?: false
    }

    /**
     * Runs inside joinAsAssistant's try block, which reports its exceptions. No heartbeat is
     * started for an assistant, and JoinedAsAssistant is posted only after subscribing and
     * announcing the join.
     */
    private suspend fun joinLiveEvent(event: LiveEvent) {
        liveEvent.postValue(null to event)
        val response = api.activeLiveEventAsync()
        if (response.isSuccessful) {
            error.postValue(null)
            response.body()?.also { activeEvent ->
                liveEvent.postValue(activeEvent to event)
                getMobileEventItems(event)
                startPubnubForChannel(activeEvent, isAssistant = true)

                pubnub?.assistantJoinRoom()

                streamStatus.postValue(JoinState.JoinedAsAssistant)
            }
        } else {
            error.postValue(Union.forFirst(response))
        }
    }

    fun stopLiveEvent() {
        // Read before teardown; value reflects the last dispatched pair, not one still pending
        // from postValue.
        val event = liveEvent.value

        heartbeatTimer?.cancel()
        // The leave message is sent before unsubscribe, while the client still has its
        // subscriptions.
        pubnub?.retailerLeaveRoom()

        pubnub?.unsubscribe()
        resetState()

        if (event != null) {
            // fetchMobileLiveEvents, called at the end of endEvent, posts false once its request
            // completes or fails.
            isRefreshing.postValue(true)

            endEvent(event.second)
        }
    }

    private fun startHeartbeat() {
        // Non-daemon timer with no initial delay, so the first heartbeat fires at once and then
        // every 60000 ms; the block runs on the timer thread and only launches a coroutine.
        val timer = timer("Heartbeat", false, 0L, 60000L) {
            heartbeat()
        }
        heartbeatTimer = timer
    }

    private fun heartbeat() {
        viewModelScope.launch {
            val value = liveEvent.value
            // A null first means no session is running, for example after unsubscribeLiveEvent
            // cleared liveEvent, so no heartbeat is sent.
            if (value?.first != null) {
                try {
                    api.heartbeatLiveSessionAsync(value.second.id)
                } catch (e: Exception) {
                    // heartbeat failures are ignored
                }
            }
        }
    }

    /**
     * position indexes the displayed list: with pending [A active, B], position 0 ends A and
     * position 1 deletes B. A null list or null event does nothing; a position past the end throws
     * from get.
     */
    fun handleDismiss(position: Int, pending: Boolean) {
        if (position < 0) {
            return
        }
        val eventSource = if (pending) pendingEvents else historicalEvents
        val event = eventSource.value?.get(position)
        when {
            event?.isActive == true -> endEvent(event)
            event != null -> deleteEvent(event)
        }
    }

    /**
     * Removes the event locally at once, deletes it on the server, then refetches without the
     * refresh indicator whether or not the delete succeeded.
     */
    private fun deleteEvent(event: LiveEvent) {
        val job = liveEventsJob
        if (job?.isActive == true) {
            job.cancel()
        }
        // When the current list is null, nothing is removed locally.
        liveEvents.value?.apply {
            liveEvents.postValue(filter {
                it.id != event.id
            })
        }
        viewModelScope.launch {
            try {
            val response = api.deleteLiveEventAsync(event.id)
            if (!response.isSuccessful) {
                error.postValue(Union.forFirst(response))
            }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.postValue(Union.forSecond(e))
            }
            // Sits outside the try, so the list resyncs after a failed delete too.
            fetchMobileLiveEvents(false)
        }
    }

    /**
     * Marks the event ended locally, which moves it from pendingEvents to historicalEvents. It
     * then uploads the stored chats and ends the session.
     */
    private fun endEvent(event: LiveEvent) {
        val job = liveEventsJob
        if (job?.isActive == true) {
            job.cancel()
        }
        liveEvents.value?.apply {
            liveEvents.postValue(map {
                if (it.id == event.id) {
                    it.copy(isActive = false, isEnded = true)
                } else {
                    it
                }
            })
        }
        viewModelScope.launch {
            try {
            val eventId = event.id
            val chatDao = database.chatDao()
            // Converts each stored ChatModel into a ChatItem and uploads the list, even when it is
            // empty. If the upload throws, endLiveSessionAsync is skipped and the exception goes
            // to error.
            chatDao.getChatsForEventId(eventId).map {
                ChatItem(
                    participantIdentifier = it.username,
                    timeStamp = it.dateTime,
                    message = it.message
                )
            }.also {
                api.publishChatLogsAsync(eventId, it)
            }

            val response = api.endLiveSessionAsync(eventId)
            if (!response.isSuccessful) {
                error.postValue(Union.forFirst(response))
            }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.postValue(Union.forSecond(e))
            }
            // Refetches with the refresh indicator on, whatever the outcome of the calls above.
            fetchMobileLiveEvents()
        }
    }

    fun getCurrentEventChats(eventId: Int): LiveData<List<ChatModel>> {
        // Room-style LiveData from the DAO that emits again whenever the stored chats for eventId
        // change.
        return database.chatDao().observeChatsForEventId(eventId)
    }

    fun setChatMessagesForEvent(messages: List<ChatModel>, eventId: Int) {
        val chatDao = database.chatDao()
        viewModelScope.launch {
            // The three-argument call taking the DAO first does not match this method's signature,
            // so it resolves to another function rather than recursing.
            setChatMessagesForEvent(chatDao, eventId, messages)
        }
    }

    /**
     * Any previous client is unsubscribed before the new one replaces it. A missing userId becomes
     * "Not Specified". isAssistant picks the action stream: an assistant observes retailer
     * actions, and a retailer observes assistant actions.
     */
    private fun startPubnubForChannel(activeEvent: LiveActiveEvent, isAssistant: Boolean = false) {
        pubnub?.unsubscribe()
        val pubnubInfo = authorizationManager.getPubnubInfoForServer()
        val client = PubnubClient(
            subscribeKey = pubnubInfo.subscribeKey,
            publishKey = pubnubInfo.publishKey,
            userId = pubnubInfo.userId ?: "Not Specified",
            itemClaimsChannel = activeEvent.itemClaimsChannelId,
            publicationChannel = activeEvent.publicationChannelId,
            questionChannel = activeEvent.questionChannelId,
            systemChannel = activeEvent.systemChannelId,
            isAssistant = isAssistant
        )
        pubnub = client

        client.subscribeToHearts {
            hearts.postValue(Unit)
        }

        // An event-end signal moves streamStatus to QuitStream.
        pubnub?.subscribeToEventEnd { streamStatus.postValue(JoinState.QuitStream) }

        pubnub?.subscribeToAttendance {
            attendanceCount.postValue(it)
        }

        // Remote publish and claim changes patch listingPatternItems in place.
        pubnub?.subscribeToItemActions { action ->
            onPatternItemAction(action)
        }

        if (isAssistant) {
            pubnub?.subscribeToRetailerActions { action ->
                retailerActions.postValue(action)
            }
        } else {
            pubnub?.subscribeToAssistantActions { action ->
                assistantActions.postValue(action)
            }
        }
    }

    /**
     * Stops the heartbeat and the subscription when the ViewModel is discarded, since neither is
     * tied to viewModelScope.
     */
    override fun onCleared() {
        heartListenerCancel?.invoke()
        heartbeatTimer?.cancel()
        pubnub?.unsubscribe()
        super.onCleared()
    }

    /**
     * The assistant leave path: clearing liveEvent first also makes any later heartbeat skip its
     * request.
     */
    fun unsubscribeLiveEvent() {
        liveEvent.postValue(null)
        pubnub?.assistantLeaveRoom()
        pubnub?.unsubscribe()
        resetState()
        viewModelScope.launch {
            fetchMobileLiveEvents()
        }
    }

    fun goToChatLogs(event: LiveEvent) {
        streamStatus.postValue(JoinState.ChatLog(event))
    }

    fun onHome() {
        streamStatus.postValue(JoinState.NotJoined)
    }

    /**
     * The job is kept in liveEventsJob so deleteEvent and endEvent can cancel it. When cancelled,
     * isRefreshing keeps its value, and those callers start a new fetch.
     */
    fun fetchMobileLiveEvents(shouldShowRefresh: Boolean = true) {
        if (shouldShowRefresh) {
            isRefreshing.postValue(true)
        }
        liveEventsJob = viewModelScope.launch {
            try {
                val response = api.getLiveSalesEventsAsync()
                // Cleared before the success check, so both success and HTTP failure stop the
                // indicator.
                isRefreshing.postValue(false)
                if (response.isSuccessful) {
                    error.postValue(null)
                    // A null body or null storeEvents yields an empty list. isConverted is always
                    // false here.
                    response.body()?.storeEvents?.map {
                        LiveEvent(
                            id = it.id,
                            imageUrl = it.imageUrl,
                            summary = it.description,
                            startDateTime = it.startDateTime,
                            endDateTime = it.endDateTime,
                            isActive = it.isActive,
                            isEnded = it.isEnded,
                            isConverted = false
                        )
                    }?.also {
                        liveEvents.postValue(it)
                    } ?: liveEvents.postValue(listOf())
                } else {
                    error.postValue(Union.forFirst(response))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                isRefreshing.postValue(false)
                error.postValue(Union.forSecond(e))
            }
        }
    }

    /**
     * Loads the patterns for the joined event. It runs in its own coroutine, so the callers
     * continue without waiting.
     */
    private fun getMobileEventItems(event: LiveEvent) {
        viewModelScope.launch {
            try {
            val response = api.getLiveSalesListingPatternsAsync(event.id)
            if (response.isSuccessful) {
                error.postValue(null)
                val items = response.body()
                // A null result clears the previous pattern list.
                listingPatternItems.postValue(items ?: listOf())
            } else {
                error.postValue(Union.forFirst(response))
            }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.postValue(Union.forSecond(e))
            }
        }
    }

    /**
     * Sets isPublished locally before the request. A null list posts an empty one, and a failed
     * request only posts error without reverting the flag.
     */
    fun publishPattern(itemId: Int) {

        val newValue = this.listingPatternItems.value?.map {
            if (it.listingPatternId == itemId) {
                it.copy(isPublished = true)
            } else {
                it
            }
        }

        listingPatternItems.postValue(newValue ?: emptyList())

        viewModelScope.launch {
            // The pair is read when the coroutine runs, not when publishPattern is called.
            val e = this@LiveEventViewModel.liveEvent.value!!

            val event = e.second
            val eventId = event.id
            try {
            val response = api.postPublishListingPatternsAsync(eventId, itemId)
            if (!response.isSuccessful) {
                error.postValue(Union.forFirst(response))
            }
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Exception) {
                error.postValue(Union.forSecond(ex))
            }
        }
    }

    /**
     * Mirror of publishPattern that sets isPublished to false.
     */
    fun unpublishPattern(itemId: Int) {
        val newValue = this.listingPatternItems.value?.map {
            if (it.listingPatternId == itemId) {
                it.copy(isPublished = false)
            } else {
                it
            }
        }

        listingPatternItems.postValue(newValue ?: emptyList())

        viewModelScope.launch {
            val e = this@LiveEventViewModel.liveEvent.value!!
            val event = e.second
            val eventId = event.id
            try {
            val response = api.postUnpublishListingPatternsAsync(eventId, itemId)
            if (!response.isSuccessful) {
                error.postValue(Union.forFirst(response))
            }
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Exception) {
                error.postValue(Union.forSecond(ex))
            }
        }
    }

    /**
     * Applies a remote ItemAction to the matching pattern. For example, Claim for id 7 with
     * claimed 3 and quantity 10 sets both counts of pattern 7 to 3 and 10. Other ids are kept, and
     * a null list posts nothing.
     */
    private fun onPatternItemAction(action: ItemAction) {
        val newValue = this.listingPatternItems.value?.map {
            if (it.listingPatternId == action.itemId) {
                when (action) {
                    is ItemAction.Publish -> {
                        it.copy(isPublished = true)
                    }
                    is ItemAction.Unpublish -> {
                        it.copy(isPublished = false)
                    }
                    is ItemAction.Claim -> {
                        it.copy(totalListingsClaimed = action.claimed, totalListingsQuantity = action.quantity)
                    }
                    is ItemAction.Unclaim -> {
                        it.copy(totalListingsClaimed = action.claimed, totalListingsQuantity = action.quantity)
                    }
                }
            } else {
                it
            }
        }

        if (newValue != null) {
            listingPatternItems.postValue(newValue)
        }
    }

    fun getListingDetails(listingPatternId: Int) {
        viewModelScope.launch {
            // Requires liveEvent to be set. A failed response changes neither listingDetailsItems
            // nor error; a connection failure posts error.
            val e = this@LiveEventViewModel.liveEvent.value!!
            val event = e.second
            val eventId = event.id
            try {
            val response = api.getListingDetailsAsync(eventId, listingPatternId)
            if (response.isSuccessful) {
                // A successful response with a null body posts null.
                listingDetailsItems.postValue(response.body())
            }
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Exception) {
                error.postValue(Union.forSecond(ex))
            }
        }
    }
}
