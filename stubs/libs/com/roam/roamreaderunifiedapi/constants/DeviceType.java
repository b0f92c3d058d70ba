// Stand-in for the card-reader SDK (com.roam.roamreaderunifiedapi), which no registry here serves; it reads no cards:
// the reader models.
package com.roam.roamreaderunifiedapi.constants;

public enum DeviceType {
    G4x
}
