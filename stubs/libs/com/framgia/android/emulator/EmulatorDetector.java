// Stand-in for android-emulator-detector (com.framgia.android.emulator, 1.4.x API), which no registry
// here serves: checks the Build fields that emulators set, on a background thread.
package com.framgia.android.emulator;

import android.content.Context;
import android.os.Build;

public final class EmulatorDetector {
    public interface OnEmulatorDetectorListener {
        void onResult(boolean isEmulator);
    }

    private EmulatorDetector() {
    }

    /**
     * This stub ignores the context; the library keeps it for checks beyond `Build` fields, such
     * as installed packages.
     */
    public static EmulatorDetector with(Context context) {
        return new EmulatorDetector();
    }

    /** Reports the result to the listener from a background thread. */
    public void detect(final OnEmulatorDetectorListener listener) {
        new Thread(() -> {
            boolean isEmulator = checkBuild();
            if (listener != null) {
                listener.onResult(isEmulator);
            }
        }, "emulator-detector").start();
    }

    private static boolean checkBuild() {
        return startsWith(Build.FINGERPRINT, "generic")
                || startsWith(Build.FINGERPRINT, "unknown")
                || contains(Build.MODEL, "google_sdk")
                || contains(Build.MODEL, "Emulator")
                || contains(Build.MODEL, "Android SDK built for")
                || contains(Build.MANUFACTURER, "Genymotion")
                || (startsWith(Build.BRAND, "generic") && startsWith(Build.DEVICE, "generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || "sdk".equals(Build.PRODUCT)
                || "sdk_x86".equals(Build.PRODUCT)
                || "vbox86p".equals(Build.PRODUCT)
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE)
                || "vbox86".equals(Build.HARDWARE);
    }

    private static boolean startsWith(String value, String prefix) {
        return value != null && value.startsWith(prefix);
    }

    private static boolean contains(String value, String part) {
        return value != null && value.contains(part);
    }
}
