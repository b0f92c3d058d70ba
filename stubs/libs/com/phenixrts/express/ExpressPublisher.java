// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// a running publish; keeps its audio / stopped state.
package com.phenixrts.express;

public class ExpressPublisher {
    private boolean audioEnabled = true;
    private boolean stopped;

    ExpressPublisher() {
    }

    public void stop() {
        stopped = true;
    }

    public void disableAudio() {
        audioEnabled = false;
    }

    public void enableAudio() {
        audioEnabled = true;
    }
}
