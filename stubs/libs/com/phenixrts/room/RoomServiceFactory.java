// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// builds channel options.
package com.phenixrts.room;

public final class RoomServiceFactory {
    private RoomServiceFactory() {
    }

    public static ChannelOptionsBuilder createChannelOptionsBuilder() {
        return new ChannelOptionsBuilder();
    }

    public static class ChannelOptionsBuilder {
        private String name;
        private String alias;

        public ChannelOptionsBuilder withName(String name) {
            this.name = name;
            return this;
        }

        public ChannelOptionsBuilder withAlias(String alias) {
            this.alias = alias;
            return this;
        }

        public ChannelOptions buildChannelOptions() {
            return new ChannelOptions(name, alias);
        }
    }
}
