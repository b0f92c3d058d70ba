// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// the channel to join, the stream token and the surface to render to.
package com.phenixrts.express;

import com.phenixrts.pcast.android.AndroidVideoRenderSurface;

public class JoinChannelOptions {
    public final StreamSelectionStrategy streamSelectionStrategy;
    public final String streamToken;
    public final JoinRoomOptions joinRoomOptions;
    public final AndroidVideoRenderSurface renderSurface;

    JoinChannelOptions(StreamSelectionStrategy streamSelectionStrategy, String streamToken,
            JoinRoomOptions joinRoomOptions, AndroidVideoRenderSurface renderSurface) {
        this.streamSelectionStrategy = streamSelectionStrategy;
        this.streamToken = streamToken;
        this.joinRoomOptions = joinRoomOptions;
        this.renderSurface = renderSurface;
    }
}
