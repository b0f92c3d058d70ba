/*
 * Fills the subtitle and amount texts of one row. Because both texts are set on every bind, an
 * empty amount string clears a value left over from recycling.
 */
package com.melnelix.bless.control

import android.view.View
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.melnelix.bless.R

class ValueViewHolder(view: View): RecyclerView.ViewHolder(view) {

    val subtitle: TextView = view.findViewById(R.id.subtitle)
    val amount: TextView = view.findViewById(R.id.amount)

    fun bind(subTitleText: String, amountText: String) {
        subtitle.text = subTitleText
        amount.text = amountText
    }

    companion object {
        @LayoutRes @JvmField val LAYOUT_RES = R.layout.row_subtitle_amount
    }
}
