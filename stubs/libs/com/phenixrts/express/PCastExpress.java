// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// the session: hands out the local user media stream and is always online.
package com.phenixrts.express;

import com.phenixrts.pcast.UserMediaOptions;
import com.phenixrts.pcast.UserMediaStream;

public class PCastExpress {
    private final PCastExpressOptions options;

    PCastExpress(PCastExpressOptions options) {
        this.options = options;
    }

    public UserMediaStream getUserMedia(UserMediaOptions options) {
        return new UserMediaStream(options);
    }

    /** Returns at once: the stand-in session is online from the start. */
    public void waitForOnline() {
    }
}
