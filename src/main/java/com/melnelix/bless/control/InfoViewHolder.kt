/*
 * Holds the views of a title-and-subtitle row and fills them in a single bind call. LAYOUT_RES
 * names the layout whose ids the constructor looks up.
 */
package com.melnelix.bless.control

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.melnelix.bless.R
import com.gallelor.controls.showIf

class InfoViewHolder(val view:View): RecyclerView.ViewHolder(view) {
    val indicator: ImageView = view.findViewById(R.id.indicator)
    val notes: AppCompatImageView = view.findViewById(R.id.notes)
    val title: TextView = view.findViewById(R.id.title)
    val subtitle: TextView = view.findViewById(R.id.subtitle)

    /**
     * A null title is shown as empty text. The two flags, both false by default, set the indicator
     * and notes icons through showIf.
     */
    fun bind(titleText: String?, subtitleText: String, showIndicator: Boolean = false, showNotes: Boolean = false) {
        title.text = titleText ?: ""
        subtitle.text = subtitleText
        indicator.showIf(showIndicator, true)
        notes.showIf(showNotes, true)
    }

    companion object {
        const val LAYOUT_RES = R.layout.row_title_subtitle
    }
}
