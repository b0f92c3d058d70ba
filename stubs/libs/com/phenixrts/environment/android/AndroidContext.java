// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// holds the application context given to the SDK.
package com.phenixrts.environment.android;

import android.content.Context;

public final class AndroidContext {
    private static Context context;

    private AndroidContext() {
    }

    public static void setContext(Context context) {
        AndroidContext.context = context;
    }
}
