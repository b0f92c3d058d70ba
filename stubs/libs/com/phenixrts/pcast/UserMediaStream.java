// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// the local camera/microphone stream, holding the options it was asked with.
package com.phenixrts.pcast;

public class UserMediaStream {
    private final UserMediaOptions options;
    private final MediaStream mediaStream = new MediaStream();

    public UserMediaStream(UserMediaOptions options) {
        this.options = options;
    }

    public MediaStream getMediaStream() {
        return mediaStream;
    }

    public void dispose() {
    }
}
