/*
 * Holds a single signOut flag, which defaults to true when omitted.
 */
package com.gallelor.services

data class TerminateAppEvent(
    val signOut: Boolean = true
)
