// Stand-in for the PubNub Java client (com.pubnub.api.*): the served client cannot reach its service here.
// Messages go to the subscribers of their channel in this process, through [PubNub]'s in-process network:
// the outcome of a request.
package com.pubnub.api.models.consumer;

public class PNStatus {
    private final int statusCode;
    private final boolean error;

    public PNStatus(int statusCode, boolean error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isError() {
        return error;
    }
}
