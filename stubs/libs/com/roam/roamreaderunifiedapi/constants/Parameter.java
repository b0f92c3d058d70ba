// Stand-in for the card-reader SDK (com.roam.roamreaderunifiedapi), which no registry here serves; it reads no cards:
// the keys of a reader response (their toString() is the key name).
package com.roam.roamreaderunifiedapi.constants;

public enum Parameter {
    ResponseCode, EncryptedTrack, KSN
}
