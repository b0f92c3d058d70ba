// Stand-in for the PubNub Java client (com.pubnub.api.*): the served client cannot reach its service here.
// Messages go to the subscribers of their channel in this process, through [PubNub]'s in-process network:
// the answer to a request.
package com.pubnub.api.callbacks;

import com.pubnub.api.models.consumer.PNStatus;

public interface PNCallback<X> {
    void onResponse(X result, PNStatus status);
}
