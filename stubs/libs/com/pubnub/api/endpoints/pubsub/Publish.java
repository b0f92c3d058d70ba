// Stand-in for the PubNub Java client (com.pubnub.api.*): the served client cannot reach its service here.
// Messages go to the subscribers of their channel in this process, through [PubNub]'s in-process network:
// a publish request; its callback gets status 200 once the message has gone out, 400 without a
// channel or publish key.
package com.pubnub.api.endpoints.pubsub;

import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;

public class Publish {
    private final PubNub pubnub;
    private String channel;
    private Object message;

    public Publish(PubNub pubnub) {
        this.pubnub = pubnub;
    }

    public Publish channel(String channel) {
        this.channel = channel;
        return this;
    }

    public Publish message(Object message) {
        this.message = message;
        return this;
    }

    public void async(PNCallback<PNPublishResult> callback) {
        long timetoken = System.currentTimeMillis() * 10000;
        boolean queued = pubnub.send(channel, message,
                () -> callback.onResponse(new PNPublishResult(timetoken), new PNStatus(200, false)));
        if (!queued) callback.onResponse(null, new PNStatus(400, true));
    }
}
