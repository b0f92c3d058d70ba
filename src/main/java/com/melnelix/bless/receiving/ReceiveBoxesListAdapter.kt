/*
 * Lists shipment boxes, then one blank row after the last box. A box with items shows a
 * received/missing summary and opens on a row tap through listener(box, null). An empty box with a
 * tracking number shows a track button that calls listener(null, trackingUrl). An empty box with
 * no tracking number cannot be tapped.
 */
package com.melnelix.bless.receiving

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.R
import com.melnelix.bless.control.BlankViewHolder
import com.gallelor.controls.CodeThrottle
import com.gallelor.datamodel.wholesale.WholesaleBox

/**
 * listener gets exactly one non-null argument: the box for a row tap, or the tracking URL for a
 * track button tap.
 */
class ReceiveBoxesListAdapter(
        val items: List<WholesaleBox>,
        val listener: (item: WholesaleBox?, tracking: String?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        internal const val ROW_BOX: Int = 0
        internal const val ROW_EMPTY: Int = 1
    }

    /**
     * Returns ROW_BOX for positions inside items and ROW_EMPTY for the extra position after them.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < items.size) {
            ROW_BOX
        } else {
            ROW_EMPTY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ROW_BOX -> {
                BoxViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_box, parent, false))
            }
            ROW_EMPTY -> BlankViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_blank, parent, false))
            else -> BlankViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_blank, parent, false))
        }
    }

    /**
     * Blank rows need no binding, so only box rows read from items.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BoxViewHolder -> {
                holder.bind(items[position])
            }
            is BlankViewHolder -> null
        }
    }

    override fun getItemCount(): Int {
        // Adds one row for the trailing blank: 3 boxes give a count of 4, and position 3 becomes
        // the blank row.
        return items.size + 1
    }

    inner class BoxViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val codeThrottle = CodeThrottle()

        private val title: TextView = view.findViewById(R.id.title)
        private val subtitle: TextView = view.findViewById(R.id.subtitle)
        private val trackButton: TextView = view.findViewById(R.id.trackButton)
        private val arrowRight: ImageView = view.findViewById(R.id.arrowRight)
        private val resources: Resources = view.resources

        fun bind(box: WholesaleBox) {
            title.text = resources.getString(R.string.receiving_box, box.boxNumber)
            subtitle.text = getStatus(box)
            val noItems = box.items.isEmpty()
            // A null or empty tracking number both count as invalid, so the track button is shown
            // only for an empty box that has a tracking number.
            val isTrackingNumberValid = box.trackingNumber?.isNotEmpty() ?: false
            trackButton.isVisible = noItems && isTrackingNumberValid
            arrowRight.isVisible = !noItems
            if (noItems) {
                // Clears any row click left by a box with items that this recycled view showed
                // before, so empty boxes cannot be opened.
                view.setOnClickListener(null)
                if (isTrackingNumberValid) {
                    trackButton.setOnClickListener {
                        codeThrottle.throttle {
                            // The button checks trackingNumber but passes trackingUrl to the
                            // listener.
                            listener.invoke(null, box.trackingUrl)
                        }
                    }
                }
            } else {
                view.setOnClickListener {
                    codeThrottle.throttle {
                        listener.invoke(box, null)
                    }
                }
            }
        }

        // Summary line: shipping state for empty boxes, otherwise received/missing item counts
        private fun getStatus(box: WholesaleBox): String {
            return if (box.items.isEmpty()) {
                if (!box.trackingNumber.isNullOrEmpty()) {
                    resources.getString(R.string.receiving_status_not_received)
                } else {
                    resources.getString(R.string.receiving_box_not_shipped)
                }
            } else {
                // Sums over all items in the box. For example, quantities received of 2 and 1 give
                // received = 3, and quantities on order of 0 and 2 give missing = 2.
                val received = box.items.sumOf { it.quantityReceived }
                val missing = box.items.sumOf { it.quantityOnOrder }
                when {
                    // This test runs first, so a box where both sums are zero shows the
                    // box-received string.
                    received == 0 -> resources.getString(R.string.receiving_status_box_received)
                    // With received = 3 and missing = 2, the else branch joins the plural for 3
                    // received items and the plural for 2 missing items with no separator added
                    // between them.
                    missing == 0 -> resources.getString(R.string.receiving_status_received_all)
                    else -> view.resources.getQuantityString(R.plurals.receiving_received_items, received, received) +
                            view.resources.getQuantityString(R.plurals.receiving_missing_items, missing, missing)
                }
            }
        }
    }
}
