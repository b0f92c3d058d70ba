/*
 * Holds a navigation target, an optional id defaulting to -1, and a data string defaulting to
 * empty.
 */
package com.gallelor.services

data class NavigationEvent(val target: NavigationTarget, val targetId: Int=-1, val data: String="")
