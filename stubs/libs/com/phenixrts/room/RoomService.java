// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// a joined room; leaving reports OK on the main looper.
package com.phenixrts.room;

import android.os.Handler;
import android.os.Looper;
import com.phenixrts.common.RequestStatus;
import java.io.IOException;

public class RoomService {
    public interface LeaveRoomCallback {
        void onLeaveRoom(RoomService roomService, RequestStatus status);
    }

    private final String alias;
    private boolean disposed;

    public RoomService(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public void leaveRoom(final LeaveRoomCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onLeaveRoom(this, RequestStatus.OK));
    }

    public void dispose() throws IOException {
        disposed = true;
    }
}
