// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// whether echo cancellation is on.
package com.phenixrts.pcast;

public enum AudioEchoCancelationMode {
    ON, OFF
}
