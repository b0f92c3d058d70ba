/*
 * Supplies one RecyclerView section with one row per Transaction, each shown as a description and
 * a signed currency amount in a ValueViewHolder. A row whose voidPaymentId matches another
 * transaction in the same list uses that transaction's amount and wraps its action text. Every row
 * shares the single view type given by the caller.
 */
package com.melnelix.bless.control

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.melnelix.bless.R
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.isZero
import com.gallelor.datamodel.Transaction

import java.math.BigDecimal

class TransactionSection(
    sectionOffset: Int,
    private val rowType: Int,
    val context: Context,
    private val transactions: List<Transaction>) : SectionInfo(R.string.order_group_transactions, sectionOffset) {

    override fun rowCount(): Int {
        return transactions.size
    }

    /**
     * The holder is cast to ValueViewHolder, so any other holder type makes the cast throw.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position outside the list leaves the holder unbound instead of throwing.
        if (transactions.isEmpty() || position >= transactions.size) {
            return
        }

        val transaction = transactions[position]
        // A Void action negates the amount; for example, 12.50 is shown as -12.50.
        val adjustment = if (transaction.action == Transaction.ActionType.Void) BigDecimal(-1) else BigDecimal.ONE

        var amount = transaction.paymentAmount
        // The lookup below scans the whole list and takes the first transaction whose paymentId
        // matches.
        val description = if (transaction.voidPaymentId != null) {
            // Get actionString from void target
            val debitTxRow = transactions.firstOrNull { it.paymentId == transaction.voidPaymentId }
            if (debitTxRow == null) {
                // no void target, show raw void row
                transaction.actionString(context)
            } else {
                // show using void target
                amount = debitTxRow.paymentAmount
                context.getString(R.string.transaction_action_void_format, debitTxRow.actionString(context))
            }
        } else {
            // No void target id, just write action
            transaction.actionString(context)
        }

        (holder as ValueViewHolder).bind(description, if (amount.isZero()) "" else (amount * adjustment).formatCurrency())
    }

    override fun itemViewType(row: Int): Int {
        return rowType
    }
}
