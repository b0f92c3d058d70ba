/*
 * Edits per-size quantities in a list whose position 0 is a fixed header row, followed by one row
 * for each ListingDetailsQuantityZero. Typed edits write straight into the listing objects. Plus
 * and minus taps change nothing themselves; they pass the proposed quantity and the listing index
 * to the listener. updateListingQuantity stores such a value and redraws the matching row, shifted
 * by one for the header. getItems hands back the listings with all edits applied.
 */
package com.melnelix.bless.consolidatedInventory.productDetails.addListing

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.R
import com.melnelix.bless.control.BlankViewHolder
import com.gallelor.controls.compatThemeColor
import com.gallelor.datamodel.consolidatedInventory.ListingDetailsQuantityZero
import org.jetbrains.anko.backgroundColor

/**
 * The listener receives the proposed quantity and the listing index, which is the adapter position
 * minus one.
 */
class ProductDetailsAddListingsAdapter(private val listener: (qty: Int, position:  Int) -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listings: List<ListingDetailsQuantityZero> = emptyList()

    companion object {

        const val ROW_HEADER = 0
        const val ROW_LISTING_PATTERN = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ROW_HEADER -> {
                // The header and the listing rows share one layout, and each holder's bind sets
                // that layout up for its own use.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_product_details_add_sizes, parent, false)
                HeaderViewHolder(view)
            }
            ROW_LISTING_PATTERN -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_product_details_add_sizes, parent, false)
                ListingViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_blank, parent, false)
                BlankViewHolder(view)
            }
        }
    }

    /**
     * Only position 0 is the header. With three listings, positions 1 to 3 show listings 0 to 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ROW_HEADER
            else -> ROW_LISTING_PATTERN
        }
    }

    override fun getItemCount(): Int {
        // The extra row is the header, so an empty list still shows one row.
        return listings.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ListingViewHolder -> {
                // Row 0 is the header, so listings are shifted by one
                val item = listings[position - 1]
                holder.bind(item)
            }
            is HeaderViewHolder -> {
                holder.bind()
            }
            is BlankViewHolder -> {

            }
        }
    }

    fun updateListing(newListings: List<ListingDetailsQuantityZero>) {
        this.listings = newListings
        notifyDataSetChanged()
    }

    fun updateListingQuantity(newQty: Int, position: Int) {
        // The position argument is a listing index. Index 2 updates listings[2] and redraws
        // adapter row 3.
        this.listings[position].quantity = newQty
        notifyItemChanged(position + 1)
    }

    /**
     * Returns a new list holding the same objects, so quantities edited in the rows are included.
     */
    fun getItems() = listings.toList()


    private inner class HeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        private val sizeName: TextView = view.findViewById(R.id.sizeName)
        private val sizeQty: EditText = view.findViewById(R.id.quantity)
        private val minusButton: AppCompatButton = view.findViewById(R.id.minusButton)
        private val addButton: AppCompatButton = view.findViewById(R.id.addButton)

        fun bind() {
            // Disables the field and hides both buttons so the header shows only column labels.
            view.backgroundColor = view.context.compatThemeColor(R.attr.listGroupBackground)
            sizeName.text = view.resources.getString(R.string.add_sizes_item_size_name)
            sizeQty.setText(view.resources.getString(R.string.add_sizes_item_qty))
            sizeQty.isEnabled = false
            minusButton.visibility = View.INVISIBLE
            addButton.visibility = View.INVISIBLE
        }
    }

    inner class ListingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private var qtyWatcher: TextWatcher? = null

        private val sizeName: TextView = view.findViewById(R.id.sizeName)
        private val sizeQty: EditText = view.findViewById(R.id.quantity)
        private val minusButton: AppCompatButton = view.findViewById(R.id.minusButton)
        private val addButton: AppCompatButton = view.findViewById(R.id.addButton)

        fun bind(item: ListingDetailsQuantityZero) {
            // These named receivers let the listeners below reach the holder's current position
            // and the adapter's list.
            val holder = this@ListingViewHolder
            val adapter = this@ProductDetailsAddListingsAdapter
            sizeName.text = item.size
            sizeQty.setText(item.quantity.toString())
            sizeQty.isEnabled = true
            minusButton.visibility = View.VISIBLE
            addButton.visibility = View.VISIBLE

            // A recycled row drops its earlier watcher, so only one watcher per field writes into
            // the list.
            qtyWatcher?.let { sizeQty.removeTextChangedListener(it) }
            val watcher = object : TextWatcher {

                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    try {
                        if (s.toString().isNotBlank()) {
                            // The index comes from the holder's position at typing time, not from
                            // the item captured at bind. Blank text stores 0. Text that fails to
                            // parse, such as a number too large for Int, is caught and leaves the
                            // quantity unchanged.
                            adapter.listings[holder.adapterPosition - 1].quantity = Integer.parseInt(s.toString())
                        } else
                            adapter.listings[holder.adapterPosition - 1].quantity = 0
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
            sizeQty.addTextChangedListener(watcher)
            qtyWatcher = watcher

            // On losing focus with blank text, the field shows "0" so it matches the stored
            // quantity.
            sizeQty.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && holder.sizeQty.text.toString().isBlank()) {
                    holder.sizeQty.setText("0")
                    adapter.listings[holder.adapterPosition - 1].quantity = 0
                }
            }

            addButton.setOnClickListener {
                // This reads item.quantity, which typed edits also change because the list holds
                // the same object. A quantity of 3 reports 4.
                adapter.listener(item.quantity + 1, holder.adapterPosition - 1)
            }

            minusButton.setOnClickListener {
                // The minus button never proposes a negative value, so at 0 a tap reports nothing.
                if (item.quantity > 0) {
                    adapter.listener(item.quantity - 1, holder.adapterPosition - 1)
                }
            }

        }
    }
}
