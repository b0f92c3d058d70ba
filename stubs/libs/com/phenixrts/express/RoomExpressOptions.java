// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// the session options of a room connection.
package com.phenixrts.express;

public class RoomExpressOptions {
    public final PCastExpressOptions pCastExpressOptions;

    RoomExpressOptions(PCastExpressOptions pCastExpressOptions) {
        this.pCastExpressOptions = pCastExpressOptions;
    }
}
