/*
 * Takes the phrases from speech recognition and finds the first one that matches a customer name,
 * trying an exact pass over all phrases before a fuzzy pass. On a hit it sets the filter's search
 * mode, starts filtering, logs a successful voice event and hands the screen update to the UI
 * thread. If neither pass finds anything, it hands the no-match update to the UI thread instead.
 */
package com.melnelix.bless.customer

import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticResult
import com.gallelor.services.AnalyticValue

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

import timber.log.Timber

// Tries every recognized phrase as an exact name match first, then as a fuzzy one.
internal class VoiceCommandSearchAction constructor(
    private val matches: List<String>,
    private val customerFilter: CustomerSearchAdapter.CustomerFilter,
    private val activity: CustomerSearchActivity,
    private val isExternal: Boolean
) : (AnkoAsyncContext<CustomerSearchActivity>) -> Unit {
    /**
     * Runs with an AnkoAsyncContext; all view changes go through uiThread.
     */
    override fun invoke(context: AnkoAsyncContext<CustomerSearchActivity>) {
        var foundMatch = false
        // For example, with phrases "Ann Lee" and "Anne Lee": both are checked exactly first, and
        // only if neither matches is "Ann Lee" tried fuzzily, then "Anne Lee".
        for (fuzzySearch in arrayOf(false, true)) {
            for (match in matches) {
                // Labels the analytics event by whether the search came from outside this screen.
                val analyticsSearchType by lazy {
                    when (isExternal) {
                        true -> "External"
                        else -> "Internal"
                    }
                }
                if (customerFilter.hasAtLeastOneNameMatch(
                        match,
                        when (fuzzySearch) {
                            // The exact pass passes true and the fuzzy pass passes false.
                            false -> true; else -> false
                        }
                    )
                ) {
                    foundMatch = true
                    // Set before the filter runs: its count may arrive before the posted match
                    // action, and only then opens a single match.
                    activity.showOnFilter = true
                    if (fuzzySearch) {
                        // The tree count check skips building the log string when no logging tree
                        // is planted.
                        if (Timber.treeCount != 0) Timber.d("(Voice) found fuzzy match for $match")
                        // Fuzzy matching is limited to names.
                        customerFilter.forceFuzzySearch = true
                        customerFilter.forceNameOnly = true
                        customerFilter.filter(match)
                        activity.analytics.sendEvent(
                            AnalyticEvent.Voice,
                            AnalyticValue(activity.analyticScreen),
                            AnalyticValue(AnalyticKey.Type, analyticsSearchType),
                            AnalyticValue(AnalyticResult.Success)
                        )
                        context.uiThread(VoiceFuzzyMatchAction(activity, match))
                    } else {
                        if (Timber.treeCount != 0) Timber.d("(Voice) found exact match for $match")
                        // Both flags are cleared so that settings from an earlier fuzzy search do
                        // not carry into this exact one.
                        customerFilter.forceFuzzySearch = false
                        customerFilter.forceNameOnly = false
                        customerFilter.filter(match)
                        activity.analytics.sendEvent(
                            AnalyticEvent.Voice,
                            AnalyticValue(activity.analyticScreen),
                            AnalyticValue(AnalyticKey.Type, analyticsSearchType),
                            AnalyticValue(AnalyticResult.Success)
                        )
                        context.uiThread(VoiceMatchAction(activity, match))
                    }
                    // Stops at the first matching phrase, so any later phrases are never checked.
                    break
                }
            }
            // Skips the fuzzy pass once the exact pass has found a match.
            if (foundMatch) break
        }
        if (!foundMatch) {
            if (Timber.treeCount != 0) Timber.d("(Voice) found NO matches")
            // Runs only when no phrase matched in either pass.
            context.uiThread(VoiceNoMatchAction(activity, matches, isExternal))
        }
    }
}
