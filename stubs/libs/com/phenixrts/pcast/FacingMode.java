// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// which camera to use.
package com.phenixrts.pcast;

public enum FacingMode {
    USER, ENVIRONMENT
}
