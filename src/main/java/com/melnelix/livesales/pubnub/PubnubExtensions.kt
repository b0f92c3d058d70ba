/*
 * Adapts PubNub's Publish callback interface to a Kotlin lambda, passing the result and status
 * through unchanged for publishMessage's status check.
 */
package com.melnelix.livesales.pubnub

import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.endpoints.pubsub.Publish
import com.pubnub.api.models.consumer.PNPublishResult
import com.pubnub.api.models.consumer.PNStatus

fun Publish.async(callback: (PNPublishResult?, PNStatus) -> Unit) {
    async(object : PNCallback<PNPublishResult> {
        override fun onResponse(result: PNPublishResult?, status: PNStatus) {
            callback(result, status)
        }
    })
}
