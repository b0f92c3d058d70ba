/*
 * Displays payment batches in a RecyclerView, one row per Batch plus a single blank row at the
 * end. Callers fill it through clear and addBatches, and both redraw the whole list.
 * getItemViewType picks a normal or an error layout for each batch. Both layouts are bound by the
 * same PaymentViewHolder, and a click on a row passes its batch to the listener inside
 * codeThrottle.throttle.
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
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.formatCurrency
import com.gallelor.datamodel.Batch
import com.gallelor.services.FormatManager

class PaymentListAdapter(val context: Context, val listener: PaymentClickedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ROW_BATCH = 1
        const val ROW_BATCH_ERROR = 2
        const val ROW_BLANK = 3
    }

    private val formatManager = FormatManager(context)
    /**
     * Backing list: positions 0 until size map to batches, and position size is the blank row.
     */
    private val batches = mutableListOf<Batch>()

    fun clear() {
        batches.clear()
        notifyDataSetChanged()
    }

    fun addBatches(newBatches: List<Batch>) {
        batches.addAll(newBatches)
        notifyDataSetChanged()
    }

    /**
     * Counts batches only, unlike getItemCount, which also counts the blank row.
     */
    val batchCount: Int
        get() = batches.size

    override fun getItemCount(): Int {
        // Adds one row for the trailing blank; for example, 3 batches give 4 rows with the blank
        // at position 3.
        return batches.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Checked first so that batches[position] is never read at the blank position.
        return if (position == batches.size) {
            ROW_BLANK
        } else if (batches[position].isError) {
            ROW_BATCH_ERROR
        } else {
            ROW_BATCH
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ROW_BATCH -> PaymentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_four_string, parent, false))
            ROW_BATCH_ERROR -> PaymentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_batch_error, parent, false))
            ROW_BLANK -> BlankViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_blank, parent, false))
            else -> BlankViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_blank, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only batch rows are bound and the blank holder is skipped, so position here is always a
        // valid batch index.
        if (holder is PaymentViewHolder) {
            holder.bind(batches[position])
        }
    }

    private inner class PaymentViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val codeThrottle = CodeThrottle()
        private val amount: TextView = view.findViewById(R.id.status)
        private val orderNum: TextView = view.findViewById(R.id.title)
        private val subtitle: TextView = view.findViewById(R.id.subtitle)

        fun bind(batch: Batch) {
            amount.text = batch.fundingAmount.formatCurrency()
            // A missing created date gives an empty subtitle instead of a formatted date.
            subtitle.text = if (batch.createdDate == null) {
                ""
            } else {
                batch.createdDate!!.let { formatManager.dateTime().print(it) }
            }
            orderNum.text = batch.batchId.toString()
            // The click listener is set again on every bind, so a recycled view reports the batch
            // it now shows.
            view.setOnClickListener {
                codeThrottle.throttle {
                    listener.onPaymentClicked(batch)
                }
            }
        }
    }
}
