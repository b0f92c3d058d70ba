// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// a media stream that renderers can be created for.
package com.phenixrts.pcast;

public class MediaStream {
    public Renderer createRenderer() {
        return new Renderer(null);
    }
}
