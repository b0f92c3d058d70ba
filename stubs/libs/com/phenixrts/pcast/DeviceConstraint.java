// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// one constraint value for a device capability.
package com.phenixrts.pcast;

public class DeviceConstraint {
    public final Object value;

    public DeviceConstraint(FacingMode value) {
        this.value = value;
    }

    public DeviceConstraint(double value) {
        this.value = value;
    }

    public DeviceConstraint(AudioEchoCancelationMode value) {
        this.value = value;
    }
}
