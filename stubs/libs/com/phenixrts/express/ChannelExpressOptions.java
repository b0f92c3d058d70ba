// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// the room options of a channel connection.
package com.phenixrts.express;

public class ChannelExpressOptions {
    public final RoomExpressOptions roomExpressOptions;

    ChannelExpressOptions(RoomExpressOptions roomExpressOptions) {
        this.roomExpressOptions = roomExpressOptions;
    }
}
