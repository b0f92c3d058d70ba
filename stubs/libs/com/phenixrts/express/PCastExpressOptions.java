// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// the authentication token and unrecoverable-error callback of a session.
package com.phenixrts.express;

public class PCastExpressOptions {
    public interface UnrecoverableErrorCallback {
        void onUnrecoverableError(com.phenixrts.common.RequestStatus status, String description);
    }

    public final String authenticationToken;
    public final UnrecoverableErrorCallback unrecoverableErrorCallback;

    PCastExpressOptions(String authenticationToken, UnrecoverableErrorCallback unrecoverableErrorCallback) {
        this.authenticationToken = authenticationToken;
        this.unrecoverableErrorCallback = unrecoverableErrorCallback;
    }
}
