/*
 * Receives the outcome of Phenix stream actions: a missing active stream, an error, joining a
 * channel, publishing or subscribing, each with its resulting objects.
 */
package com.melnelix.livesales.publish

import com.phenixrts.express.ExpressPublisher
import com.phenixrts.express.ExpressSubscriber
import com.phenixrts.pcast.Renderer
import com.phenixrts.room.RoomService

interface OnActionCallback {
    fun onNoActiveStream()
    fun onError(exception: PhenixException)
    fun onJoinChannelSuccess(roomService: RoomService)
    fun onPublishSuccess(roomService: RoomService, expressPublisher: ExpressPublisher, renderer: Renderer?)
    fun onSubscribeSuccess(expressSubscriber: ExpressSubscriber, renderer: Renderer?)
}
