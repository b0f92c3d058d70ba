/*
 * Builds a spinner adapter of live event durations by pairing labels from a string array resource
 * with fixed minute values. getSpinnerAdapter fills the shared durationList and then wraps it in
 * an adapter. getSelectedDuration later maps a spinner position back to that same list, so it only
 * works after the adapter has been built.
 */
package com.melnelix.bless.consolidatedInventory.createAlbum

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.melnelix.bless.R

object DurationSpinner {

    /**
     * Empty until getSpinnerAdapter runs, and each call replaces it with a new ten-entry list.
     */
    private var durationList = listOf<LiveEventDuration>()

    /**
     * Pairs each label with its minute value by index, so the array must hold at least ten entries
     * in matching order; fewer throws an index error.
     */
    private fun setUpDurationList(resources: Resources) {
        val liveEventDuration: Array<out String> =
            resources.getStringArray(R.array.duration_live_event)
        durationList = listOf(
            LiveEventDuration(liveEventDuration[0], 15),
            LiveEventDuration(liveEventDuration[1], 30),
            LiveEventDuration(liveEventDuration[2], 45),
            LiveEventDuration(liveEventDuration[3], 60),
            LiveEventDuration(liveEventDuration[4], 75),
            LiveEventDuration(liveEventDuration[5], 90),
            LiveEventDuration(liveEventDuration[6], 105),
            LiveEventDuration(liveEventDuration[7], 120),
            LiveEventDuration(liveEventDuration[8], 180),
            LiveEventDuration(liveEventDuration[9], 240)
        )
    }

    /**
     * Positions follow list order, so position 8 gives 180 minutes; an empty list or an
     * out-of-range position throws.
     */
    fun getSelectedDuration(position: Int): LiveEventDuration {
        return durationList[position]
    }

    fun getSpinnerAdapter(context: Context): ArrayAdapter<LiveEventDuration> {
        val resources = context.resources
        setUpDurationList(resources)
        val spinnerAdapter =
            object : ArrayAdapter<LiveEventDuration>(
                context,
                android.R.layout.simple_spinner_item,
                durationList
            ) {
                override fun getView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val view: TextView =
                        super.getView(position, convertView, parent) as TextView
                    // Sets the label explicitly, because the default view would show the data
                    // class toString with both fields.
                    view.text = durationList[position].name
                    return view
                }

                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val view: TextView =
                        super.getDropDownView(position, convertView, parent) as TextView
                    view.text = durationList[position].name
                    return view
                }
            }
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        return spinnerAdapter
    }
}
