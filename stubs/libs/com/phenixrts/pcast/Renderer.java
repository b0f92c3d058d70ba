// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// renders a stream to a surface (draws nothing here); keeps its started / muted state.
package com.phenixrts.pcast;

import com.phenixrts.pcast.android.AndroidVideoRenderSurface;

public class Renderer {
    private AndroidVideoRenderSurface surface;
    private boolean started;
    private boolean audioMuted;

    public Renderer(AndroidVideoRenderSurface surface) {
        this.surface = surface;
    }

    public void start() {
        started = true;
    }

    public void start(AndroidVideoRenderSurface surface) {
        this.surface = surface;
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void dispose() {
        started = false;
        surface = null;
    }

    public void muteAudio() {
        audioMuted = true;
    }

    public void unmuteAudio() {
        audioMuted = false;
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }
}
