// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// a running subscription; keeps its video / stopped state.
package com.phenixrts.express;

public class ExpressSubscriber {
    private boolean videoEnabled = true;
    private boolean stopped;

    ExpressSubscriber() {
    }

    public void stop() {
        stopped = true;
    }

    public void enableVideo() {
        videoEnabled = true;
    }
}
