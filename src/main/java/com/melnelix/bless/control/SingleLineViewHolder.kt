/*
 * Holds a row_single_line row's title view, found by R.id.title once per holder, and sets its text
 * on each bind.
 */
package com.melnelix.bless.control

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melnelix.bless.R

class SingleLineViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.title)

    fun bind(titleText: String) {
        title.text = titleText
    }

    companion object {
        const val LAYOUT_RES = R.layout.row_single_line
    }
}
