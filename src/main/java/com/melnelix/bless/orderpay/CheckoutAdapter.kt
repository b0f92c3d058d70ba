/*
 * Shows the checkout summary for the current order as one status row, then a header and the
 * order's transactions with the newest first when there are any. The rows list holds the view type
 * of each fixed leading position, and any position past it belongs to a transaction that
 * TransactionSection binds. Binding the status row also recomputes remainingDue, so it stays zero
 * until that row has been bound at least once. Construction, counting and binding all require
 * viewModel.orderData to be non-null.
 */
package com.melnelix.bless.orderpay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.R
import com.melnelix.bless.control.HeaderViewHolder
import com.melnelix.bless.control.TransactionSection
import com.melnelix.bless.control.ValueViewHolder
import com.gallelor.controls.compatDrawable
import com.gallelor.controls.formatCurrency
import com.gallelor.datamodel.paymentTotal
import com.gallelor.datamodel.Transaction
import java.math.BigDecimal

/**
 * The adapter that we use to display the summary and the transactions of the order
 * that is being checked out.
 */
class CheckoutAdapter(
    val context: Context,
    val viewModel: CheckoutViewModel
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The calculated remaining balance on the order.
     */
    var remainingDue: BigDecimal = BigDecimal.ZERO
        /**
         * Only OrderStatusViewHolder.bind writes this, each time the status row is bound.
         */
        private set

    /**
     * One view type per fixed leading position, indexed by adapter position; ROW_TRANSACTION is
     * never stored here.
     */
    private val rows = mutableListOf<Int>()
    /**
     * Filled in init with the order's transactions reversed, so the last entry in orderData
     * appears first.
     */
    private var transactions = mutableListOf<Transaction>()

    private var transactionSection: TransactionSection

    init {
        rows.add(ROW_STATUS)

        // The header is added only when there are transactions, so an order without any shows just
        // the status row and getItemCount returns 1.
        if (viewModel.orderData!!.transactions.isNotEmpty()) {
            rows.add(ROW_HEADER)
            transactions.addAll(viewModel.orderData!!.transactions.asReversed())
        }

        transactionSection = TransactionSection(
            0,
            R.layout.row_subtitle_amount,
            context,
            transactions
        )
    }


    /**
     * Any position at or past rows.size is a transaction, and so is NO_POSITION. For example, with
     * rows [STATUS, HEADER] and three transactions, position 3 gives ROW_TRANSACTION.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == RecyclerView.NO_POSITION ||
            position >= rows.size
        ) {
            ROW_TRANSACTION
        } else {
            rows[position]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View

        return when (viewType) {
            ROW_STATUS -> {
                view = LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.row_checkout, parent, false)
                OrderStatusViewHolder(view)
            }

            ROW_HEADER -> {
                HeaderViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.row_header,
                        parent,
                        false
                    )
                )
            }

            ROW_TRANSACTION -> {
                ValueViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.row_subtitle_amount_small,
                        parent,
                        false
                    )
                )
            }

            else -> {
                HeaderViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.row_header,
                        parent,
                        false
                    )
                )
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the position rather than read from the holder, so each
        // cast below relies on onCreateViewHolder having built the matching holder for that type.
        when (getItemViewType(position)) {
            ROW_STATUS -> {
                (holder as OrderStatusViewHolder).bind()
            }

            ROW_HEADER -> {
                val viewHolder = holder as HeaderViewHolder
                viewHolder.bind(context.getString(R.string.order_group_transactions))
            }

            ROW_TRANSACTION -> {
                // Subtracting the fixed rows turns the adapter position into an index into the
                // reversed list: with two fixed rows, position 2 becomes 0, the newest
                // transaction.
                transactionSection.onBindViewHolder(holder, position - rows.size)
            }

            else -> {
                (holder as HeaderViewHolder).bind("")
            }
        }
    }

    override fun getItemCount(): Int {
        // Counts from orderData's current transaction list, not from the copy taken in init.
        return rows.size + viewModel.orderData!!.transactions.size
    }


    /**
     * ViewHolder for the order summary
     */
    inner class OrderStatusViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val orderNumber: TextView = view.findViewById(R.id.orderNumber)
        private val status: TextView = view.findViewById(R.id.status)
        private val customerName: TextView = view.findViewById(R.id.customerName)
        private val orderSubtotal: TextView = view.findViewById(R.id.orderSubtotal)
        private val salesTax: TextView = view.findViewById(R.id.salesTax)
        private val shippingHandling: TextView = view.findViewById(R.id.shippingHandling)
        private val customerTotal: TextView = view.findViewById(R.id.customerTotal)
        private val payment: TextView = view.findViewById(R.id.orderPayment)
        private val remaining: TextView = view.findViewById(R.id.orderRemaining)

        fun bind() {
            val grandTotalAmount = viewModel.orderData!!.orderInfo.orderGrandTotalAmount
            val paymentAmount = viewModel.orderData!!.transactions.paymentTotal()
            val taxAmount = viewModel.orderData!!.orderInfo.orderTaxAmount
            val shippingAmount = viewModel.orderData!!.orderInfo.shippingAmount
            // The subtotal is worked back from the grand total, not read from the order. For
            // example, a 100.00 total with 8.00 tax and 5.00 shipping gives 87.00.
            val subtotalAmount = grandTotalAmount.subtract(taxAmount).subtract(shippingAmount)

            // Grand total minus the sum paymentTotal gives over the transactions. For example,
            // 100.00 minus 60.00 paid leaves 40.00; overpayment makes the value negative.
            remainingDue = viewModel.orderData!!.orderInfo.orderGrandTotalAmount.subtract(
                paymentAmount
            )

            // A transfer shows the store's name, falling back to the LLRStoreId as text. Otherwise
            // the customer's name is shown only when a customer is present, and if not the name
            // text is left unchanged.
            if (viewModel.orderData!!.orderInfo.orderIsTransfer) {
                customerName.text =
                    if (viewModel.store!!.storeName != null) {
                        viewModel.store!!.storeName
                    } else {
                        viewModel.store!!.LLRStoreId.toString()
                    }
            } else if (viewModel.customer != null) {
                customerName.text = viewModel.customer!!.customerName("", true)
            }


            orderNumber.text = viewModel.orderData!!.orderInfo.orderId.toString()

            // A return gets the return badge and label whatever its orderStatus is; every other
            // order takes both its background and its text from orderStatus.
            if (viewModel.orderData!!.orderInfo.orderIsReturn) {
                status.text = context.getString(R.string.order_status_return)
                status.background = context.compatDrawable(R.drawable.badge_status_return)
            } else {
                status.background =
                    context.compatDrawable(viewModel.orderData!!.orderInfo.orderStatus.backgroundId)
                status.text =
                    context.getString(viewModel.orderData!!.orderInfo.orderStatus.displayId)
            }
            orderSubtotal.text = subtotalAmount.formatCurrency()
            salesTax.text = taxAmount.formatCurrency()
            shippingHandling.text = shippingAmount.formatCurrency()

            customerTotal.text = grandTotalAmount.formatCurrency()
            payment.text = paymentAmount.formatCurrency()

            remaining.text = remainingDue.formatCurrency()
        }
    }

    /**
     * View type codes: rows holds only STATUS and HEADER, and TRANSACTION is inferred from the
     * position.
     */
    companion object {
        const val ROW_STATUS = 0
        const val ROW_HEADER = 1
        const val ROW_TRANSACTION = 2
    }
}
