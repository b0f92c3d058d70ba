// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// creates the chat service of a room.
package com.phenixrts.chat;

import com.phenixrts.room.RoomService;

public final class RoomChatServiceFactory {
    private RoomChatServiceFactory() {
    }

    public static RoomChatService createRoomChatService(RoomService roomService) {
        return new RoomChatService(roomService);
    }
}
