// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// the status of a request.
package com.phenixrts.common;

public enum RequestStatus {
    OK, NO_STREAM_PLAYING, UNAUTHORIZED, BAD_REQUEST, FAILED, CAPACITY, CONFLICT, TIMEOUT, GONE,
    UPGRADE_REQUIRED, NOT_READY, NOT_STARTED, NOT_INITIALIZED
}
