// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// creates the channel connection and builds channel options.
package com.phenixrts.express;

import com.phenixrts.pcast.android.AndroidVideoRenderSurface;
import com.phenixrts.room.ChannelOptions;

/**
 * Each builder only stores what it is given and copies it into its option object without checks,
 * so null values pass through, and a join uses StreamSelectionStrategy.MOST_RECENT unless another
 * strategy is set.
 */
public final class ChannelExpressFactory {
    private ChannelExpressFactory() {
    }

    public static ChannelExpressOptionsBuilder createChannelExpressOptionsBuilder() {
        return new ChannelExpressOptionsBuilder();
    }

    public static ChannelExpress createChannelExpress(ChannelExpressOptions options) {
        return new ChannelExpress(options);
    }

    public static PublishToChannelOptionsBuilder createPublishToChannelOptionsBuilder() {
        return new PublishToChannelOptionsBuilder();
    }

    public static JoinChannelOptionsBuilder createJoinChannelOptionsBuilder() {
        return new JoinChannelOptionsBuilder();
    }

    public static class ChannelExpressOptionsBuilder {
        private RoomExpressOptions roomExpressOptions;

        public ChannelExpressOptionsBuilder withRoomExpressOptions(RoomExpressOptions options) {
            this.roomExpressOptions = options;
            return this;
        }

        public ChannelExpressOptions buildChannelExpressOptions() {
            return new ChannelExpressOptions(roomExpressOptions);
        }
    }

    public static class PublishToChannelOptionsBuilder {
        private ChannelOptions channelOptions;
        private PublishOptions publishOptions;

        public PublishToChannelOptionsBuilder withChannelOptions(ChannelOptions options) {
            this.channelOptions = options;
            return this;
        }

        public PublishToChannelOptionsBuilder withPublishOptions(PublishOptions options) {
            this.publishOptions = options;
            return this;
        }

        public PublishToChannelOptions buildPublishToChannelOptions() {
            return new PublishToChannelOptions(channelOptions, publishOptions);
        }
    }

    public static class JoinChannelOptionsBuilder {
        private StreamSelectionStrategy streamSelectionStrategy = StreamSelectionStrategy.MOST_RECENT;
        private String streamToken;
        private JoinRoomOptions joinRoomOptions;
        private AndroidVideoRenderSurface renderSurface;

        public JoinChannelOptionsBuilder withStreamSelectionStrategy(StreamSelectionStrategy strategy) {
            this.streamSelectionStrategy = strategy;
            return this;
        }

        public JoinChannelOptionsBuilder withStreamToken(String streamToken) {
            this.streamToken = streamToken;
            return this;
        }

        public JoinChannelOptionsBuilder withJoinRoomOptions(JoinRoomOptions options) {
            this.joinRoomOptions = options;
            return this;
        }

        public JoinChannelOptionsBuilder withRenderer(AndroidVideoRenderSurface surface) {
            this.renderSurface = surface;
            return this;
        }

        public JoinChannelOptions buildJoinChannelOptions() {
            return new JoinChannelOptions(streamSelectionStrategy, streamToken, joinRoomOptions, renderSurface);
        }
    }
}
