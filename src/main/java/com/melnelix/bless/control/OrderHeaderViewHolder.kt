/*
 * Binds an OrderHeader's preformatted strings into a header row's text views, copying each string
 * unchanged.
 */
package com.melnelix.bless.control

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melnelix.bless.R
import com.gallelor.controls.compatDrawable

class OrderHeaderViewHolder(
    val view: View,
) : RecyclerView.ViewHolder(view) {
    private val status: TextView = view.findViewById(R.id.status)
    private val statusCount: TextView = view.findViewById(R.id.statusCount)
    private val itemCount: TextView = view.findViewById(R.id.itemCount)
    private val itemAmount: TextView = view.findViewById(R.id.itemAmount)
    private val taxAmount: TextView = view.findViewById(R.id.taxAmount)

    fun bind(orderHeader: OrderHeader) {
        // -1 is the no-drawable marker, so the status view keeps whatever background it already
        // had, which on a recycled row may be the previous header's.
        if (orderHeader.statusDrawableId != -1) view.context.compatDrawable(orderHeader.statusDrawableId).also { status.background = it }
        itemCount.text = orderHeader.itemCount
        itemAmount.text = orderHeader.itemAmount
        statusCount.text = orderHeader.statusCount
        // statusAmount is shown in the taxAmount view, while the status view itself only ever
        // receives a background and never text.
        taxAmount.text = orderHeader.statusAmount
    }
}
