/*
 * Drops converted events, then orders the rest for display.
 */
package com.melnelix.livesales

import com.gallelor.datamodel.LiveEvent

object SortedEventsFunction : (List<LiveEvent>) -> List<LiveEvent> {
    override fun invoke(it: List<LiveEvent>): List<LiveEvent> {
        // Comparing event2 to event puts active events first; ties go newest start first, so an
        // active event starting at 09:00 precedes an inactive one starting at 10:00.
        return it.filter { !it.isConverted }.sortedWith(
            Comparator<LiveEvent> { event, event2 ->
                event2.isActive.compareTo(
                    event.isActive
                )
            }
                .thenByDescending { it.startDateTime }
        )
    }

}
