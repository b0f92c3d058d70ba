/*
 * Joins a channel by alias with a stream token and subscribes to its most recent stream,
 * optionally rendering video into a SurfaceView. Joining and subscribing report through two
 * separate SDK callbacks, and both are posted to the main looper before reaching OnActionCallback.
 * stopSubscription releases the renderer, subscriber and room service obtained from those
 * callbacks.
 */
package com.melnelix.livesales.publish

import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import com.phenixrts.common.RequestStatus
import com.phenixrts.express.ChannelExpress
import com.phenixrts.express.ChannelExpressFactory
import com.phenixrts.express.ExpressSubscriber
import com.phenixrts.express.JoinChannelOptions
import com.phenixrts.express.RoomExpressFactory
import com.phenixrts.express.StreamSelectionStrategy
import com.phenixrts.pcast.Renderer
import com.phenixrts.pcast.android.AndroidVideoRenderSurface
import com.phenixrts.room.RoomService
import java.io.IOException

class PhenixSubscribeComponent(private val channelExpress: ChannelExpress) {

    /**
     * A single main-looper handler is shared by the join and subscribe callbacks, so their results
     * arrive on the main thread in posting order.
     */
    private val mainThreadHandler: Handler = Handler(Looper.getMainLooper())

    private fun buildOptions(streamToken: String, alias: String, playerView: SurfaceView?): JoinChannelOptions {
        val roomOptions = RoomExpressFactory.createJoinRoomOptionsBuilder()
            .withRoomAlias(alias)
            .buildJoinRoomOptions()
        // The stream token is always applied, even if blank, unlike publishing, where a blank
        // token switches to capabilities.
        val builder = ChannelExpressFactory.createJoinChannelOptionsBuilder()
            .withStreamSelectionStrategy(StreamSelectionStrategy.MOST_RECENT)
            .withStreamToken(streamToken)
            .withJoinRoomOptions(roomOptions)
        // With a null view no renderer is attached, so the subscription carries no video surface.
        playerView?.let {
            builder.withRenderer(AndroidVideoRenderSurface(it.holder))
        }
        return builder.buildJoinChannelOptions()
    }

    /**
     * Provide join action. Joins the room [alias] with [streamToken] and subscribes to the most recent stream.
     * [playerView] is used to render publishing video, can be null if audio-only publishing is provided.
     * Results are delivered to [callback] on the main thread.
     */
    fun subscribe(streamToken: String, alias: String, playerView: SurfaceView?, callback: OnActionCallback) {
        val options = buildOptions(streamToken, alias, playerView)
        // The first lambda reports the join result and the second reports the subscribe result. A
        // successful join does not imply that a stream is playing, because that comes later
        // through the subscribe callback.
        channelExpress.joinChannel(options, { requestStatus, service ->
            mainThreadHandler.post {
                when (requestStatus) {
                    RequestStatus.OK -> callback.onJoinChannelSuccess(service)
                    else               -> callback.onError(PhenixException(requestStatus!!))
                }
            }
        }) { subscribeStatus, expressSubscriber, renderer ->
            mainThreadHandler.post {
                when (subscribeStatus) {
                    RequestStatus.OK                -> {
                        callback.onSubscribeSuccess(
                            expressSubscriber, renderer)
                    }
                    // No playing stream is reported through onNoActiveStream rather than as an
                    // error.
                    RequestStatus.NO_STREAM_PLAYING -> callback.onNoActiveStream()
                    else                            -> callback.onError(PhenixException(subscribeStatus!!))
                }
            }
        }
    }

    /**
     * Unlike publish teardown, the room service is disposed instead of left. An IOException from
     * dispose is only printed, and by then the renderer and subscriber have already been stopped.
     */
    fun stopSubscription(roomService: RoomService?, expressSubscriber: ExpressSubscriber?, renderer: Renderer?) {
        renderer?.stop()
        expressSubscriber?.stop()
        roomService?.apply {
            try {
                dispose()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
