/*
 * Shows a header row followed by one row per size, with its name and total quantity. Position 0 is
 * the header, and each later position maps to items[position - 1]. This offset is shared by
 * getItemCount, getItemViewType and onBindViewHolder, so a change to one must be matched in the
 * others. An empty list still shows the header alone.
 */
package com.melnelix.bless.receiving

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melnelix.bless.R
import com.melnelix.bless.control.BlankViewHolder
import com.gallelor.datamodel.wholesale.ReceivingItemSize

class ReceiveSizeItemsAdapter(val items: List<ReceivingItemSize>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ROW_HEADER = 0
        const val ROW_SIZE = 1
    }

    /**
     * Any view type other than ROW_HEADER or ROW_SIZE gets a blank row. getItemViewType never
     * returns such a type, so that branch is only a guard.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ROW_HEADER -> HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_receive_size_item_header, parent, false))
            ROW_SIZE -> ItemSizeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_receive_size_item, parent, false))
            else -> BlankViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_blank, parent, false))
        }
    }

    /**
     * A BlankViewHolder matches neither branch and is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is HeaderViewHolder -> holder.bind()
            // Row 0 is the header, so item rows are shifted by one
            is ItemSizeViewHolder -> holder.bind(items[position-1])
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the header; for example, three sizes give four rows, with the sizes at
        // positions 1 to 3.
        return items.size + 1
    }

    /**
     * Only position 0 is a header. Every other position, up to items.size, is a size row.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0 -> ROW_HEADER
            else ->  ROW_SIZE
        }
    }

    private class ItemSizeViewHolder(view : View) : RecyclerView.ViewHolder(view) {
        private val sizeName: TextView = view.findViewById(R.id.sizeName)
        private val sizeQty: TextView = view.findViewById(R.id.sizeQty)

        fun bind(item: ReceivingItemSize) {
            sizeQty.text = item.quantityTotal.toString()
            sizeName.text = item.sizeName
        }
    }

    private class HeaderViewHolder(view : View) : RecyclerView.ViewHolder(view) {
        private val sizeQtyTitle: TextView = view.findViewById(R.id.sizeQtyTitle)
        private val sizeNameTitle: TextView = view.findViewById(R.id.sizeNameTitle)
        /**
         * The view's resources are kept so bind can look up the header labels.
         */
        private val resources: Resources = view.resources

        /**
         * The labels are read from string resources at each bind rather than fixed in the layout.
         */
        fun bind() {
            sizeNameTitle.text = resources.getString(R.string.receiving_size)
            sizeQtyTitle.text = resources.getString(R.string.receiving_qty)
        }
    }
}
