/*
 * Lays out a payment batch as a RecyclerView list. The list has an optional error row, a row with
 * the payment date and a row of batch totals. After those comes either a no-orders row or the
 * batch's orders, grouped by status under header rows. The init block runs once and builds rows,
 * which holds one view type per adapter position, along with summaryMap, headerMap and one offset
 * per group. getItemViewType reads rows, onCreateViewHolder picks a holder and layout for that
 * type, and onBindViewHolder uses the type, the group's summary and its offset to find the order a
 * position shows.
 */
package com.melnelix.bless.payment

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.R
import com.melnelix.bless.control.HeaderViewHolder
import com.melnelix.bless.control.OrderClickListener
import com.melnelix.bless.control.OrderHeader
import com.melnelix.bless.control.OrderHeaderViewHolder
import com.melnelix.bless.control.SingleLineViewHolder
import com.melnelix.bless.control.TitleViewHolder
import com.melnelix.bless.order.OrderSummary
import com.melnelix.bless.order.OrderSummaryStatus
import com.melnelix.bless.order.addOrdersForAdapter
import com.melnelix.bless.order.summarizeOrders
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.showIf
import com.gallelor.datamodel.Batch
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.OrderInfo
import com.gallelor.services.CustomerSort
import com.gallelor.services.FormatManager
import com.gallelor.services.PrefManager
import java.math.BigDecimal

/**
 * Rows, summaries and offsets are built once in init from the values passed at construction. Later
 * assignments to orders or batch reach only the binds that read those properties directly.
 */
class PaymentDetailsAdapter(

        val context: Context,
        val batchItem: Batch,
        orderList: List<BatchOrder>,
        private val orderClickListener: OrderClickListener



): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Used only when batchItem.isError, and then always at position 0, because init adds its row
     * before every other row.
     */
    inner class ErrorMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val errorMessage: TextView = view.findViewById(R.id.errorMessage)

        fun bind() {
            // Falls back to the shared unknown text when the batch has no error message.
            errorMessage.text = batchItem.errorMessage ?: context.getText(R.string.unknown)
        }
    }

    /**
     * Shows the batch totals. The amounts come from the adapter's mutable batch property, not from
     * batchItem.
     */
    inner class DetailsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val totalCheckCash: TextView = view.findViewById(R.id.totalCheckCash)
        private val totalCreditCard: TextView = view.findViewById(R.id.totalCreditCard)

        private val grossTotal: TextView = view.findViewById(R.id.grossTotal)

        private val myFundsCreditCard: TextView = view.findViewById(R.id.myFundsCreditCard)
        private val salesTax: TextView = view.findViewById(R.id.myFundsSalesTax)
        private val shippingTax: TextView = view.findViewById(R.id.myFundsShippingTax)
        private val useTax: TextView = view.findViewById(R.id.myFundsUseTax)
        private val processingFees: TextView = view.findViewById(R.id.myFundsProcessingFees)
        private val myFundsTotal: TextView = view.findViewById(R.id.myFundsTotal)

        private val myFundsSubTotal: TextView = view.findViewById(R.id.myFundsSubtotal)

        private val checkCashSubtotal: TextView = view.findViewById(R.id.checkCashSubtotal)

        private val netTotal: TextView = view.findViewById(R.id.netTotal)

        fun bind() {

            // Runs only while widthCalculation is still 0, so normally only the first bind
            // measures. If the measured width came out 0, the next bind would measure again.
            if (widthCalculation == 0) {

                // The formatted text of 99999 is measured at its natural width with an unspecified
                // spec, and that width becomes the fixed width for six amount views.
                totalCreditCard.text = BigDecimal(99999).formatCurrency()
                totalCreditCard.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

                widthCalculation = totalCreditCard.measuredWidth

                val textViewsToResize = listOf(
                        totalCreditCard, salesTax, shippingTax, useTax, processingFees, checkCashSubtotal
                )

                for (textView in textViewsToResize) {

                    // The width is set on the existing layout params and then assigned back, so
                    // that the view takes up the new width.
                    val layoutParams = textView.layoutParams
                    layoutParams.width = widthCalculation
                    textView.layoutParams = layoutParams
                }
            }

            totalCheckCash.text = batch.cashCheck.formatCurrency()
            totalCreditCard.text = batch.creditCard.formatCurrency()

            // Gross is the BigDecimal sum of cash/check and credit card, for example 100.00 plus
            // 250.50 gives 350.50.
            grossTotal.text = batch.cashCheck.add (batch.creditCard).formatCurrency()

            myFundsCreditCard.text = batch.creditCard.formatCurrency()
            salesTax.text = batch.salesTaxAmount.formatCurrency()
            shippingTax.text = batch.shippingTaxAmount.formatCurrency()
            useTax.text = batch.useTaxAmount.formatCurrency()
            processingFees.text = batch.creditCardFees.formatCurrency()
            myFundsTotal.text = batch.fundingAmount.formatCurrency()

            myFundsSubTotal.text = batch.fundingAmount.formatCurrency()

            checkCashSubtotal.text = batch.cashCheck.formatCurrency()

            netTotal.text = batch.netTotal.formatCurrency()
        }
    }

    /**
     * firstNameLastName is passed on to customerName to choose the name order. When showName is
     * false, the title shows only the order id and the subtitle is cleared.
     */
    inner class OrderViewHolder(

            val view: View,
            private val firstNameLastName: Boolean,
            private val showName: Boolean = true

    ) : RecyclerView.ViewHolder(view) {

        /**
         * There is one throttle per holder, so its state carries over to every order this holder
         * is rebound to.
         */
        private val codeThrottle = CodeThrottle()

        private val formatManager = FormatManager(view.context)

        private val title: TextView = view.findViewById(R.id.title)
        private val subtitle: TextView = view.findViewById(R.id.subtitle)
        private val amount: TextView = view.findViewById(R.id.amount)
        private val shipped: AppCompatImageView = view.findViewById(R.id.shippedIndicator)

        fun bind(order: BatchOrder, context: Context, orderClickListener: OrderClickListener) {

            val createdDateDisplay = formatManager.minDate().print(order.createdDate)

            // Transfers get a bold title and non-transfers reset it to normal. This reset is
            // needed because recycled holders keep the typeface from their last bind.
            if (order.isTransfer) {

                title.setTypeface(null, Typeface.BOLD)

                // When a transfer has no store name, the transfer store id must be non-null, or
                // the !! throws.
                if (order.transferToStoreName == null) {

                    title.text = context.getString(R.string.transfer_number_format, order.transferToStoreId!!.toInt())

                } else {

                    title.text = order.transferToStoreName
                }

                subtitle.text = context.getString(
                        R.string.two_strings,
                        context.getString(R.string.pop_up_label_transfer_id_format, order.orderId),
                        createdDateDisplay)

            } else {

                title.setTypeface(null, Typeface.NORMAL)

                if (showName) {

                    title.text = order.customerName(context.getString(R.string.pop_up_label_guest),
                            firstNameLastName)

                    subtitle.text = context.getString(
                            R.string.two_strings,
                            context.getString(R.string.order_number_format, order.orderId),
                            createdDateDisplay)

                } else {

                    title.text = context.getString(R.string.pop_up_label_order_id_format, order.orderId)
                    // The subtitle is cleared explicitly so that a recycled holder does not keep
                    // text from an earlier order.
                    subtitle.text = ""
                }
            }

            // The indicator needs a Complete status, isShipped exactly true (null counts as not
            // shipped) and an order that is not a return.
            shipped.showIf(order.orderStatus == OrderInfo.Status.Complete
                    && order.isShipped == true && !order.isReturn, true)

            amount.text = order.grandTotalAmount.formatCurrency()

            // Each bind replaces the previous listener, so a click always reports the order most
            // recently bound to this holder.
            view.setOnClickListener(View.OnClickListener {

                codeThrottle.throttle {

                    orderClickListener.onOrderClicked(order)
                }
            })
        }
    }

    /**
     * These are view type codes stored in rows. Each status group has a header type and an order
     * type, and onCreateViewHolder and onBindViewHolder branch on them.
     */
    companion object {

        const val ROW_INFO = 1
        const val ROW_DETAILS = 2
        const val ROW_NO_ORDERS = 3

        const val ROW_ERROR_MESSAGE = 4

        const val ROW_PARTIAL_HEADER = 5
        const val ROW_PARTIAL_ORDER = 6
        const val ROW_OPEN_HEADER = 7
        const val ROW_OPEN_ORDER = 8
        const val ROW_COMPLETE_HEADER = 9
        const val ROW_COMPLETE_ORDER = 10
        const val ROW_CANCEL_HEADER = 11
        const val ROW_CANCEL_ORDER = 12
        const val ROW_RETURN_HEADER = 13
        const val ROW_RETURN_ORDER = 14


    }


    /**
     * Shared by all DetailsViewHolder binds, and 0 means not yet measured.
     */
    var widthCalculation: Int = 0

    private val prefManager = PrefManager(context)
    private val formatManager = FormatManager(context)

    var orders = orderList
    var batch = batchItem

    /**
     * Passed to addOrdersForAdapter in init. onBindViewHolder reads it with !! under the key of
     * each header type found in rows, so every header row needs an entry here.
     */
    private val headerMap = mutableMapOf<Int, OrderHeader>()

    /**
     * Maps each order status to the summary of its group
     */
    private var summaryMap: Map<OrderSummaryStatus, OrderSummary> = mutableMapOf<OrderSummaryStatus, OrderSummary>()

    /**
     * Row type for each adapter position
     */
    private val rows = mutableListOf<Int>()

    private val customerSort: CustomerSort

    private var paymentDate: String? = null

    /**
     * Each offset is subtracted from an adapter position to get an index into its group's order
     * list, so it has to equal the position of that group's first order row. For example, if rows
     * holds INFO, DETAILS and PARTIAL_HEADER before the first partial order, an offset of 3 maps
     * positions 3, 4 and 5 to indexes 0, 1 and 2.
     */
    private var partialOffset: Int = 0
    private var openOffset: Int = 0
    private var completeOffset: Int = 0
    private var cancelOffset: Int = 0
    private var returnOffset: Int = 0

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = rows[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Every header type shares one holder and layout, and so does every order type. Order rows
        // show the first name first unless the customer sort is LastName.
        return when (viewType) {

            ROW_INFO -> SingleLineViewHolder (LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_single_line, parent, false))

            ROW_DETAILS -> DetailsViewHolder (LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_payment_details, parent, false))

            ROW_NO_ORDERS -> TitleViewHolder (LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_title, parent, false))

            ROW_ERROR_MESSAGE -> ErrorMessageViewHolder (LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_batch_error_message, parent, false))

            ROW_PARTIAL_HEADER,
            ROW_OPEN_HEADER,
            ROW_COMPLETE_HEADER,
            ROW_CANCEL_HEADER,
            ROW_RETURN_HEADER -> OrderHeaderViewHolder (LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_header_count, parent, false))

            ROW_PARTIAL_ORDER,
            ROW_OPEN_ORDER,
            ROW_COMPLETE_ORDER,
            ROW_CANCEL_ORDER,
            ROW_RETURN_ORDER -> OrderViewHolder (
                    LayoutInflater.from(parent.context).inflate(R.layout.row_order_base, parent, false),
                    customerSort != CustomerSort.LastName)

            // treat all other cases as orders
            else -> OrderViewHolder (
                    LayoutInflater.from(parent.context).inflate(R.layout.row_four_string, parent, false), true)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {

            is SingleLineViewHolder -> holder.bind(paymentDate ?: context.getString(R.string.unknown))

            is DetailsViewHolder -> holder.bind()

            is TitleViewHolder -> holder.bind(context.getString(R.string.payment_label_no_orders))

            is ErrorMessageViewHolder -> holder.bind()

            is HeaderViewHolder -> holder.bind(
                    context.resources.getQuantityString(R.plurals.payment_group_orders_format,
                            orders.size, orders.size))

            is OrderHeaderViewHolder -> {

                // A single holder class serves all five headers, so the row type picks which
                // headerMap entry it shows.
                when (getItemViewType(position)) {

                    ROW_PARTIAL_HEADER -> holder.bind(headerMap[ROW_PARTIAL_HEADER]!!)
                    ROW_OPEN_HEADER -> holder.bind(headerMap[ROW_OPEN_HEADER]!!)
                    ROW_COMPLETE_HEADER -> holder.bind(headerMap[ROW_COMPLETE_HEADER]!!)
                    ROW_CANCEL_HEADER -> holder.bind(headerMap[ROW_CANCEL_HEADER]!!)
                    ROW_RETURN_HEADER -> holder.bind(headerMap[ROW_RETURN_HEADER]!!)

                }
            }

            is OrderViewHolder -> {

                // The row type selects the status group. position minus that group's offset then
                // gives the index into the group's orders.
                val itemViewType = getItemViewType(position)

                when (itemViewType) {

                    ROW_PARTIAL_ORDER -> holder.bind(
                            summaryMap[OrderSummaryStatus.Partial]!!.orders[(position - partialOffset)],
                            context, orderClickListener)

                    ROW_OPEN_ORDER -> holder.bind(
                            summaryMap[OrderSummaryStatus.Open]!!.orders[(position - openOffset)],
                            context, orderClickListener)

                    ROW_COMPLETE_ORDER -> holder.bind(
                            summaryMap[OrderSummaryStatus.Complete]!!.orders[(position - completeOffset)],
                            context, orderClickListener)

                    ROW_CANCEL_ORDER -> holder.bind(
                            summaryMap[OrderSummaryStatus.Cancelled]!!.orders[(position - cancelOffset)],
                            context, orderClickListener)

                    ROW_RETURN_ORDER -> holder.bind(
                            summaryMap[OrderSummaryStatus.Returned]!!.orders[(position - returnOffset)],
                            context, orderClickListener)
                }
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in the order they appear. This block comes
     * after rows, headerMap, prefManager, formatManager, orders and batch, so all of them are set
     * by the time it runs. It must also assign customerSort, which has no initializer.
     */
    init {

        val prefCustomerSort = prefManager.intPref(
                "customerSortKey",
                CustomerSort.FirstName.ordinal)

        // A stored ordinal outside the enum's range, such as -1, falls back to FirstName, so a bad
        // preference cannot cause an index error.
        customerSort = if (prefCustomerSort in 0 until CustomerSort.values().size)
            CustomerSort.values()[prefCustomerSort] else CustomerSort.FirstName

        // paymentDate stays null without a createdDate. The ROW_INFO row then shows the unknown
        // text.
        if (batch.createdDate != null) {

            paymentDate = formatManager.dateTime().print(batch.createdDate)
        }

        // The error row is added before the info and details rows, so it shows at the top.
        if (batchItem.isError) {

            rows.add(ROW_ERROR_MESSAGE)
        }

        rows.add(ROW_INFO)
        rows.add(ROW_DETAILS)

        if (orders.isEmpty()) {

            rows.add(ROW_NO_ORDERS)

        } else {

            // Each group below is read with !!, so summarizeOrders must return an entry for all
            // five statuses. Groups are added in the order partial, open, complete, cancelled,
            // returned, and that order is the order in which they appear in the list.
            summaryMap = summarizeOrders(orders)

            summaryMap[OrderSummaryStatus.Partial]!!.let {

                // The call gets rows and headerMap to fill, and its return value is stored as the
                // offset that onBindViewHolder subtracts for partial order rows.
                partialOffset = addOrdersForAdapter(
                        context, headerMap, rows, it,
                        ROW_PARTIAL_HEADER, ROW_PARTIAL_ORDER,
                        R.plurals.summary_group_partially_paid_format, R.drawable.badge_circle_partial)
            }

            summaryMap[OrderSummaryStatus.Open]!!.let {

                openOffset = addOrdersForAdapter(
                        context, headerMap, rows, it,
                        ROW_OPEN_HEADER, ROW_OPEN_ORDER,
                        R.plurals.summary_group_open_orders_format, R.drawable.badge_circle_open)
            }

            summaryMap[OrderSummaryStatus.Complete]!!.let {

                completeOffset = addOrdersForAdapter(
                        context, headerMap, rows, it,
                        ROW_COMPLETE_HEADER, ROW_COMPLETE_ORDER,
                        R.plurals.summary_group_complete_orders_format, R.drawable.badge_circle_complete)
            }

            summaryMap[OrderSummaryStatus.Cancelled]!!.let {

                cancelOffset = addOrdersForAdapter(
                        context, headerMap, rows, it,
                        ROW_CANCEL_HEADER, ROW_CANCEL_ORDER,
                        R.plurals.summary_group_canceled_orders_format, R.drawable.badge_circle_cancel)
            }

            summaryMap[OrderSummaryStatus.Returned]!!.let {

                returnOffset = addOrdersForAdapter(
                        context, headerMap, rows, it,
                        ROW_RETURN_HEADER, ROW_RETURN_ORDER,
                        R.plurals.summary_group_return_orders_format, R.drawable.badge_circle_return)
            }
        }
    }
}
