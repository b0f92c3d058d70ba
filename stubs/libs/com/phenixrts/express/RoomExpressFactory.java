// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// builders of room options.
package com.phenixrts.express;

/**
 * The builders copy the session options and room alias into option objects without checking them;
 * ChannelExpress reads only the room alias when joining.
 */
public final class RoomExpressFactory {
    private RoomExpressFactory() {
    }

    public static RoomExpressOptionsBuilder createRoomExpressOptionsBuilder() {
        return new RoomExpressOptionsBuilder();
    }

    public static JoinRoomOptionsBuilder createJoinRoomOptionsBuilder() {
        return new JoinRoomOptionsBuilder();
    }

    public static class RoomExpressOptionsBuilder {
        private PCastExpressOptions pCastExpressOptions;

        public RoomExpressOptionsBuilder withPCastExpressOptions(PCastExpressOptions options) {
            this.pCastExpressOptions = options;
            return this;
        }

        public RoomExpressOptions buildRoomExpressOptions() {
            return new RoomExpressOptions(pCastExpressOptions);
        }
    }

    public static class JoinRoomOptionsBuilder {
        private String roomAlias;

        public JoinRoomOptionsBuilder withRoomAlias(String roomAlias) {
            this.roomAlias = roomAlias;
            return this;
        }

        public JoinRoomOptions buildJoinRoomOptions() {
            return new JoinRoomOptions(roomAlias);
        }
    }
}
