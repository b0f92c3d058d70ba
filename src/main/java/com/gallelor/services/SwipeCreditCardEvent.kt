/*
 * Holds a card swipe's hand-entry flag, encrypted track and KSN strings.
 */
package com.gallelor.services

data class SwipeCreditCardEvent(
    val handEnter: Boolean,
    val encryptedTrack: String = "",
    val KSN: String = ""
)
