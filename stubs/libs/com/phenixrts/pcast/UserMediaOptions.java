// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// the video and audio capture options.
package com.phenixrts.pcast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserMediaOptions {
    public static class MediaOptions {
        public final Map<DeviceCapability, List<DeviceConstraint>> capabilityConstraints = new HashMap<>();
    }

    private final MediaOptions videoOptions = new MediaOptions();
    private final MediaOptions audioOptions = new MediaOptions();

    public MediaOptions getVideoOptions() {
        return videoOptions;
    }

    public MediaOptions getAudioOptions() {
        return audioOptions;
    }
}
