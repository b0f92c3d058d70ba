/*
 * Handles a voice search with no match on the UI thread: it puts the first recognized phrase into
 * the search box, installs the current adapter and logs a failed voice event.
 */
package com.melnelix.bless.customer

import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticResult
import com.gallelor.services.AnalyticValue

internal class VoiceNoMatchAction constructor(
    private val activity: CustomerSearchActivity,
    private val matches: List<String>,
    private val isExternal: Boolean
) : (CustomerSearchActivity) -> Unit {
    override fun invoke(context: CustomerSearchActivity) {
        // Unlike the match actions, this one sets neither ignoreTextUpdate nor showOnFilter, so
        // the text change is treated like normal typing.
        activity.binding.searchText.setText(matches[0])
        activity.binding.recyclerView.adapter = activity.searchAdapter
        activity.analytics.sendEvent(
            AnalyticEvent.Voice,
            AnalyticValue(activity.analyticScreen),
            AnalyticValue(
                AnalyticKey.Type,
                when (isExternal) {
                    // Uses the same External and Internal labels as the success events.
                    true -> "External"
                    else -> "Internal"
                }
            ),
            AnalyticValue(AnalyticResult.Failure)
        )
    }
}
