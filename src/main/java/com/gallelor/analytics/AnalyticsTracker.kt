/*
 * Contract for one analytics backend, which AnalyticsManager calls for each event it forwards.
 */
package com.gallelor.analytics

import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticValue

interface AnalyticsTracker {
    val name: String
    fun sendEvent(event: AnalyticEvent, vararg params: AnalyticValue)
}
