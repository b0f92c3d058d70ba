/*
 * Logs an event to Firebase Analytics, copying each parameter into a Bundle as a string stored
 * under its key's analyticName.
 */
package com.gallelor.analytics

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticValue
import timber.log.Timber

class FirebaseAnalyticsTracker: AnalyticsTracker {
    override val name = "firebase-analytics"

    override fun sendEvent(event: AnalyticEvent, vararg params: AnalyticValue) {
        val analytics = Firebase.analytics

        val bundle = Bundle()

        // If two parameters share a key, the later value replaces the earlier one in the Bundle.
        params.forEach { value ->
            bundle.putString(value.key.analyticName, value.value)
        }

        // The debug line is written only when at least one Timber tree is planted.
        Timber.takeIf { it.treeCount != 0 }?.d("$name event ${event.analyticName} with ${params.size} parameters")

        analytics.logEvent(event.analyticName, bundle)
    }
}
