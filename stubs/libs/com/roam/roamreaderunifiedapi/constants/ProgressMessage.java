// Stand-in for the card-reader SDK (com.roam.roamreaderunifiedapi), which no registry here serves; it reads no cards:
// the progress steps a reader reports.
package com.roam.roamreaderunifiedapi.constants;

public enum ProgressMessage {
    WaitingforCardSwipe
}
