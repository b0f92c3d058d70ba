// Stand-in for the PubNub Java client (com.pubnub.api.*): the served client cannot reach its service here.
// Messages go to the subscribers of their channel in this process, through [PubNub]'s in-process network:
// the id of a client.
package com.pubnub.api;

public class UserId {
    private final String value;

    public UserId(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
