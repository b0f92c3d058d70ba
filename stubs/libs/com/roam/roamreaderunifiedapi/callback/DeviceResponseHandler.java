// Stand-in for the card-reader SDK (com.roam.roamreaderunifiedapi), which no registry here serves; it reads no cards:
// told of a reader's progress and of its response (a card swipe).
package com.roam.roamreaderunifiedapi.callback;

import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ProgressMessage;
import java.util.Map;

public interface DeviceResponseHandler {
    void onResponse(Map<Parameter, Object> data);

    void onProgress(ProgressMessage message, String additionalMessage);
}
