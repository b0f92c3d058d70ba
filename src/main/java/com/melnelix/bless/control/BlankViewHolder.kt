/*
 * Holds a row inflated from the blank row layout, whose resource id it exposes.
 */
package com.melnelix.bless.control

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.R

class BlankViewHolder(view: View): RecyclerView.ViewHolder(view) {

    companion object {
        const val LAYOUT_RES = R.layout.row_blank
    }
}
