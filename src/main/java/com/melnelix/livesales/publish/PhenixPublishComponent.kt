/*
 * Builds the Phenix options for publishing a local media stream to a channel named by an alias,
 * then starts the publish and hands its outcome to an OnActionCallback on the main looper.
 * getPublishToChannelOptions chooses between stream-token authorization and a list of
 * capabilities, and publish always supplies the same three capabilities. A successful publish
 * yields a room service, a publisher and a renderer, which the caller keeps and later passes to
 * stopPublishing for teardown.
 */
package com.melnelix.livesales.publish

import android.os.Handler
import android.os.Looper
import com.phenixrts.common.RequestStatus
import com.phenixrts.express.ChannelExpress
import com.phenixrts.express.ChannelExpressFactory
import com.phenixrts.express.ExpressPublisher
import com.phenixrts.express.PCastExpressFactory
import com.phenixrts.express.PublishToChannelOptions
import com.phenixrts.pcast.Renderer
import com.phenixrts.pcast.UserMediaStream
import com.phenixrts.room.RoomService
import com.phenixrts.room.RoomServiceFactory
import timber.log.Timber

/**
 * Wrapper class of Phenix Express SDK to publish stream with specified [Capability]
 */
class PhenixPublishComponent(private val channelExpress: ChannelExpress) {

    /**
     * Builds a set of parameters that describe publish action
     */
    fun getPublishToChannelOptions(alias: String,
                                   publishToken: String,
                                   userMediaStream: UserMediaStream,
                                   vararg capabilities: Capability): PublishToChannelOptions {
        // The channel's name and alias are both set to the same alias string.
        val channelOptions = RoomServiceFactory.createChannelOptionsBuilder()
            .withName(alias)
            .withAlias(alias)
            .buildChannelOptions()
        val builder = PCastExpressFactory.createPublishOptionsBuilder().withUserMedia(userMediaStream)

        // isNotBlank means a token of only spaces, such as "  ", is treated as absent, so the
        // capabilities path is taken. When a token is used, the capabilities are not applied at
        // all, and an unauthorized result is not retried.
        val publishOptionsBuilder = if (publishToken.isNotBlank()) {
            Timber.d("Publishing with publish token")
            builder
                .withStreamToken(publishToken)
                .withSkipRetryOnUnauthorized()

        } else {
            Timber.d("Publishing with capabilities")
            // Each Capability is mapped in order to its phenixCapability string, so publish's
            // REAL_TIME, SD and H264 become a three-element array.
            builder.withCapabilities(extractCapabilities(*capabilities))
        }
        return ChannelExpressFactory.createPublishToChannelOptionsBuilder()
            .withChannelOptions(channelOptions)
            .withPublishOptions(publishOptionsBuilder.buildPublishOptions())
            .buildPublishToChannelOptions()
    }

    /**
     * Publishes [userMediaStream] to the channel [alias] with fixed capabilities.
     * A non-blank [publishToken] is used instead of the capabilities.
     * The result is delivered to [callback] on the main thread.
     */
    fun publish(alias: String, publishToken: String, userMediaStream: UserMediaStream, callback: OnActionCallback) {
        launchIO {
            val options = getPublishToChannelOptions(alias,
                publishToken,
                userMediaStream,
                Capability.Mode.REAL_TIME,
                Capability.Quality.SD,
                Capability.MultiBitrateCodec.H264)
            // The SDK callback is posted to the main looper so callback methods run there. On OK
            // the room service, publisher and renderer are dereferenced with !!, so they must be
            // non-null. Every other status is wrapped in a PhenixException.
            channelExpress.publishToChannel(options) { requestStatus, roomService, publisher, renderer ->
                Handler(Looper.getMainLooper()).post {
                    when (requestStatus) {
                        RequestStatus.OK -> callback.onPublishSuccess(
                            roomService!!, publisher!!, renderer!!)
                        else               -> callback.onError(PhenixException(requestStatus!!))
                    }
                }
            }
        }
    }

    private fun extractCapabilities(vararg capabilities: Capability): Array<String> {
        return capabilities.map { capability -> capability.phenixCapability }.toTypedArray()
    }


    companion object {
        /**
         * All three arguments are nullable, so a partly started publish can be torn down with
         * whatever was obtained. The renderer and publisher are stopped first, then the room is
         * left asynchronously, and the leave result is only logged.
         */
        fun stopPublishing(roomService: RoomService?, publisher: ExpressPublisher?, renderer: Renderer?) {
            renderer?.stop()
            publisher?.stop()
            roomService?.leaveRoom { _, status ->
                when (status) {
                    RequestStatus.OK -> Timber.d("Room has been leaved")
                    else             -> Timber.w("Notification: Error while leaving room")
                }
            }
        }
    }
}
