/*
 * Defines one list section: subclasses supply its row count, per-row view types and row binding;
 * titleEndId defaults to -1.
 */
package com.melnelix.bless.control

import androidx.recyclerview.widget.RecyclerView

abstract class SectionInfo(val titleId: Int, var sectionOffset: Int, val titleEndId: Int = -1, var titleText: String? = null) {
    abstract fun rowCount(): Int

    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    abstract fun itemViewType(row: Int): Int

}
