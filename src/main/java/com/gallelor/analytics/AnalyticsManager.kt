/*
 * Forwards each event to every tracker in list order, and silently swallows any tracker's
 * exception so the remaining trackers still get the event.
 */
package com.gallelor.analytics

import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticValue

class AnalyticsManager(private val trackers: List<AnalyticsTracker>) : AppAnalytics {
    override fun sendEvent(event: AnalyticEvent, vararg params: AnalyticValue) = trackers.forEach { tracker ->
        try {
            tracker.sendEvent(event, *params)
        } catch (e: Throwable) {
        }
    }
}
