// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// the name and alias of a channel.
package com.phenixrts.room;

public class ChannelOptions {
    public final String name;
    public final String alias;

    ChannelOptions(String name, String alias) {
        this.name = name;
        this.alias = alias;
    }
}
