/*
 * Shows an exact voice match on the UI thread by writing the phrase into the search box and
 * installing the current search adapter.
 */
package com.melnelix.bless.customer

internal class VoiceMatchAction constructor(
    private val activity: CustomerSearchActivity,
    private val match: String
) : (CustomerSearchActivity) -> Unit {
    override fun invoke(context: CustomerSearchActivity) {
        // The flags are set before setText, so listeners that fire on the change already see them.
        activity.ignoreTextUpdate = true
        activity.showOnFilter = true
        activity.binding.searchText.setText(match)
        activity.binding.recyclerView.adapter = activity.searchAdapter
    }
}
