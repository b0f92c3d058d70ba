/*
 * Builds a scrolling detail view of one order: a summary block, action buttons, the item list,
 * money totals, receipt notes and the payment transactions. The constructor works out once, from
 * orderData, a flat list of row-type codes plus the start index of the items and of the
 * transactions. getItemViewType reads that list, onCreateViewHolder inflates one layout per code,
 * and onBindViewHolder picks a holder by its class and maps the position into items or
 * transactions through those start indexes. Every tap goes through a CodeThrottle to
 * OrderDetailListener, with an OrderAction and a string resource id. isCancelAvailable only
 * changes when the actions row is bound.
 */
package com.melnelix.bless.order

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melnelix.bless.GlideApp
import com.melnelix.bless.R
import com.melnelix.bless.control.HeaderViewHolder
import com.melnelix.bless.control.ValueViewHolder
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.compatDrawable
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.formatHangerCode
import com.gallelor.controls.isNotZero
import com.gallelor.controls.isZero
import com.gallelor.controls.showIf
import com.gallelor.controls.viewsVisibility
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.OrderData
import com.gallelor.datamodel.OrderInfo
import com.gallelor.datamodel.OrderItem
import com.gallelor.datamodel.Store
import com.gallelor.datamodel.StoreInfo
import com.gallelor.datamodel.Transaction
import com.gallelor.datamodel.cashTenderedTotal
import com.gallelor.datamodel.checkTotal
import com.gallelor.datamodel.creditCardTotal
import com.gallelor.datamodel.paymentTotal
import com.gallelor.services.CustomerSort
import com.gallelor.services.FormatManager
import com.gallelor.services.PrefManager
import java.math.BigDecimal
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Adapter for one order whose row layout is fixed at construction: later changes to orderData's
 * item or transaction lists are not reflected in rows. The store-to-row mapping is only valid for
 * the data present when the constructor ran.
 */
class OrderDetailsAdapter(
        val context: Context,
        val customerMinimal: Customer?,
        val store: Store?,
        val popupName: String,
        val orderData: OrderData,
        val listener: OrderDetailListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {
    /**
     * Resolved lazily through Koin, but it is first read in init, so a StoreInfo binding must be
     * available when the adapter is constructed.
     */
    private val storeInfo: StoreInfo by inject()

    /**
     * Written only by ActionsViewHolder.bind from the order status, so it reads false until the
     * actions row has been bound at least once, and stays false when the store is read-only
     * because that row is then never added.
     */
    var isCancelAvailable = false
        private set

    /**
     * View-type codes; they are stored directly in rows and returned by getItemViewType, so each
     * must stay distinct. Both header codes share one layout and holder class.
     */
    companion object {
        const val ROW_SUMMARY = 0
        const val ROW_ACTIONS = 1
        const val ROW_RECEIPT_NOTES = 2
        const val ROW_TOTALS = 3
        const val ROW_ITEM_HEADER = 4
        const val ROW_ITEM = 5
        const val ROW_TRANS_HEADER = 6
        const val ROW_TRANSACTION = 7
    }

    /**
     * Kinds of request sent through OrderDetailListener.onOrderAction; the adapter only reports
     * them and does not perform any of them.
     */
    enum class OrderAction {
        CheckOut,
        CancelOrder,
        Complete,
        ReturnOrder,
        SendInvoice,
        SendReceipt,
        ShowPopUp,
        ShowBatch,
        ShowOrder,
        ShipOrder,
        CopyLink,
        EditOrder
    }

    /**
     * Callbacks the adapter uses for every user tap; all calls are wrapped in a CodeThrottle owned
     * by the holder that was tapped.
     */
    interface OrderDetailListener {
        fun onCustomerClicked(customer: Customer)
        fun onItemImageClicked(orderItem: OrderItem, imageDrawable: Drawable)
        fun onOrderAction(action: OrderAction, showId: Int)
        fun onStoreClicked(store: Store)
    }

    private val prefManager = PrefManager(context)
    private val formatManager = FormatManager(context)
    /**
     * One entry per adapter position holding a ROW_ code; its size is the item count.
     */
    private val rows: MutableList<Int> = mutableListOf()
    /**
     * A reversed view of orderData.transactions, so position 0 of this list is the last element of
     * the source list; every transaction lookup, count and total in this class goes through this
     * view.
     */
    private val transactions = orderData.transactions.asReversed()
    /**
     * Adapter position of the first ROW_ITEM; subtracting it turns a position into an index into
     * orderData.items. Stays 0 when there are no items.
     */
    private var itemOffset = 0
    /**
     * Adapter position of the first ROW_TRANSACTION, used the same way for transactions; stays 0
     * when there are none.
     */
    private var transOffset = 0

    /**
     * Example: not read-only, 2 items, receipt notes, 3 transactions gives rows
     * [0,1,4,5,5,3,2,6,7,7,7], itemOffset 3 and transOffset 8. Empty item or transaction lists
     * drop their header as well as their rows.
     */
    init {
        rows.add(ROW_SUMMARY)
        if (!storeInfo.isStoreReadOnly) rows.add(ROW_ACTIONS)
        if (orderData.items.isNotEmpty()) {
            rows.add(ROW_ITEM_HEADER)
            // Captured before the item rows are appended, so it equals the position of the first
            // item row.
            itemOffset = rows.size
            for (i in orderData.items.indices) rows.add(ROW_ITEM)
        }
        rows.add(ROW_TOTALS)
        val notes = orderData.orderInfo.receiptNotes
        // A null or empty note adds no notes row, so NoteViewHolder is never bound without text.
        if (notes != null && notes.isNotEmpty()) rows.add(ROW_RECEIPT_NOTES)
        if (transactions.isNotEmpty()) {
            rows.add(ROW_TRANS_HEADER)
            // Captured the same way as itemOffset, after the transaction header has been added.
            transOffset = rows.size
            for (i in transactions.indices) rows.add(ROW_TRANSACTION)
        }
    }

    override fun getItemViewType(position: Int) = rows[position]

    /**
     * Both header codes inflate row_header into a HeaderViewHolder, so onBindViewHolder must
     * consult rows[position] to tell them apart.
     */
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            ROW_SUMMARY -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_order_summary, parent, false)
                OrderSummaryViewHolder(view)
            }
            ROW_ACTIONS -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_order_actions, parent, false)
                ActionsViewHolder(view)
            }
            ROW_RECEIPT_NOTES -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_customer_note, parent, false)
                NoteViewHolder(view)
            }
            ROW_TOTALS -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_order_totals, parent, false)
                OrderTotalsViewHolder(view)
            }
            ROW_ITEM_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_header, parent, false)
                HeaderViewHolder(view)
            }
            ROW_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_order_item, parent, false)
                ItemViewHolder(view)
            }
            ROW_TRANS_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_header, parent, false)
                HeaderViewHolder(view)
            }
            ROW_TRANSACTION -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_subtitle_amount_small, parent, false)
                ValueViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_header, parent, false)
                HeaderViewHolder(view)
            }
        }
    }

    /**
     * Dispatch is by holder class, not view type; the offsets from init turn a position into an
     * index, e.g. position 4 with itemOffset 3 binds orderData.items[1].
     */
    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
    ) {
        when (holder) {
            is OrderSummaryViewHolder -> holder.bind()
            is ActionsViewHolder -> holder.bind(orderData.orderInfo)
            is OrderTotalsViewHolder -> holder.bind()
            is NoteViewHolder -> holder.bind()
            is HeaderViewHolder -> {
                // The item header and the transaction header share HeaderViewHolder, so the row
                // code decides which text to build.
                if (rows[position] == ROW_ITEM_HEADER) {
                    // With no points the header is just the piece count; with points, the piece
                    // count is combined with a points phrase when the status gives one.
                    if (orderData.orderInfo.pointsEarned != 0) {
                        val pieceText = context.resources.getQuantityString(
                                R.plurals.order_group_piece_format,
                                orderData.items.size,
                                orderData.items.size)
                        // Complete non-return orders show points earned, Open or PartiallyPaid
                        // orders show points as pending, and every other status (including a
                        // completed return) yields an empty string.
                        val pointsText = when {
                            orderData.orderInfo.orderStatus == OrderInfo.Status.Complete && !orderData.orderInfo.orderIsReturn -> {
                                context.resources.getQuantityString(
                                        R.plurals.order_group_points_format,
                                        orderData.orderInfo.pointsEarned,
                                        orderData.orderInfo.pointsEarned)
                            }
                            orderData.orderInfo.orderStatus == OrderInfo.Status.Open || orderData.orderInfo.orderStatus == OrderInfo.Status.PartiallyPaid -> {
                                context.resources.getQuantityString(
                                        R.plurals.order_group_points_pending_format,
                                        orderData.orderInfo.pointsEarned,
                                        orderData.orderInfo.pointsEarned)
                            }
                            else -> ""
                        }
                        // An empty points phrase falls back to the plain piece count, the same
                        // text as when no points were earned.
                        if (pointsText.isNotBlank()) {
                            val string = context.getString(R.string.order_group_piece_reward_format, pieceText, pointsText)
                            holder.bind(string)
                        } else {
                            val items = context.resources.getQuantityString(
                                    R.plurals.order_group_piece_format,
                                    orderData.items.size,
                                    orderData.items.size)
                            holder.bind(items)
                        }
                    } else {
                        val itemsText = context.resources.getQuantityString(
                                R.plurals.order_group_piece_format,
                                orderData.items.size,
                                orderData.items.size)
                        holder.bind(itemsText)
                    }
                } else {
                    val transText = context.resources.getQuantityString(
                            R.plurals.order_group_transaction_format,
                            transactions.size,
                            transactions.size)
                    holder.bind(transText)
                }
            }
            is ItemViewHolder -> {
                // Always true for this holder, since only ROW_ITEM creates an ItemViewHolder.
                if (getItemViewType(position) == ROW_ITEM) {
                    holder.bindItem(orderData.items[position - itemOffset])
                }
            }
            is ValueViewHolder -> {
                // Index into the reversed transaction view, e.g. position 9 with transOffset 8
                // binds transactions[1].
                val item = transactions[position - transOffset]
                bindTransaction(holder, item)
            }
        }
    }

    override fun getItemCount(): Int = rows.size

    /**
     * Writes one transaction line: the action text and a signed amount. Void transactions are
     * multiplied by -1, everything else by 1.
     */
    private fun bindTransaction(
            holder: ValueViewHolder,
            transaction: Transaction
    ) {
        val multiplier = if (transaction.action == Transaction.ActionType.Void) {
            BigDecimal(-1)
        } else {
            BigDecimal.ONE
        }

        var action: String
        var amount = transaction.paymentAmount
        // A void shows the action and amount of the payment it cancels
        if (transaction.voidPaymentId != null) {
            // The cancelled payment is looked up by paymentId only among this order's
            // transactions; if it is not there the void shows its own action text and its own
            // paymentAmount, still negated.
            val orig = transactions.find { it.paymentId == transaction.voidPaymentId }
            if (orig == null) {
                action = transaction.actionString(context)
            } else {
                action = context.getString(
                        R.string.transaction_action_void_format,
                        orig.actionString(context))
                // Example: a void of a 20.00 payment shows the void format around the payment's
                // action and -20.00, whatever the void's own paymentAmount is.
                amount = orig.paymentAmount
            }
        } else {
            action = transaction.actionString(context)
        }

        // A zero amount shows as blank rather than as a formatted zero, both for plain
        // transactions and for voids of zero payments.
        val money = if (amount.isZero()) {
            ""
        } else {
            amount.multiply(multiplier).formatCurrency()
        }
        holder.bind(action, money)
    }

    /**
     * Holder for one order line; its CodeThrottle is per holder, so taps on different rows are
     * throttled separately.
     */
    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val imageZoom: ImageView = view.findViewById(R.id.imageZoom)
        val imageZoomRect: View = view.findViewById(R.id.imageZoomRect)
        val title: TextView = view.findViewById(R.id.title)
        val subtitle: TextView = view.findViewById(R.id.subtitle)
        val amount: TextView = view.findViewById(R.id.amount)
        val discount: TextView = view.findViewById(R.id.amountDiscount)
        val loyalty: AppCompatImageView = view.findViewById(R.id.loyalty)
        val hangerCode: TextView = view.findViewById(R.id.hangerCode)
        private val codeThrottle = CodeThrottle()

        fun bindItem(item: OrderItem) {
            title.text = item.itemName
            // Hidden on every bind; this holder never fills the subtitle.
            subtitle.visibility = View.GONE

            loyalty.showIf(item.isRewardApplied, true)
            // INVISIBLE keeps the code's space in the layout so rows with and without a code line
            // up; the text is only replaced when a code exists.
            if (item.hangerCode.isNullOrEmpty()) {
                hangerCode.visibility = View.INVISIBLE
            } else {
                hangerCode.visibility = View.VISIBLE
                hangerCode.text = item.hangerCode!!.formatHangerCode()
            }
            amount.text = item.itemSalesAmount.formatCurrency()
            // The discount is computed on absolute values and the sign is applied afterwards: with
            // a calculated discount of 2.00, a sale of 10.00 shows -2.00 and a negative sale of
            // -10.00 shows 2.00.
            val amountDiscount = item.itemDiscountTypeDefsCode
                    .calculateDiscount(
                            item.itemSalesAmount.abs(),
                            item.itemDiscountAmount.abs())
            discount.text = when {
                amountDiscount.isZero() ->
                    ""
                item.itemSalesAmount < BigDecimal.ZERO ->
                    amountDiscount.formatCurrency()
                else ->
                    amountDiscount.negate().formatCurrency()
            }
            // Glide loads even when imageUrl is null, so the placeholder replaces any image left
            // from a recycled row.
            GlideApp.with(context).load(item.imageUrl)
                    .placeholder(R.drawable.ic_no_product_image).into(image)
            // Listeners are set or cleared on each bind because holders are reused; without the
            // clearing branch a row with no image would still open the previous item's image.
            if (item.imageUrl != null) {
                viewsVisibility(View.VISIBLE, imageZoom, imageZoomRect)
                image.setOnClickListener {
                    codeThrottle.throttle {
                        // image.drawable is read when tapped, so it is whatever Glide has put into
                        // the view by then, possibly the placeholder.
                        listener.onItemImageClicked(item, image.drawable)
                    }
                }
                imageZoom.setOnClickListener {
                    codeThrottle.throttle {
                        listener.onItemImageClicked(item, image.drawable)
                    }
                }
            } else {
                viewsVisibility(View.GONE, imageZoom, imageZoomRect)
                image.setOnClickListener(null)
                imageZoom.setOnClickListener(null)
            }
        }
    }

    /**
     * Shows orderData.orderInfo.receiptNotes; only created for the notes row, which exists only
     * when the notes are non-empty.
     */
    inner class NoteViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val notes: TextView = view.findViewById(R.id.notes)
        fun bind() {
            notes.text = orderData.orderInfo.receiptNotes
        }
    }

    /**
     * Header card for the order: date, status badge, popup name, shipping, customer or store,
     * badges, batch, original order and last invoice date. Several optional parts are hidden with
     * GONE when their data is missing.
     */
    inner class OrderSummaryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val dateLabel: TextView = view.findViewById(R.id.dateLabel)
        private val status: TextView = view.findViewById(R.id.status)
        private val customer: TextView = view.findViewById(R.id.customer)
        private val customerLabel: TextView = view.findViewById(R.id.customerLabel)
        private val notesInfo: AppCompatImageView = view.findViewById(R.id.customerNotes)
        private val customerZone: View = view.findViewById(R.id.customerZone)
        private val popup: TextView = view.findViewById(R.id.popup)
        private val popupZone: View = view.findViewById(R.id.popupZone)
        private val albumIndicator: View = view.findViewById(R.id.albumIndicator)
        private val payment: TextView = view.findViewById(R.id.payment)
        private val paymentLabel: TextView = view.findViewById(R.id.paymentLabel)
        private val paymentInfo: AppCompatImageView = view.findViewById(R.id.paymentInfo)
        private val paymentZone: View = view.findViewById(R.id.paymentZone)
        private val lastInvoiceLabel: TextView = view.findViewById(R.id.lastInvoiceLabel)
        private val lastInvoice: TextView = view.findViewById(R.id.lastInvoice)
        private val shippingLabel: TextView = view.findViewById(R.id.shippingLabel)
        private val shippingCarrier: TextView = view.findViewById(R.id.shippingCarrier)
        private val shippingIndicator: AppCompatImageView = view.findViewById(R.id.shippingIndicator)
        private val origOrder: TextView = view.findViewById(R.id.orderReturn)
        private val origOrderLabel: TextView = view.findViewById(R.id.returnLabel)
        private val origOrderInfo: AppCompatImageView = view.findViewById(R.id.returnInfo)
        private val origOrderZone: View = view.findViewById(R.id.returnZone)
        private val codeThrottle = CodeThrottle()
        private val newStatus: TextView = view.findViewById(R.id.newStatus)

        fun bind() {
            dateLabel.text = formatManager.fullDate().print(orderData.orderInfo.orderCreatedDate)

            // A return always shows the return badge, whatever its orderStatus; otherwise the
            // status enum supplies both the text and the background.
            if (orderData.orderInfo.orderIsReturn) {
                status.text = context.getString(R.string.order_status_return)
                status.background = context.compatDrawable(
                        R.drawable.badge_status_return)
            } else {
                status.text = context.getString(orderData.orderInfo.orderStatus.displayId)
                status.background = context.compatDrawable(orderData.orderInfo.orderStatus.backgroundId)
            }

            albumIndicator.showIf(orderData.orderInfo.isAlbumSale, true)
            popup.text = popupName

            // Only the first shipment is shown; its carrier and tracking id fill one format
            // string, and all three shipping views send the same ShipOrder action.
            if (orderData.shipments.isEmpty()) {
                viewsVisibility(View.GONE, shippingLabel, shippingCarrier, shippingIndicator)
            } else {
                viewsVisibility(View.VISIBLE, shippingLabel, shippingCarrier)
                shippingIndicator.showIf(orderData.shipments[0].isShipped)
                shippingCarrier.text = context.getString(
                        R.string.order_label_shipping_carrier_format,
                        orderData.shipments[0].carrier, orderData.shipments[0].trackingId)
                shippingLabel.setOnClickListener {
                    codeThrottle.throttle {
                        listener.onOrderAction(
                                OrderAction.ShipOrder, R.string.order_details_customer_shipping_carrier)
                    }
                }
                shippingCarrier.setOnClickListener {
                    codeThrottle.throttle {
                        listener.onOrderAction(
                                OrderAction.ShipOrder, R.string.order_details_customer_shipping_carrier)
                    }
                }
                shippingIndicator.setOnClickListener {
                    codeThrottle.throttle {
                        listener.onOrderAction(
                                OrderAction.ShipOrder, R.string.order_details_customer_shipping_carrier)
                    }
                }
            }

            // Transfer orders show the store in place of a customer: its name, or the guest label
            // when store is null, and the store id in the retailer format. Transfers take priority
            // over customerMinimal.
            if (orderData.orderInfo.orderIsTransfer) {
                customerLabel.text = store?.storeName ?: context.getString(R.string.pop_up_label_guest)
                customer.text = context.getString(R.string.order_label_retailer_format, store?.LLRStoreId)
                viewsVisibility(View.GONE, notesInfo)
            } else if (customerMinimal != null) {
                // The saved sort preference is an ordinal; a value outside CustomerSort's range
                // falls back to FirstName, so a stale or corrupted value cannot index past the
                // enum.
                val sort = prefManager.intPref(
                        "customerSortKey", CustomerSort.FirstName.ordinal)
                val sortType = if (sort in CustomerSort.values().indices) {
                    CustomerSort.values()[sort]
                } else {
                    CustomerSort.FirstName
                }
                // The second argument is true for every sort except LastName.
                customer.text = customerMinimal.customerName(customerMinimal.email, sortType != CustomerSort.LastName)
                notesInfo.showIf(customerMinimal.notesCount != 0, true)
            }

            // The new-to-LLR badge wins when both flags are set; the colour tint and text are set
            // on every bind because the view may be reused.
            if (orderData.orderInfo.showNewToLLRBadge) {
                newStatus.visibility = View.VISIBLE
                newStatus.text = view.context.getString(R.string.order_details_customer_new_to_llr)
                newStatus.backgroundTintList = ContextCompat.getColorStateList(view.context, R.color.new_to_llr)
            } else if (orderData.orderInfo.showNewToRetailerBadge) {
                newStatus.visibility = View.VISIBLE
                newStatus.backgroundTintList = ContextCompat.getColorStateList(view.context, R.color.new_to_your_shop)
                newStatus.text = view.context.getString(R.string.order_details_customer_new_to_your_shop)
            } else {
                newStatus.visibility = View.GONE
            }
            popupZone.setOnClickListener {
                codeThrottle.throttle(SummaryShowPopUpClick(this@OrderDetailsAdapter))
            }
            // A known customer is reported first; a transfer with a non-null store reports the
            // store; otherwise the tap does nothing.
            customerZone.setOnClickListener {
                codeThrottle.throttle {
                    if (customerMinimal != null) {
                        listener.onCustomerClicked(customerMinimal)
                    } else if (orderData.orderInfo.orderIsTransfer && store != null) {
                        listener.onStoreClicked(store)
                    }
                }
            }
            // Batch id is shown as plain text; without a batch the whole payment group is hidden
            // and no click handler is installed.
            if (orderData.orderInfo.orderBatchId != null) {
                payment.text = orderData.orderInfo.orderBatchId.toString()
                paymentZone.setOnClickListener {
                    codeThrottle.throttle(SummaryShowBatchClick(this@OrderDetailsAdapter))
                }
            } else {
                viewsVisibility(View.GONE, payment, paymentLabel, paymentInfo, paymentZone)
            }

            // The original-order link needs both a return and a parent id; either missing hides
            // the group.
            if (orderData.orderInfo.orderIsReturn && orderData.orderInfo.orderParentId != null) {
                origOrder.text = context.getString(
                        R.string.order_label_return_order_format, orderData.orderInfo.orderParentId)
                origOrderZone.setOnClickListener {
                    codeThrottle.throttle(SummaryShowOrderClick(this@OrderDetailsAdapter))
                }
            } else {
                viewsVisibility(View.GONE, origOrder, origOrderLabel, origOrderInfo, origOrderZone)
            }
            if (orderData.orderInfo.lastInvoiceRequestDate == null) {
                viewsVisibility(View.GONE, lastInvoice, lastInvoiceLabel)
            } else {
                viewsVisibility(View.VISIBLE, lastInvoice, lastInvoiceLabel)
                lastInvoice.text = formatManager.fullDate()
                        .print(orderData.orderInfo.lastInvoiceRequestDate!!)
            }
        }
    }

    /**
     * Money summary for the order. The subtotal and order discount are recomputed from the items,
     * while the grand total, shipping and taxes come straight from orderInfo.
     */
    inner class OrderTotalsViewHolder(
            val view: View
    ) : RecyclerView.ViewHolder(view) {
        private val discountLabel: TextView = view.findViewById(R.id.discountLabel)
        private val customerLabel: TextView = view.findViewById(R.id.orderTotalLabel)

        private val subtotalValue: TextView = view.findViewById(R.id.subtotal)
        private val discountValue: TextView = view.findViewById(R.id.discount)
        private val salesTaxValue: TextView = view.findViewById(R.id.salesTax)
        private val shippingValue: TextView = view.findViewById(R.id.shipping)
        private val shippingTaxValue: TextView = view.findViewById(R.id.shippingTax)
        private val customerValue: TextView = view.findViewById(R.id.orderTotal)
        private val creditValue: TextView = view.findViewById(R.id.creditTotal)
        private val checkValue: TextView = view.findViewById(R.id.checkTotal)
        private val cashValue: TextView = view.findViewById(R.id.cashTotal)
        private val amountDueValue: TextView = view.findViewById(R.id.amountDue)
        private val useTaxValue: TextView = view.findViewById(R.id.useTax)

        /**
         * Always sets the text, then hides the enclosing row when the value is zero; it never
         * makes a row visible, so visibility is only ever reduced here.
         */
        private fun showValue(value: BigDecimal, rowId: Int, valueView: TextView) {
            valueView.text = value.formatCurrency()
            if (value.isZero()) {
                view.findViewById<View>(rowId).visibility = View.GONE
            }
        }

        /**
         * Builds the subtotal item by item: an item's discount is subtracted from positive sales
         * and added to negative or zero sales, moving each toward zero. Example: 10.00 less a 2.00
         * discount gives 8.00, -10.00 with a 2.00 discount gives -8.00, so the subtotal is 0.00.
         */
        fun bind() {
            var rawSubtotal = BigDecimal.ZERO
            var rawTax = BigDecimal.ZERO

            for (item in orderData.items) {
                var itemDiscount = BigDecimal.ZERO
                // Items with discount type None contribute their full sales amount without calling
                // calculateDiscount.
                if (item.itemDiscountTypeDefsCode != OrderInfo.DiscountType.None) {
                    itemDiscount = item.itemDiscountTypeDefsCode
                            .calculateDiscount(
                                    item.itemSalesAmount.abs(),
                                    item.itemDiscountAmount.abs())
                }
                if (item.itemSalesAmount > BigDecimal.ZERO) {
                    rawSubtotal = rawSubtotal.add(item.itemSalesAmount).subtract(itemDiscount)
                } else {
                    rawSubtotal = rawSubtotal.add(item.itemSalesAmount).add(itemDiscount)
                }
                rawTax = rawTax.add(item.itemTaxAmount)
            }
            // A negative subtotal keeps a positive discount; a positive one is negated. Example:
            // subtotal 50.00 with a calculated order discount of 5.00 shows -5.00. Note that the
            // subtotal shown is the figure before this discount.
            val orderDiscount: BigDecimal = if (rawSubtotal < BigDecimal.ZERO) {
                orderData.orderInfo.orderDiscountTypeDefsCode.calculateDiscount(
                        rawSubtotal.abs(), orderData.orderInfo.orderDiscountAmount)
            } else {
                orderData.orderInfo.orderDiscountTypeDefsCode.calculateDiscount(
                        rawSubtotal, orderData.orderInfo.orderDiscountAmount).negate()
            }

            subtotalValue.text = rawSubtotal.formatCurrency()
            if (orderData.orderInfo.orderDiscountTypeDefsCode != OrderInfo.DiscountType.None) {
                // A percent discount is stored as a fraction and shown multiplied by 100, e.g.
                // 0.15 becomes 15.0 in the label. The amount shown is the same in both branches.
                if (orderData.orderInfo.orderDiscountTypeDefsCode == OrderInfo.DiscountType.Percent) {
                    discountLabel.text = context.getString(
                            R.string.order_label_order_discount_percent_format,
                            orderData.orderInfo.orderDiscountAmount
                                    .multiply(BigDecimal("100")).toFloat())
                    discountValue.text = orderDiscount.formatCurrency()
                } else {
                    discountValue.text = orderDiscount.formatCurrency()
                }
            } else {
                view.findViewById<View>(R.id.discountRow).visibility = View.GONE
            }

            showValue(rawTax, R.id.salesTaxRow, salesTaxValue)

            // The pickup row starts hidden and is only shown for in-store pickup with no shipping
            // charge; isInStorePickup == true treats null as not pickup.
            view.findViewById<View>(R.id.pickupRow).visibility = View.GONE
            if (orderData.orderInfo.isInStorePickup == true && orderData.orderInfo.shippingAmount.isZero()) {
                view.findViewById<View>(R.id.pickupRow).visibility = View.VISIBLE
                view.findViewById<View>(R.id.shippingRow).visibility = View.GONE
            } else if (!orderData.orderInfo.orderIsReturn && orderData.orderInfo.shippingAmount.isZero()) {
                view.findViewById<View>(R.id.shippingRow).visibility = View.VISIBLE
                shippingValue.text = if (orderData.orderInfo.shouldBeShipped) {
                    orderData.orderInfo.shippingAmount.formatCurrency()
                } else {
                    context.getString(R.string.order_message_no_shipping)
                }
            } else {
                showValue(orderData.orderInfo.shippingAmount, R.id.shippingRow, shippingValue)
            }

            showValue(orderData.orderInfo.shippingTaxAmount, R.id.shippingTaxRow, shippingTaxValue)

            // The grand total is taken from orderInfo, not from the subtotal, discount and taxes
            // computed above.
            customerValue.text = orderData.orderInfo.orderGrandTotalAmount.formatCurrency()
            if (orderData.orderInfo.orderIsTransfer) {
                customerLabel.text = context.getString(R.string.order_label_retailer_total)
            } else {
                customerLabel.text = context.getString(R.string.order_label_customer_total)
            }

            // Credit, check and cash totals come from the transaction list extensions, each row
            // disappearing when its total is zero.
            showValue(transactions.creditCardTotal(), R.id.creditRow, creditValue)

            showValue(transactions.checkTotal(), R.id.checkRow, checkValue)

            showValue(transactions.cashTenderedTotal(), R.id.cashRow, cashValue)

            // Example: grand total 100.00 with payments totalling 60.00 shows 40.00 due; a fully
            // paid order hides the row.
            val due = orderData.orderInfo.orderGrandTotalAmount
                    .subtract(transactions.paymentTotal())
            showValue(due, R.id.amountDueRow, amountDueValue)

            showValue(orderData.orderInfo.useTaxAmount, R.id.useTaxRow, useTaxValue)
        }
    }

    /**
     * Buttons for order actions, each shown or hidden from the order status and flags, with its
     * label copied from the button's visibility. It also sets the adapter's isCancelAvailable.
     */
    inner class ActionsViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val checkOutFab: FloatingActionButton = view.findViewById(R.id.checkoutFab)
        private val invoiceFab: FloatingActionButton = view.findViewById(R.id.invoiceFab)
        private val copyLinkFab: FloatingActionButton = view.findViewById(R.id.copyLinkFab)
        private val receiptFab: FloatingActionButton = view.findViewById(R.id.receiptFab)
        private val returnFab: FloatingActionButton = view.findViewById(R.id.returnFab)
        private val cancelFab: FloatingActionButton = view.findViewById(R.id.cancelFab)
        private val completeFab: FloatingActionButton = view.findViewById(R.id.completeFab)
        private val shipFab: FloatingActionButton = view.findViewById(R.id.shipFab)
        private val editFab: FloatingActionButton = view.findViewById(R.id.editFab)

        private val checkOutLabel: TextView = view.findViewById(R.id.checkout)
        private val invoiceLabel: TextView = view.findViewById(R.id.invoice)
        private val copyLinkLabel: TextView = view.findViewById(R.id.copyLink)
        private val receiptLabel: TextView = view.findViewById(R.id.receipt)
        private val returnLabel: TextView = view.findViewById(R.id.returnItem)
        private val cancelLabel: TextView = view.findViewById(R.id.cancelOrder)
        private val completeLabel: TextView = view.findViewById(R.id.completeOrder)
        private val shipLabel: TextView = view.findViewById(R.id.ship)
        private val editLabel: TextView = view.findViewById(R.id.edit)

        private val codeThrottle = CodeThrottle()

        fun bind(orderInfo: OrderInfo) {
            // Same amount-due formula as the totals row, so both rows agree on what remains to be
            // paid.
            val amountDue = orderInfo.orderGrandTotalAmount
                    .subtract(transactions.paymentTotal())

            // Checkout appears only for Open or PartiallyPaid orders that still owe a positive
            // amount; an overpaid order, with a negative due, does not get it.
            checkOutFab.showIf((orderInfo.orderStatus == OrderInfo.Status.Open
                    || orderInfo.orderStatus == OrderInfo.Status.PartiallyPaid)
                    && amountDue.compareTo(BigDecimal.ZERO) > 0, true)
            checkOutLabel.visibility = checkOutFab.visibility

            invoiceFab.showIf(orderInfo.orderStatus == OrderInfo.Status.Open, true)
            invoiceLabel.visibility = invoiceFab.visibility

            copyLinkFab.showIf(orderInfo.orderStatus == OrderInfo.Status.Open, true)
            copyLinkLabel.visibility = copyLinkFab.visibility

            receiptFab.showIf(orderInfo.orderStatus == OrderInfo.Status.Complete, true)
            receiptLabel.visibility = receiptFab.visibility

            // isInStorePickup == false means a null pickup flag hides the ship button.
            shipFab.showIf(orderInfo.orderStatus == OrderInfo.Status.Complete
                    && !orderInfo.orderIsReturn && orderInfo.isInStorePickup == false, true)
            shipLabel.visibility = shipFab.visibility

            editFab.showIf(orderInfo.isEditable, true)
            editLabel.visibility = editFab.visibility

            // False when every item is returned and also when the order has no items.
            val hasReturnableItems = orderData.items.any { it.itemIsReturned.not() }
            // Either a completed, batched, non-return, non-transfer order that still has a
            // returnable item, or an order with no returnable items whose nonzero shipping has
            // isShippingReturned explicitly false.
            returnFab.showIf(
                    (orderInfo.orderStatus == OrderInfo.Status.Complete
                            && orderInfo.orderIsBatched
                            && !orderInfo.orderIsReturn
                            && !orderInfo.orderIsTransfer
                            && hasReturnableItems)
                            || (!hasReturnableItems
                            && orderInfo.isShippingReturned == false
                            && orderInfo.shippingAmount.isNotZero())
                    , true
            )
            returnLabel.visibility = returnFab.visibility

            // Complete appears only for Open orders with nothing due that do not need shipping.
            val canComplete = orderInfo.orderStatus == OrderInfo.Status.Open
                    && amountDue.isZero()
                    && !orderInfo.shouldBeShipped
            completeFab.showIf(canComplete, true)
            completeLabel.showIf(canComplete, true)

            // This when is used as a value, so it must cover every OrderInfo.Status; adding a
            // status will not compile until it is handled here. A Complete order can be cancelled
            // unless it is a return, a transfer or already batched.
            isCancelAvailable = when (orderInfo.orderStatus) {
                OrderInfo.Status.Canceled, OrderInfo.Status.Unknown -> false
                OrderInfo.Status.Open, OrderInfo.Status.PartiallyPaid -> true
                OrderInfo.Status.Complete -> !orderInfo.orderIsReturn
                        && !orderInfo.orderIsTransfer
                        && !orderInfo.orderIsBatched
            }

            cancelFab.showIf(isCancelAvailable, true)
            cancelLabel.visibility = cancelFab.visibility

            // Each button sends its OrderAction along with a string resource id as showId; the
            // listener decides what to do with both.
            checkOutFab.setOnClickListener {
                codeThrottle.throttle {
                    listener.onOrderAction(OrderAction.CheckOut, R.string.order_details_context_out)
                }
            }
            invoiceFab.setOnClickListener {
                codeThrottle.throttle {
                    listener.onOrderAction(OrderAction.SendInvoice, R.string.order_details_context_request_invoice)
                }
            }
            copyLinkFab.setOnClickListener {
                codeThrottle.throttle {
                    listener.onOrderAction(OrderAction.CopyLink, R.string.order_details_context_copy_hlink)
                }
            }
            receiptFab.setOnClickListener {
                codeThrottle.throttle {
                    listener.onOrderAction(OrderAction.SendReceipt, R.string.order_details_context_request_receipt)
                }
            }
            returnFab.setOnClickListener {
                codeThrottle.throttle {
                    listener.onOrderAction(OrderAction.ReturnOrder, R.string.order_details_context_return)
                }
            }
            cancelFab.setOnClickListener {
                codeThrottle.throttle {
                    listener.onOrderAction(OrderAction.CancelOrder, R.string.order_details_menu_cancel_order)
                }
            }
            completeFab.setOnClickListener {
                codeThrottle.throttle {
                    listener.onOrderAction(OrderAction.Complete, R.string.order_details_context_mark_complete)
                }
            }
            shipFab.setOnClickListener {
                codeThrottle.throttle {
                    listener.onOrderAction(OrderAction.ShipOrder, R.string.order_details_context_ship)
                }
            }
            editFab.setOnClickListener {
                codeThrottle.throttle {
                    listener.onOrderAction(OrderAction.EditOrder, R.string.order_details_context_edit)
                }
            }
        }
    }
}
