package com.gallelor.services

/**
 * EncryptedTrack and KSN default to empty, so a handEnter event may omit both.
 */
data class SwipeCreditCardEvent(
    val handEnter: Boolean,
    val EncryptedTrack: String = "",
    val KSN: String = ""
)
