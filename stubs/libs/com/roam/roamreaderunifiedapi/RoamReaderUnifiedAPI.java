// Stand-in for the card-reader SDK (com.roam.roamreaderunifiedapi), which no registry here serves; it reads no cards:
// hands out one device manager per reader model.
package com.roam.roamreaderunifiedapi;

import com.roam.roamreaderunifiedapi.constants.DeviceType;
import java.util.EnumMap;
import java.util.Map;

public final class RoamReaderUnifiedAPI {
    private static final Map<DeviceType, DeviceManager> managers = new EnumMap<>(DeviceType.class);

    private RoamReaderUnifiedAPI() {
    }

    public static synchronized DeviceManager getDeviceManager(DeviceType type) {
        DeviceManager manager = managers.get(type);
        if (manager == null) {
            manager = new DeviceManager(type);
            managers.put(type, manager);
        }
        return manager;
    }
}
