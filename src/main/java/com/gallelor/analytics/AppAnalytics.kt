/*
 * App-facing analytics entry point that AnalyticsManager implements by fanning events out.
 */
package com.gallelor.analytics

import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticValue

interface AppAnalytics {
    fun sendEvent(event: AnalyticEvent, vararg params: AnalyticValue)
}
