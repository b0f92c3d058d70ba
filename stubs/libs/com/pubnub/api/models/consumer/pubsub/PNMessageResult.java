// Stand-in for the PubNub Java client (com.pubnub.api.*): the served client cannot reach its service here.
// Messages go to the subscribers of their channel in this process, through [PubNub]'s in-process network:
// a message received on a channel.
package com.pubnub.api.models.consumer.pubsub;

import com.google.gson.JsonElement;

public class PNMessageResult {
    private final JsonElement message;
    private final String channel;
    private final String publisher;

    public PNMessageResult(JsonElement message, String channel, String publisher) {
        this.message = message;
        this.channel = channel;
        this.publisher = publisher;
    }

    public JsonElement getMessage() {
        return message;
    }

    public String getChannel() {
        return channel;
    }

    public String getPublisher() {
        return publisher;
    }
}
