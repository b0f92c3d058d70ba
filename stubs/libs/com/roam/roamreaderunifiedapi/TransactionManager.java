// Stand-in for the card-reader SDK (com.roam.roamreaderunifiedapi), which no registry here serves; it reads no cards:
// waits for a magnetic card swipe. A swipe is delivered by the static swipe(data), the stand-in's
// way to deliver what a device would read; it goes to the waiting handler on the main looper.
package com.roam.roamreaderunifiedapi;

import android.os.Handler;
import android.os.Looper;
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ProgressMessage;
import java.util.Map;

public class TransactionManager {
    private static volatile DeviceResponseHandler waitingHandler;

    TransactionManager() {
    }

    /** Reports WaitingforCardSwipe and waits until swipe(..) delivers card data. */
    public void waitForMagneticCardSwipe(final DeviceResponseHandler handler) {
        waitingHandler = handler;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (waitingHandler == handler) {
                handler.onProgress(ProgressMessage.WaitingforCardSwipe, "");
            }
        });
    }

    public void stopWaitingForMagneticCardSwipe() {
        waitingHandler = null;
    }

    /**
     * Delivers a swipe result (e.g. ResponseCode "Success"/"Error", EncryptedTrack, KSN) to the
     * handler waiting for a swipe, which then stops waiting. Returns false if none is waiting.
     */
    public static boolean swipe(final Map<Parameter, Object> data) {
        final DeviceResponseHandler handler = waitingHandler;
        if (handler == null) {
            return false;
        }
        waitingHandler = null;
        new Handler(Looper.getMainLooper()).post(() -> handler.onResponse(data));
        return true;
    }
}
