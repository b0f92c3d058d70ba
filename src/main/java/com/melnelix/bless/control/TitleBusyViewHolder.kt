/*
 * Shows a title and a progress bar in one RecyclerView row. Each bind call sets the text and
 * switches the bar between indeterminate mode (when progressValue is -1) and a fixed progress
 * value.
 */
package com.melnelix.bless.control

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melnelix.bless.R

class TitleBusyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    // A progressValue of -1 shows an indeterminate progress bar
    fun bind(titleText: String, progressValue: Int = -1) {
        title.text = titleText

        if (progressValue != -1) {
            // Indeterminate mode is turned off first so that the given value is drawn as a fixed
            // amount.
            progress.isIndeterminate = false
            progress.progress = progressValue
        } else {
            progress.isIndeterminate = true
        }
    }

    private val progress: ProgressBar = view.findViewById(R.id.progress)
    val title: TextView = view.findViewById(R.id.title)

    companion object {
        @JvmField
        val LAYOUT_RES = R.layout.row_title_progress
    }
}
