/*
 * Builds the new-payment list from two sets of batch orders, partial and complete. updateOrders
 * flattens them into rows, a list of row-type codes, and records where each order section starts.
 * getItemViewType is then a plain lookup, and onBindViewHolder turns a position back into an order
 * index by subtracting that section's offset. The same call totals gross amount, sales tax and
 * retailer tax over the complete orders only, and the summary row reads these totals when bound.
 * The customer sort is read from preferences at construction and decides how order rows are
 * created.
 */
package com.melnelix.bless.payment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.R
import com.melnelix.bless.control.BlankViewHolder
import com.melnelix.bless.control.HeaderViewHolder
import com.melnelix.bless.control.OrderClickListener
import com.melnelix.bless.control.OrderViewHolder
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.sum
import com.gallelor.datamodel.BatchOrder
import com.gallelor.services.CustomerSort
import com.gallelor.services.PrefManager
import java.math.BigDecimal

class PaymentNewAdapter(
    val context: Context,
    private var partialOrders: List<BatchOrder>,
    private var completeOrders: List<BatchOrder>,
    val listener: OrderClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ROW_HEADER_PARTIAL = 0
        const val ROW_HEADER_COMPLETE = 1
        const val ROW_SUMMARY = 2
        const val ROW_PARTIAL = 3
        const val ROW_COMPLETE = 4
        const val ROW_BLANK = 5
    }

    private val prefManager = PrefManager(context)
    /**
     * Holds one ROW_ constant per displayed row and always ends with ROW_BLANK.
     */
    private val rows = mutableListOf<Int>()
    var customerSort = CustomerSort.FirstName
    var grossTotal: BigDecimal = BigDecimal.ZERO
    var salesTax: BigDecimal = BigDecimal.ZERO
    var retailerTax: BigDecimal = BigDecimal.ZERO
    /**
     * Index of the first row of each order section. It is read only for rows of that section, so a
     * value left over from an earlier call in which the section was empty is never used.
     */
    private var completeOffset = 0
    private var partialOffset = 0

    init {
        // Stored ordinal of the sort; any value outside the enum's ordinals falls back to
        // FirstName.
        val index = prefManager.intPref("customerSortKey", CustomerSort.FirstName.ordinal)
        customerSort = if (index in CustomerSort.values().indices) {
            CustomerSort.values()[index]
        } else {
            CustomerSort.FirstName
        }
        updateOrders(partialOrders, completeOrders)
    }

    fun updateOrders(partialOrders: List<BatchOrder>, completeOrders: List<BatchOrder>) {
        this.partialOrders = partialOrders
        this.completeOrders = completeOrders
        // The totals cover completeOrders only, so partial orders add nothing to the summary.
        grossTotal = completeOrders.map { it.grandTotalAmount }.sum()
        salesTax = completeOrders.map { it.taxAmount }.sum()
        retailerTax = completeOrders.map { it.useTaxAmount }.sum()

        // For example, 2 partial and 3 complete orders give [header, partial, partial, summary,
        // header, complete, complete, complete, blank], with partialOffset 1 and completeOffset 5.
        rows.clear()
        if (partialOrders.isNotEmpty()) {
            rows.add(ROW_HEADER_PARTIAL)
            partialOffset = rows.size
            repeat(partialOrders.size) {
                rows.add(ROW_PARTIAL)
            }
        }

        // The summary row sits above the complete header and appears only when there is at least
        // one complete order.
        if (completeOrders.isNotEmpty()) {
            rows.add(ROW_SUMMARY)
            rows.add(ROW_HEADER_COMPLETE)
            completeOffset = rows.size
            repeat(completeOrders.size) {
                rows.add(ROW_COMPLETE)
            }
        }
        // The blank row is added even when both lists are empty, so the list then has exactly one
        // row.
        rows.add(ROW_BLANK)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return rows.size
    }

    override fun getItemViewType(position: Int): Int {
        return rows[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ROW_HEADER_PARTIAL -> HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_header, parent, false))
            ROW_HEADER_COMPLETE -> HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_header, parent, false))
            ROW_SUMMARY -> SummaryViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_payment_summary, parent, false)
            )
            // The flag is fixed when the holder is created, so a later change to customerSort
            // reaches only holders created after it.
            ROW_PARTIAL, ROW_COMPLETE -> OrderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_order, parent, false),
                customerSort != CustomerSort.LastName
            )
            ROW_BLANK -> BlankViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_blank, parent, false))
            else -> HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_header, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // Both header types share HeaderViewHolder, so the row type decides which count and
            // which plural text are used.
            if (getItemViewType(position) == ROW_HEADER_PARTIAL) {
                // The size is passed twice: once to choose the plural form and once as the format
                // argument.
                val header = context.resources.getQuantityString(
                    R.plurals.new_payment_group_partial_orders_format,
                    partialOrders.size,
                    partialOrders.size
                )
                holder.bind(header)
            } else {
                val header = context.resources.getQuantityString(
                    R.plurals.new_payment_group_complete_orders_format,
                    completeOrders.size,
                    completeOrders.size
                )
                holder.bind(header)
            }
        } else if (holder is OrderViewHolder) {
            if (getItemViewType(position) == ROW_PARTIAL) {
                holder.bind(partialOrders[position - partialOffset], listener)
            } else {
                // Continuing the example, position 6 minus completeOffset 5 gives
                // completeOrders[1].
                holder.bind(completeOrders[position - completeOffset], listener)
            }
        } else if (holder is SummaryViewHolder) {
            holder.bind()
        } else if (holder is BlankViewHolder) {
            // No binding needed
        }
    }

    inner class SummaryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        private val grossTotalValue: TextView = view.findViewById(R.id.grossTotal)
        private val salesTaxValue: TextView = view.findViewById(R.id.salesTax)
        private val retailerTaxValue: TextView = view.findViewById(R.id.useTax)

        /**
         * Reads the adapter's current totals, so each rebind shows the values from the latest
         * updateOrders call.
         */
        fun bind() {
            grossTotalValue.text = grossTotal.formatCurrency()
            salesTaxValue.text = salesTax.formatCurrency()
            retailerTaxValue.text = retailerTax.formatCurrency()
        }
    }
}
