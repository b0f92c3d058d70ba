// Stand-in for the PubNub Java client (com.pubnub.api.*): the served client cannot reach its service here.
// Messages go to the subscribers of their channel in this process, through [PubNub]'s in-process network:
// a listener of the subscribed channels (messages only; the code listens to nothing else).
package com.pubnub.api.callbacks;

import com.pubnub.api.PubNub;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;

public abstract class SubscribeCallback {
    public abstract void message(PubNub pubnub, PNMessageResult message);

    /** A listener that ignores what it does not override. */
    public abstract static class BaseSubscribeCallback extends SubscribeCallback {
        @Override
        public void message(PubNub pubnub, PNMessageResult message) {
        }
    }
}
