/*
 * Binds a header row by setting its title, then showing or hiding the end title through showIf
 * depending on whether the end text is non-blank.
 */
package com.melnelix.bless.control

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.R
import com.gallelor.controls.showIf

class HeaderViewHolder(view: View): RecyclerView.ViewHolder(view) {

    companion object {
        const val LAYOUT_RES = R.layout.row_header
    }

    private val title: TextView
    private val titleEnd: TextView

    init {
        title = view.findViewById(R.id.title)
        titleEnd = view.findViewById(R.id.titleEnd)
    }

    /**
     * With the default empty end text, or text of only whitespace, showIf receives false.
     */
    fun bind(titleText: String, titleTextEnd: String = "") {
        title.text = titleText
        titleEnd.showIf(titleTextEnd.isNotBlank(), true)
        titleEnd.text = titleTextEnd
    }
}
