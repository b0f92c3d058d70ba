/*
 * Turns a list of open pop-ups into RecyclerView rows: one pop-up row per item, then a single
 * blank row at the end. Row types are worked out once, in init, so later changes to the list size
 * are not picked up, and the fragment builds a new adapter for each table. Because pop-up rows
 * come first, a row's position doubles as its index into the list.
 */
package com.melnelix.bless.popup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.R
import com.melnelix.bless.control.BlankViewHolder
import com.melnelix.bless.control.HeaderViewHolder
import com.melnelix.bless.databinding.RowPopupBinding
import com.gallelor.datamodel.Popup

class PopupOpenListAdapter(
    private val openList: List<Popup>, val listener : PopupClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type per position: three pop-ups give [1, 1, 1, 2] and a count of 4.
     */
    private val rows = ArrayList<Int>()

    init {
        createRows()
    }

    private fun createRows() {

        rows.clear()

        for (index in 0 until openList.size) {
            rows.add(ROW_OPEN_POP_UP)
        }

        // Always added, so even an empty list yields one row.
        rows.add(ROW_BLANK)
    }

    override fun getItemCount(): Int {
        return rows.size
    }

    override fun getItemViewType(position: Int): Int {
        return rows[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        
        return when (viewType) {
            ROW_OPEN_POP_UP -> {
                val rowBinding = RowPopupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PopupViewHolder(rowBinding, listener)
            }
            ROW_BLANK -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_blank, parent, false)
                BlankViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_header, parent, false)
                HeaderViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PopupViewHolder) {
            // Valid only because pop-up rows fill positions 0 until openList.size, before the
            // blank row.
            holder.bind(openList[position])
        } else
            if (holder is BlankViewHolder) {
                // No data to supply
            }
    }

    companion object {
        const val ROW_OPEN_POP_UP = 1
        const val ROW_BLANK = 2
    }
}
