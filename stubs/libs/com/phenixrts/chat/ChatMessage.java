// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// one chat message of a room.
package com.phenixrts.chat;

import java.util.Date;

public class ChatMessage {
    private final String message;
    private final Date timeStamp;

    public ChatMessage(String message, Date timeStamp) {
        this.message = message;
        this.timeStamp = timeStamp;
    }

    public String getMessage() {
        return message;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }
}
