/*
 * Holds an advertising ID and emulator flag, defaulting to empty and false.
 */
package com.gallelor.datamodel

data class ApplicationInfo(
        var advertisingId: String = "",
        var isEmulator: Boolean = false
)
