// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// the chat of a room, as an observable list of its messages. The rooms' chats are kept in this process
// by room alias; a chat service starts with the messages its room already has, as the SDK's does.
// receiveMessage(..) is the stand-in's way to deliver a message, as the room backend would.
package com.phenixrts.chat;

import com.phenixrts.common.Observable;
import com.phenixrts.room.RoomService;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomChatService {
    private static final List<WeakReference<RoomChatService>> services = new CopyOnWriteArrayList<>();
    /** Room alias -> its messages, oldest first. */
    private static final Map<String, List<ChatMessage>> rooms = new ConcurrentHashMap<>();

    private final RoomService roomService;
    private final Observable<ChatMessage[]> chatMessages;

    RoomChatService(RoomService roomService) {
        this.roomService = roomService;
        synchronized (rooms) {
            chatMessages = new Observable<>(room(roomService.getAlias()).toArray(new ChatMessage[0]));
            services.add(new WeakReference<>(this));
        }
    }

    private static List<ChatMessage> room(String alias) {
        return rooms.computeIfAbsent(String.valueOf(alias), a -> new ArrayList<>());
    }

    public Observable<ChatMessage[]> getObservableChatMessages() {
        return chatMessages;
    }

    /** Ends this service: it gets no more messages. */
    public void dispose() {
        services.removeIf(ref -> ref.get() == this);
    }

    /** Adds a message to the chat of room [roomAlias]; the room's chat services get the new list. */
    public static void receiveMessage(String roomAlias, String message, Date timeStamp) {
        ChatMessage[] updated;
        synchronized (rooms) {
            List<ChatMessage> room = room(roomAlias);
            room.add(new ChatMessage(message, timeStamp));
            updated = room.toArray(new ChatMessage[0]);
        }
        for (WeakReference<RoomChatService> ref : services) {
            RoomChatService service = ref.get();
            if (service == null) {
                services.remove(ref);
            } else if (String.valueOf(roomAlias).equals(String.valueOf(service.roomService.getAlias()))) {
                service.chatMessages.setValue(updated);
            }
        }
    }
}
