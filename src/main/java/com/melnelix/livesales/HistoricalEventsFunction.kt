/*
 * Selects past events from a list, keeping the input order.
 */
package com.melnelix.livesales

import com.gallelor.datamodel.LiveEvent

object HistoricalEventsFunction : Function1<List<LiveEvent>, List<LiveEvent>> {
    override fun invoke(p1: List<LiveEvent>): List<LiveEvent> {
        // Kept if not active and either flagged ended or already past its end time.
        return p1.filter { event -> (event.isEnded || event.endDateTime.isBeforeNow) && !event.isActive }
    }
}
