/*
 * Shows a fuzzy voice match on the UI thread: it writes the phrase into the search box, installs
 * the current search adapter and tells the user with a toast that fuzzy search was used.
 */
package com.melnelix.bless.customer

import android.widget.Toast

import com.melnelix.bless.R

internal class VoiceFuzzyMatchAction constructor(
    private val activity: CustomerSearchActivity,
    private val match: String
) : (CustomerSearchActivity) -> Unit {
    override fun invoke(context: CustomerSearchActivity) {
        // The flags are set before setText, because text listeners can fire while the text is
        // being set.
        activity.ignoreTextUpdate = true
        activity.showOnFilter = true
        activity.binding.searchText.setText(match)
        activity.binding.recyclerView.adapter = activity.searchAdapter
        Toast.makeText(
            activity,
            R.string.customer_message_fuzzy_search,
            Toast.LENGTH_SHORT
        ).show()
    }
}
