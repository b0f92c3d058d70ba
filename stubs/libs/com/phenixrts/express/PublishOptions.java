// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// what to publish: the user media, and a stream token or capabilities.
package com.phenixrts.express;

import com.phenixrts.pcast.UserMediaStream;

public class PublishOptions {
    public final UserMediaStream userMediaStream;
    public final String streamToken;
    public final boolean skipRetryOnUnauthorized;
    public final String[] capabilities;

    PublishOptions(UserMediaStream userMediaStream, String streamToken, boolean skipRetryOnUnauthorized,
            String[] capabilities) {
        this.userMediaStream = userMediaStream;
        this.streamToken = streamToken;
        this.skipRetryOnUnauthorized = skipRetryOnUnauthorized;
        this.capabilities = capabilities;
    }
}
