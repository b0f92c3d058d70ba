/*
 * Receives the adapter position of a row swiped to the right.
 */
package com.melnelix.livesales.recyclerview

interface SwipeListener {
    fun onItemSwipeRight(position: Int)
}
