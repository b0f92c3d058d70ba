// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// a capability of a capture device that options can constrain.
package com.phenixrts.pcast;

public enum DeviceCapability {
    FACING_MODE, FRAME_RATE, AUDIO_ECHO_CANCELATION_MODE
}
