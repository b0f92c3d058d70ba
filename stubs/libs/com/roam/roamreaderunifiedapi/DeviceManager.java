// Stand-in for the card-reader SDK (com.roam.roamreaderunifiedapi), which no registry here serves; it reads no cards:
// a reader that is connected as soon as it is initialized (onConnected is posted to the main looper).
package com.roam.roamreaderunifiedapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.roam.roamreaderunifiedapi.callback.DeviceStatusHandler;
import com.roam.roamreaderunifiedapi.constants.DeviceType;

public class DeviceManager {
    private final DeviceType type;
    private final TransactionManager transactionManager = new TransactionManager();
    private volatile boolean ready;

    DeviceManager(DeviceType type) {
        this.type = type;
    }

    public boolean initialize(Context context, final DeviceStatusHandler statusHandler) {
        ready = true;
        if (statusHandler != null) {
            new Handler(Looper.getMainLooper()).post(statusHandler::onConnected);
        }
        return true;
    }

    public boolean isReady() {
        return ready;
    }

    public DeviceType getType() {
        return type;
    }

    public TransactionManager getTransactionManager() {
        return transactionManager;
    }

    public void release() {
        ready = false;
        transactionManager.stopWaitingForMagneticCardSwipe();
    }
}
