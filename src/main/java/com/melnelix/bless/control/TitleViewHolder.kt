/*
 * Holds a single title TextView for a row inflated from LAYOUT_RES. Centering is applied once at
 * construction, so a recycled holder keeps the gravity it was created with.
 */
package com.melnelix.bless.control

import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.melnelix.bless.R

class TitleViewHolder(view: View, centerTitle: Boolean = false): RecyclerView.ViewHolder(view) {

    val title: TextView = view.findViewById(R.id.title)

    init {
        // When false, the layout's own gravity is left unchanged.
        if (centerTitle) {
            title.gravity = Gravity.CENTER
        }
    }

    fun bind(titleText: String) {
        title.text = titleText
    }

    companion object {
        @LayoutRes @JvmField val LAYOUT_RES = R.layout.row_title
    }

}
