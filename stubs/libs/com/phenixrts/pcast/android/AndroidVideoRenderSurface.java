// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// the surface a renderer draws into.
package com.phenixrts.pcast.android;

import android.view.SurfaceHolder;

public class AndroidVideoRenderSurface {
    private final SurfaceHolder surfaceHolder;

    public AndroidVideoRenderSurface(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }
}
