// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// the chat of a room, as an observable list of messages (empty until a message arrives).
// receiveMessage(..) is the stand-in's way to deliver a message, as the room backend would.
package com.phenixrts.chat;

import com.phenixrts.common.Observable;
import com.phenixrts.room.RoomService;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomChatService {
    private static final List<WeakReference<RoomChatService>> services = new CopyOnWriteArrayList<>();

    private final RoomService roomService;
    private final Observable<ChatMessage[]> chatMessages = new Observable<>(new ChatMessage[0]);

    RoomChatService(RoomService roomService) {
        this.roomService = roomService;
        services.add(new WeakReference<>(this));
    }

    public Observable<ChatMessage[]> getObservableChatMessages() {
        return chatMessages;
    }

    /** Appends a message to the chat of every chat service in use; subscribers get the new list. */
    public static void receiveMessage(String message, Date timeStamp) {
        for (WeakReference<RoomChatService> ref : services) {
            RoomChatService service = ref.get();
            if (service == null) {
                services.remove(ref);
                continue;
            }
            synchronized (service) {
                ChatMessage[] old = service.chatMessages.getValue();
                ChatMessage[] updated = java.util.Arrays.copyOf(old, old.length + 1);
                updated[old.length] = new ChatMessage(message, timeStamp);
                service.chatMessages.setValue(updated);
            }
        }
    }
}
