// Stand-in for the card-reader SDK (com.roam.roamreaderunifiedapi), which no registry here serves; it reads no cards:
// told when the reader connects, disconnects or fails.
package com.roam.roamreaderunifiedapi.callback;

public interface DeviceStatusHandler {
    void onConnected();

    void onDisconnected();

    void onError(String message);
}
