/*
 * Shows wholesale orders in a RecyclerView list followed by one extra blank row, and reports taps
 * on an order to the ReceiveOrderClickedListener. getItemCount adds one to the list size,
 * getItemViewType sends positions past the last order to the blank type, and onCreateViewHolder
 * picks the layout and holder from that type. Only WholesaleViewHolder binds data; it reads the
 * adapter's context, listener and formatManager. updateItems swaps the list and redraws every row.
 */
package com.melnelix.bless.receiving

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.melnelix.bless.R
import com.melnelix.bless.control.BlankViewHolder
import com.gallelor.controls.CodeThrottle
import com.gallelor.datamodel.wholesale.WholesaleOrder
import com.gallelor.services.FormatManager

class ReceiveListAdapter(val context: Context,
                         val listener: ReceiveOrderClickedListener,
                         var items: List<WholesaleOrder>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaces the whole list reference rather than merging, so every visible row is rebound after
     * the change.
     */
    fun updateItems(newItems: List<WholesaleOrder>) {
        items = newItems
        notifyDataSetChanged()
    }

    private val formatManager = FormatManager(context)

    /**
     * The index equal to items.size is the trailing blank row; for example, with 3 orders,
     * positions 0 to 2 are orders and 3 is blank.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < items.size) {
            Companion.ROW_WHOLESALE
        } else {
            Companion.ROW_EMPTY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Companion.ROW_WHOLESALE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_wholesale_order, parent, false)
                WholesaleViewHolder(view)
            }
            Companion.ROW_EMPTY -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_blank, parent, false)
                BlankViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_blank, parent, false)
                BlankViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WholesaleViewHolder) {
            // Only positions below items.size get a WholesaleViewHolder, so this index stays
            // within the list.
            holder.bind(items[position])
        } else if (holder is BlankViewHolder) {
            // Nothing.
        }
    }

    override fun getItemCount(): Int {
        // The extra one is the blank row, so an empty list still shows one row.
        return items.size + 1
    }

    /**
     * Inner so it can use the adapter's context, listener and formatManager.
     */
    internal inner class WholesaleViewHolder(val view: View): RecyclerView.ViewHolder(view) {

        private val codeThrottle = CodeThrottle()

        private val title: TextView = view.findViewById(R.id.title)
        private val subtitle: TextView = view.findViewById(R.id.subtitle)
        private val status: TextView = view.findViewById(R.id.status)

        fun bind(item: WholesaleOrder) {
            // Bind data.
            title.text = context.getString(R.string.receiving_order_info_format,
                item.llrWholesaleOrderId)

            // The visibility and tint are set on every path because holders are recycled and may
            // still carry a previous order's state.
            if (!item.isUnTrackedOrder) {
                // The status name is trimmed and compared without regard to case, so " received "
                // also counts as received.
                if (item.statusName.trim().equals("Received", ignoreCase = true)) {
                    status.visibility = View.GONE
                    subtitle.text = view.resources.getString(
                        R.string.receiving_received_status,
                        formatManager.date().print(item.orderDate))
                } else {
                    subtitle.text = formatManager.date().print(item.orderDate)
                    status.text = item.statusName
                    status.visibility = View.VISIBLE
                    // "Partially Received" gets the primary color, and every other open status
                    // gets the accent color.
                    if (item.statusName.trim()
                            .equals("Partially Received", ignoreCase = true)) {
                        status.backgroundTintList =
                            ContextCompat.getColorStateList(context, R.color.colorPrimary)
                    } else {
                        status.backgroundTintList = ContextCompat.getColorStateList(context, R.color.colorAccent)
                    }
                }
            } else {
                subtitle.text = formatManager.date().print(item.orderDate)
                status.visibility = View.GONE
            }

            // Bind click listeners.
            view.setOnClickListener {
                // The listener is set again on each bind, so a recycled row reports the order it
                // now shows.
                codeThrottle.throttle {
                    listener.onReceiveOrderClicked(item)
                }
            }
        }
    }

    companion object {
        const val ROW_WHOLESALE = 0
        const val ROW_EMPTY = 1
    }
}
