// Stand-in for the PubNub Java client (com.pubnub.api.*): the served client cannot reach its service here.
// Messages go to the subscribers of their channel in this process, through [PubNub]'s in-process network:
// a subscribe request.
package com.pubnub.api.builder;

import com.pubnub.api.PubNub;
import java.util.ArrayList;
import java.util.List;

public class SubscribeBuilder {
    private final PubNub pubnub;
    private final List<String> channels = new ArrayList<>();

    public SubscribeBuilder(PubNub pubnub) {
        this.pubnub = pubnub;
    }

    public SubscribeBuilder channels(List<String> channels) {
        this.channels.addAll(channels);
        return this;
    }

    public void execute() {
        pubnub.subscribeTo(channels);
    }
}
