/*
 * Lists one listing's details per size in a RecyclerView, with a single header row above them.
 * Position 0 is always the header, and every later position n shows items[n - 1], so the row count
 * is items.size + 1. getItemViewType picks the row kind, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it by holder class. Any other view type falls back to a blank
 * holder that binds nothing.
 */
package com.melnelix.livesales

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.control.BlankViewHolder
import com.gallelor.datamodel.liveSales.ListingDetails

class LivePatternDetailsAdapter(val items: List<ListingDetails>):
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            ROW_HEADER -> {
                HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_live_pattern_detail_header, parent, false))
            }
            ROW_SIZE -> {
                ListingDetailsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_live_pattern_detail, parent, false))
            }
            else -> {
                BlankViewHolder(LayoutInflater.from(parent.context).inflate(com.melnelix.bless.R.layout.row_blank, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // List rows are shifted one place by the header, so position 3 binds items[2].
        when (holder) {
            is ListingDetailsViewHolder -> holder.bind(items[position - 1])
            is HeaderViewHolder -> holder.bind()
            is BlankViewHolder -> {
            }
        }
    }

    override fun getItemCount(): Int {
        // An empty list still yields one row, the header.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // first position is the header
        return when (position) {
            0 -> ROW_HEADER
            else -> ROW_SIZE
        }
    }

    private class HeaderViewHolder(view: View): RecyclerView.ViewHolder(view) {

        private val sizeTitle = view.findViewById<TextView>(R.id.sizeTitle)
        private val claimedTitle = view.findViewById<TextView>(R.id.claimedTitle)
        private val priceTitle = view.findViewById<TextView>(R.id.priceTitle)
        private val resources = view.resources

        /**
         * The header holds no data and only sets its three fixed column titles from resources.
         */
        fun bind() {
            claimedTitle.text = resources.getString(R.string.title_claimed)
            sizeTitle.text = resources.getString(R.string.title_sizes)
            priceTitle.text = resources.getString(R.string.title_price)
        }
    }

    private class ListingDetailsViewHolder(view: View): RecyclerView.ViewHolder(view) {


        private val sizeName = view.findViewById<TextView>(R.id.sizeName)
        private val claimed = view.findViewById<TextView>(R.id.claimed)
        private val price = view.findViewById<TextView>(R.id.price)
        private val resources = view.resources

        fun bind(item: ListingDetails) {
            // The claim count and quantity fill the format string in that order, as in claimed of
            // total.
            claimed.text = resources.getString(R.string.details_claimed_of_qty, item.claimCount, item.quantity)
            sizeName.text = item.size
            // Shown with a plain toString, with no currency or locale formatting.
            price.text = item.salePrice.toString()
        }
    }

    companion object {
        /**
         * Returned by getItemViewType and matched in onCreateViewHolder to choose the row layout.
         */
        const val ROW_HEADER = 0
        const val ROW_SIZE = 1
    }
}
