// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// a subscription handle; dispose() ends it.
package com.phenixrts.common;

public class Disposable {
    private Runnable onDispose;

    Disposable(Runnable onDispose) {
        this.onDispose = onDispose;
    }

    public void dispose() {
        Runnable action = onDispose;
        onDispose = null;
        if (action != null) {
            action.run();
        }
    }
}
