/*
 * Returns the given event list's size; it applies no filtering itself.
 */
package com.melnelix.livesales

import com.gallelor.datamodel.LiveEvent

object CompletedCountFunction : Function1<List<LiveEvent>, Int> {
    override fun invoke(p1: List<LiveEvent>): Int {
        return p1.size
    }
}
