// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// the channel to publish to and what to publish.
package com.phenixrts.express;

import com.phenixrts.room.ChannelOptions;

public class PublishToChannelOptions {
    public final ChannelOptions channelOptions;
    public final PublishOptions publishOptions;

    PublishToChannelOptions(ChannelOptions channelOptions, PublishOptions publishOptions) {
        this.channelOptions = channelOptions;
        this.publishOptions = publishOptions;
    }
}
