/*
 * Selects upcoming or running events from a list, keeping the input order.
 */
package com.melnelix.livesales

import com.gallelor.datamodel.LiveEvent

object PendingEventsFunction : Function1<List<LiveEvent>, List<LiveEvent>> {
    override fun invoke(p1: List<LiveEvent>): List<LiveEvent> {
        // An active event always passes, even when ended or past its end.
        return p1.filter { event -> (!event.isEnded && event.endDateTime.isAfterNow) || event.isActive }
    }
}
