/*
 * Lists one editable row per size, each showing a received count that the user raises or lowers
 * with plus and minus buttons, under a single header row. Adapter row 0 is the header, and row n
 * maps to index n - 1 of both lists. Binding a row writes into the item itself, prefilling
 * untouched sizes as fully received. Each accepted tap then changes the item in place and reports
 * it, with its list index, to the listener.
 */
package com.melnelix.bless.receiving

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.melnelix.bless.R
import com.melnelix.bless.control.BlankViewHolder
import com.gallelor.datamodel.wholesale.ReceivingItemSize

/**
 * originalItems and items must be index-aligned and of equal size, because row n reads index n - 1
 * from both; only the objects in items are mutated.
 */
class ReceiveConfirmQuantityAdapter(
    private val originalItems: List<ReceivingItemSize>,
    private val items: List<ReceivingItemSize>,
    private val listener: (item: ReceivingItemSize, position: Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ROW_HEADER = 0
        const val ROW_SIZE = 1
    }

    override fun getItemCount(): Int {
        return items.size + 1  // adds one position for header
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) ROW_HEADER else ROW_SIZE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ROW_HEADER -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_receive_confirm_quantity_header, parent, false)
                HeaderViewHolder(view)
            }

            ROW_SIZE -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_receive_confirm_quantity, parent, false)
                ItemConfirmQuantityViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_blank, parent, false)
                BlankViewHolder(view)
            }
        }
    }

    /**
     * Subtracting one skips the header; a header holder is bound only at position 0, so no index
     * -1 is read.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemConfirmQuantityViewHolder -> holder.bind(originalItems[position - 1], items[position - 1])
            is HeaderViewHolder -> holder.bind()
            is BlankViewHolder -> Unit
        }
    }

    private inner class ItemConfirmQuantityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val sizeName = view.findViewById<TextView>(R.id.sizeName)
        private val sizeQty = view.findViewById<TextView>(R.id.sizeQty)
        private val sizeQtyReceived = view.findViewById<EditText>(R.id.sizeQtyReceived)
        private val minusButton = view.findViewById<AppCompatButton>(R.id.minusButton)
        private val addButton = view.findViewById<AppCompatButton>(R.id.addButton)
        private val resources: Resources = view.resources

        /**
         * Inside with(item), bare names such as quantityReceived and wasEdited refer to the bound
         * item's fields.
         */
        fun bind(originalItem: ReceivingItemSize, item: ReceivingItemSize) = with(item) {
            sizeQty.text = resources.getString(R.string.receiving_received_of_total, quantityTotal)
            this@ItemConfirmQuantityViewHolder.sizeName.text = item.sizeName

            // A size that was never edited and has nothing received is prefilled as complete:
            // total 5, received 0, on order 5 becomes received 5, on order 0. Rebinding later
            // takes the else branch, because received is no longer 0.
            if (!wasEdited && quantityReceived == 0) {
                quantityReceived = quantityTotal
                quantityOnOrder -= quantityTotal
                sizeQtyReceived.setText(quantityTotal.toString())
            } else {
                sizeQtyReceived.setText(quantityReceived.toString())
            }

            addButton.setOnClickListener {
                // Each accepted tap marks the item edited, so a later bind never prefills again.
                // It moves one unit from on order to received, then reports the item with its list
                // index, adapterPosition - 1.
                if (quantityReceived < quantityTotal) {
                    wasEdited = true
                    quantityReceived++
                    quantityOnOrder--
                    listener(item, adapterPosition - 1)
                }
            }

            minusButton.setOnClickListener {
                // The floor is the count already received in originalItems, so the user cannot go
                // below what was recorded before this dialog opened.
                if (quantityReceived > originalItem.quantityReceived) {
                    wasEdited = true
                    quantityReceived--
                    quantityOnOrder++
                    listener(item, adapterPosition - 1)
                }
            }
        }
    }

    /**
     * The header has fixed titles taken from string resources and holds no per-item data.
     */
    private inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val sizeQtyReceivedTitle = view.findViewById<TextView>(R.id.sizeQtyReceivedTitle)
        private val sizeNameTitle = view.findViewById<TextView>(R.id.sizeNameTitle)

        private val resources: Resources = view.resources

        fun bind() {
            sizeNameTitle.text = resources.getString(R.string.receiving_size)
            sizeQtyReceivedTitle.text = resources.getString(R.string.receiving_qty)
        }
    }
}
