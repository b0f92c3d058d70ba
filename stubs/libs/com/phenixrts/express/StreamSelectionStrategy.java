// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// which stream of a channel to subscribe to.
package com.phenixrts.express;

public enum StreamSelectionStrategy {
    MOST_RECENT, HIGH_AVAILABILITY
}
