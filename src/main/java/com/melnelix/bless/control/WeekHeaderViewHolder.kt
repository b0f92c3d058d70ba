/*
 * Shows a week header row. Its bind method copies the WeekDetail's weekStart label as is and
 * formats the total as currency, so the header shows the total as it is when bind runs.
 */
package com.melnelix.bless.control

import android.view.View
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.melnelix.bless.R
import com.gallelor.controls.formatCurrency

class WeekHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val title = view.findViewById<TextView>(R.id.title)
    private val total = view.findViewById<TextView>(R.id.total)

    fun bind(weekDetail: WeekDetail) {
        title.text = weekDetail.weekStart
        total.text = weekDetail.total.formatCurrency()
    }

    companion object {
        @LayoutRes @JvmField val LAYOUT_RES = R.layout.row_album_header
    }
}
