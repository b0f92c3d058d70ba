// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// the alias of the room to join.
package com.phenixrts.express;

public class JoinRoomOptions {
    public final String roomAlias;

    JoinRoomOptions(String roomAlias) {
        this.roomAlias = roomAlias;
    }
}
