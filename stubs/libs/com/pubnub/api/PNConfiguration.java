// Stand-in for the PubNub Java client (com.pubnub.api.*): the served client cannot reach its service here.
// Messages go to the subscribers of their channel in this process, through [PubNub]'s in-process network:
// a client's keys and user id.
package com.pubnub.api;

public class PNConfiguration {
    private final UserId userId;
    private String subscribeKey;
    private String publishKey;

    public PNConfiguration(UserId userId) {
        this.userId = userId;
    }

    public UserId getUserId() {
        return userId;
    }

    public String getSubscribeKey() {
        return subscribeKey;
    }

    public void setSubscribeKey(String subscribeKey) {
        this.subscribeKey = subscribeKey;
    }

    public String getPublishKey() {
        return publishKey;
    }

    public void setPublishKey(String publishKey) {
        this.publishKey = publishKey;
    }
}
