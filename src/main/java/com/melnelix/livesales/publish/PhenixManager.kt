/*
 * Manages one Phenix ChannelExpress session: it builds the express from the auth token, captures a
 * user media stream from it, and hands publishing and subscribing to two component objects created
 * from that express. Those components report back through the OnActionCallback overrides, which
 * store the room service, subscriber, publisher and renderer that unsubscribe, unpublish, mute and
 * restartSubscription later act on. Each successful channel join or publish creates a room chat
 * service whose events are decoded, sorted by time and posted to chatMessages.
 * initializeChannelExpress or waitForPCast must run first, because publish, subscribe and the
 * preview read the state it sets.
 */
package com.melnelix.livesales.publish

import android.content.Context
import android.view.SurfaceView

import androidx.lifecycle.MutableLiveData

import com.phenixrts.chat.RoomChatService
import com.phenixrts.chat.RoomChatServiceFactory
import com.phenixrts.common.Disposable
import com.phenixrts.common.RequestStatus
import com.phenixrts.environment.android.AndroidContext
import com.phenixrts.express.ChannelExpress
import com.phenixrts.express.ChannelExpressFactory
import com.phenixrts.express.ExpressPublisher
import com.phenixrts.express.ExpressSubscriber
import com.phenixrts.express.PCastExpressFactory
import com.phenixrts.express.RoomExpressFactory
import com.phenixrts.pcast.Renderer
import com.phenixrts.pcast.UserMediaStream
import com.phenixrts.pcast.android.AndroidVideoRenderSurface
import com.phenixrts.room.RoomService
import com.gallelor.datamodel.ChatMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.delay

import org.joda.time.DateTime

import timber.log.Timber

/**
 * Passes itself as the callback to both components, so the success and error results of publish
 * and subscribe arrive in the overrides below.
 */
class PhenixManager(
    val context: Context,
    val authToken: String,
    jsonParser: Moshi
) : OnActionCallback {

    /**
     * Stays null until the block launched by initializeChannelExpress gets a non-null express;
     * publish and waitForPCast check it.
     */
    private var channelExpress: ChannelExpress? = null

    // disposes the current channel express and creates a new one after a short delay
    suspend fun setupChannelExpress() {
        // The renderer and media stream are released before the express they came from, and every
        // field is nulled, so publish and showPublisherPreview treat the client as uninitialized
        // until a new express is built.
        userMediaRenderer?.dispose()
        userMediaRenderer = null
        userMediaStream?.dispose()
        userMediaStream = null
        channelExpress?.dispose()
        channelExpress = null
        Timber.d("Channel Express disposed")

        // Suspends for 1000 ms without blocking; initializeChannelExpress only launches its work,
        // so this function can return before the new express exists.
        delay(1000)
        initializeChannelExpress()
    }

    /**
     * Starts empty, and each chat event replaces the whole list.
     */
    val chatMessages = MutableLiveData<List<ChatMessage>>(emptyList())
    private var currentPreviewer: SurfaceView? = null
    /**
     * Saved by subscribe so that restartSubscription can repeat the same subscription.
     */
    private var currentEdgeToken: String? = null
    private var currentChannelAlias: String? = null

    private var currentRoomService: RoomService? = null
    private var currentSubscriber: ExpressSubscriber? = null
    private var currentPublisher: ExpressPublisher? = null
    private var currentRenderer: Renderer? = null
    private var chatService: RoomChatService? = null
    /**
     * Becomes true on the first channel join and is not set back to false anywhere here.
     */
    private var canRestartSubscription: Boolean = false

    private val jsonAdapter: JsonAdapter<ChatMessage> = jsonParser.adapter(ChatMessage::class.java)
    /**
     * Entries are nullable because the chat observable is reached through chatService, which may
     * be null when setupSubscriptions runs.
     */
    private val subscriptions = mutableListOf<Disposable?>()

    fun initializeChannelExpress() {
        launchMain {
            // The SDK gets the application context, not the caller's, before any options are
            // built.
            AndroidContext.setContext(context.applicationContext)
            val pCastOpts = PCastExpressFactory.createPCastExpressOptionsBuilder()
                .withUnrecoverableErrorCallback { status, message ->
                    launchMain { Timber.e("Unrecoverable error in PhenixSDK. Error status: [$status]. Description: [$message]") }
                }
                .withAuthenticationToken(authToken).buildPCastExpressOptions()

            val roomOpts =
                RoomExpressFactory.createRoomExpressOptionsBuilder()
                    .withPCastExpressOptions(pCastOpts)
                    .buildRoomExpressOptions()
            val channelExpressOptions =
                ChannelExpressFactory
                    .createChannelExpressOptionsBuilder()
                    .withRoomExpressOptions(roomOpts)
                    .buildChannelExpressOptions()

            // When the factory returns null, nothing is assigned and the earlier fields stay as
            // they were.
            val channelExpress2 = ChannelExpressFactory.createChannelExpress(channelExpressOptions)
            if (channelExpress2 != null) {
                channelExpress = channelExpress2
                phenixPublishComponent = PhenixPublishComponent(channelExpress2)
                phenixSubscriptionComponent = PhenixSubscribeComponent(channelExpress2)

                // The stream is captured once per express and shared by publishing and the local
                // preview.
                val mediaStream =
                    channelExpress2.pCastExpress.getUserMedia(userMediaOptions)
                Timber.d("Media stream collected from pCast")
                userMediaStream = mediaStream
            }
        }
    }

    private fun setupSubscriptions() {
        subscriptions.add(
            // listen for chatEvents
            chatService?.observableChatMessages?.subscribeAs {
                // An event whose JSON fails to parse becomes a placeholder ChatMessage with id 0,
                // empty strings and the current time, so the list always has one entry per event.
                it.map { chatMessageEvent ->
                    runCatching { jsonAdapter.fromJson(chatMessageEvent.message) }.getOrNull()?.apply {
                        // The event's timestamp overwrites any date parsed from the JSON, so
                        // sorting follows the server's timestamps.
                        dateTime = DateTime(chatMessageEvent.timeStamp)
                    } ?: ChatMessage(0, "", "", "", DateTime.now())
                }.sortedBy { chatMessage ->
                    chatMessage.dateTime
                }.run {
                    // postValue lets the update come from a non-main thread; LiveData delivers the
                    // list on the main thread.
                    chatMessages.postValue(this)
                }
            }
        )
    }

    private fun teardownSubscriptions() {
        // Every subscription added since the last teardown is disposed and the list cleared.
        subscriptions.forEach {
            it?.dispose()
        }
        subscriptions.clear()
        // The chat service itself is dropped as well, so chat resumes only after the next join or
        // publish succeeds.
        chatService?.dispose()
        chatService = null
    }

    private var phenixPublishComponent: PhenixPublishComponent? = null
    private var phenixSubscriptionComponent: PhenixSubscribeComponent? = null
    private var userMediaStream: UserMediaStream? = null
    private var userMediaRenderer: Renderer? = null

    fun subscribe(streamToken: String, channel: String, previewer: SurfaceView) {
        // Unsubscribing first also tears down chat and clears the publisher fields.
        unsubscribe()
        currentEdgeToken = streamToken
        currentChannelAlias = channel
        currentPreviewer = previewer
        // If no express has been built yet, nothing happens here, but the token, alias and view
        // are still stored.
        phenixSubscriptionComponent?.subscribe(
            streamToken,
            channel,
            playerView = previewer,
            callback = this
        )
    }

    /**
     * The stored handles are passed even when null; currentPublisher is cleared without calling
     * stopPublishing.
     */
    fun unsubscribe() {
        phenixSubscriptionComponent?.stopSubscription(
            currentRoomService,
            currentSubscriber,
            currentRenderer
        )
        currentSubscriber = null
        currentRenderer = null
        currentRoomService = null
        currentPublisher = null
        teardownSubscriptions()
    }

    fun publish(alias: String, publishToken: String) {
        // Publishing needs both the captured stream and the express from initializeChannelExpress.
        if (userMediaStream == null || channelExpress == null) {
            Timber.d("Phenix client not initialized properly")
            return
        }
        unpublish() // unpublish first just in case we were still publishing
        // userMediaStream was checked non-null just above.
        phenixPublishComponent?.publish(
            alias,
            publishToken,
            userMediaStream!!,
            this
        )
    }

    fun unpublish() {
        // stopPublishing runs only when a room service was stored; otherwise the fields are just
        // cleared.
        currentRoomService?.let {
            PhenixPublishComponent.stopPublishing(
                it,
                currentPublisher,
                currentRenderer
            )
        }
        currentRoomService = null
        currentRenderer = null
        currentPublisher = null
        teardownSubscriptions()
    }

    fun mute() {
        // Mutes both the outgoing microphone and the local playback of the subscribed stream.
        currentPublisher?.disableAudio()
        currentRenderer?.muteAudio()
    }

    /**
     * Passing false turns the microphone back on while playback stays muted.
     */
    fun unmute(unmuteRenderer: Boolean = true) {
        currentPublisher?.enableAudio()
        if (unmuteRenderer) {
            currentRenderer?.unmuteAudio()
        }
    }

    /**
     * A join replaces any previous chat service and starts listening for its messages.
     */
    override fun onJoinChannelSuccess(roomService: RoomService) {
        currentRoomService = roomService
        chatService?.dispose()
        chatService = RoomChatServiceFactory.createRoomChatService(roomService)
        setupSubscriptions()
        canRestartSubscription = true
    }

    override fun onSubscribeSuccess(subscriber: ExpressSubscriber, renderer: Renderer?) {
        // Subscribed audio always starts muted; unmute must be called to hear it.
        renderer?.muteAudio()
        currentSubscriber = subscriber
        currentRenderer = renderer
    }

    /**
     * A successful publish stores the handles used by unpublish and mute, and starts chat for the
     * published room.
     */
    override fun onPublishSuccess(
        roomService: RoomService,
        expressPublisher: ExpressPublisher,
        renderer: Renderer?
    ) {
        currentRoomService = roomService
        currentPublisher = expressPublisher
        currentRenderer = renderer
        chatService?.dispose()
        chatService = RoomChatServiceFactory.createRoomChatService(roomService)
        setupSubscriptions()
    }

    override fun onNoActiveStream() {

    }

    override fun onError(e: PhenixException) {
        // Every status is only logged; no state changes or retries follow from an error.
        when (e.status) {
            RequestStatus.UNAUTHORIZED -> {
                Timber.e("You are not authorized to view this channel")
            }
            RequestStatus.BAD_REQUEST -> {
                Timber.e("Unable to complete the request with the current settings")
            }
            RequestStatus.FAILED -> {
                Timber.e("Something went wrong, please try again")
            }
            RequestStatus.CAPACITY -> {
                Timber.e("Too many viewers, please try again")
            }
            RequestStatus.CONFLICT -> {
                Timber.e("Resource conflict occurred")
            }
            RequestStatus.TIMEOUT -> {
                Timber.e("Timeout error, please try again")
            }
            RequestStatus.GONE -> {
                Timber.e("Channel does not exist")
            }
            RequestStatus.UPGRADE_REQUIRED -> {
                Timber.e("Upgrade required")
            }
            RequestStatus.NOT_READY -> {
                Timber.e("We are not ready, please retry")
            }
            RequestStatus.NOT_STARTED -> {
                Timber.e("PCast not started")
            }
            RequestStatus.OK -> {
                Timber.e("Not expected for publishing")
            }
            RequestStatus.NOT_INITIALIZED -> {
                Timber.e("PCast not initialized")
            }
            RequestStatus.NO_STREAM_PLAYING -> {
                Timber.e("Not expected for publishing")
            }
            else -> {
                Timber.e("Not expected for publishing")
            }
        }
    }

    suspend fun waitForPCast() {
        // The caller stays suspended until the launched block calls resume, which happens after
        // waitForOnline returns.
        suspendCoroutine<Unit> { continuation ->
            launchMain {
                Timber.d("Waiting for pCast to be online")
                // Builds the express on demand when none exists yet.
                if (channelExpress == null) {
                    initializeChannelExpress()
                }
                channelExpress?.pCastExpress?.waitForOnline()
                continuation.resume(Unit)
            }
        }
    }

    /**
     * Starts rendering the local media stream into the given view, once.
     */
    fun showPublisherPreview(playerView: SurfaceView) {
        // The renderer is created once; later calls with another view are ignored until
        // setupChannelExpress nulls it.
        if (userMediaRenderer == null) {
            Timber.d("Creating media renderer")
            userMediaRenderer = userMediaStream?.mediaStream?.createRenderer()

            userMediaRenderer?.start(AndroidVideoRenderSurface(playerView.holder))
        }
    }

    fun restartSubscription() {
        // The existing renderer and video are resumed first, even when no full resubscribe
        // follows.
        currentRenderer?.start()
        currentSubscriber?.enableVideo()

        // Without a remembered alias and view, or before any channel join, only the resume above
        // happens; for example, an empty alias returns here.
        if (currentChannelAlias.isNullOrEmpty() || currentPreviewer == null || !canRestartSubscription) return
        // subscribe calls unsubscribe before subscribing again.
        subscribe(currentEdgeToken!!, currentChannelAlias!!, currentPreviewer!!)
    }
}
