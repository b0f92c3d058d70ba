/*
 * Shows one popup as a RecyclerView list: a summary card, then order rows grouped by payment
 * status, then one tail row that is a spinner, a spacer, a message or three help rows. updatePopup
 * builds the state. It groups the orders into summaryMap, records each group's start position in
 * an offset field, fills headerMap, and writes one view-type int per position into rows.
 * getItemViewType reads rows, and onBindViewHolder subtracts the offsets from the position to
 * index into each group's orders. Taps on orders, summary buttons and help rows go through
 * throttles to the listeners passed into the constructor.
 */
package com.melnelix.bless.popup

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.melnelix.bless.R
import com.melnelix.bless.control.BlankViewHolder
import com.melnelix.bless.control.DateRangeType
import com.melnelix.bless.control.HeaderViewHolder
import com.melnelix.bless.control.IndicatorRowClickListener
import com.melnelix.bless.control.IndicatorType
import com.melnelix.bless.control.OrderClickListener
import com.melnelix.bless.control.OrderHeader
import com.melnelix.bless.control.OrderHeaderViewHolder
import com.melnelix.bless.control.SingleLineViewHolder
import com.melnelix.bless.control.TitleBusyViewHolder
import com.melnelix.bless.control.TitleViewHolder
import com.melnelix.bless.order.OrderSummary
import com.melnelix.bless.order.OrderSummaryStatus
import com.melnelix.bless.order.addOrdersForAdapter
import com.melnelix.bless.order.summarizeOrders
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.compatDrawable
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.showIf
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.OrderInfo
import com.gallelor.datamodel.Popup
import com.gallelor.datamodel.StoreInfo
import com.gallelor.services.CustomerSort
import com.gallelor.services.FormatManager
import com.gallelor.services.PrefManager
import org.koin.core.KoinComponent
import org.koin.core.inject

class PopupDetailAdapter(
    val context: Context,
    val popup: Popup,
    val viewModel: PopupViewModel,
    private val orderListener: OrderClickListener,
    val actionListener: PopupActionClickListener,
    val indicatorRowClickListener: IndicatorRowClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * Adapter position of the first partially-paid order row, taken from what addOrdersForAdapter
     * returns; onBindViewHolder subtracts it from the position to get the index into that group's
     * orders. The four offsets that follow do the same for their groups.
     */
    private var partialOffset = 0
    var assistCount = 0
    private var openOffset = 0
    private var completeOffset = 0
    private var cancelOffset = 0
    private var returnOffset = 0
    /**
     * Position of the first help row, set only when updatePopup adds help rows. A help row at
     * position p shows helpRows[p - helpOffset].
     */
    private var helpOffset = 0
    /**
     * One view-type constant per adapter position. getItemCount and getItemViewType read this
     * list, so its size and order decide the whole layout.
     */
    private val rows = mutableListOf<Int>()
    /**
     * Exactly three entries. updatePopup adds one ROW_HELP per entry, and HelpViewHolder shows the
     * entry at the matching offset.
     */
    private val helpRows = listOf(
        HelpIconRow(
            PopUpAction.AddCustomer,
            R.drawable.ic_add_circle_outline_black_24dp,
            R.string.pop_up_message_no_orders
        ),
        HelpIconRow(
            PopUpAction.AddTransfer,
            R.drawable.ic_transfer_black_24dp,
            R.string.pop_up_message_help_transfer
        ),
        HelpIconRow(
            PopUpAction.VoiceCustomer,
            R.drawable.ic_mic_black_24dp,
            R.string.pop_up_message_help_voice
        )
    )
    /**
     * Header data keyed by header view type, filled by addOrdersForAdapter. onBindViewHolder uses
     * getValue, which throws NoSuchElementException if the key is missing.
     */
    private val headerMap = mutableMapOf<Int, OrderHeader>()
    private val storeInfo: StoreInfo by inject()
    private val prefManager = PrefManager(context)
    var summaryMap = mapOf<OrderSummaryStatus, OrderSummary>()
    private val formatManager = FormatManager(context)
    /**
     * True while the popup has no end date. It decides whether help rows can appear, which status
     * badge shows, and whether close and edit are offered.
     */
    private var isPopupOpen = false

    /**
     * Reads the saved sort as an enum ordinal and falls back to FirstName for any stored value
     * outside the enum. For example, a stored -1 or 99 gives FirstName.
     */
    private val customerSort = prefManager.intPref(
        "customerSortKey",
        CustomerSort.FirstName.ordinal
    ).let {
        if (it < 0 || it >= CustomerSort.values().size) CustomerSort.FirstName
        else CustomerSort.values()[it]
    }

    /**
     * The orders LiveData must already hold a value when the adapter is built, otherwise the !!
     * throws NullPointerException.
     */
    init {
        updatePopup(popup, viewModel.orders.value!!)
    }

    /**
     * Swaps the list for just the summary card and a progress row while orders reload. The offsets
     * and summaryMap are left unchanged, and the next updatePopup call rebuilds everything.
     */
    fun updateOrderRefresh() {
        headerMap.clear()
        rows.clear()
        rows.add(ROW_SUMMARY)
        rows.add(ROW_PROGRESS)
        notifyDataSetChanged()
    }

    /**
     * Builds the rows from scratch. The groups are appended in a fixed order (partial, open,
     * complete, cancelled, returned), and each call records the position its orders start at.
     * Exactly one kind of tail row follows, then the whole list is redrawn.
     */
    private fun updatePopup(popup: Popup, orders: List<BatchOrder>) {
        isPopupOpen = popup.endDate == null
        // summarizeOrders must return an entry for all five statuses, because each getValue below
        // throws NoSuchElementException if one is missing.
        summaryMap = summarizeOrders(orders)
        headerMap.clear()
        rows.clear()
        // The summary card is always at position 0, before any group.
        rows.add(ROW_SUMMARY)
        partialOffset = addOrdersForAdapter(
            context, headerMap,
            rows, summaryMap.getValue(OrderSummaryStatus.Partial),
            ROW_PARTIAL_HEADER, ROW_PARTIAL_ORDER,
            R.plurals.summary_group_partially_paid_format,
            R.drawable.badge_circle_partial
        )
        openOffset = addOrdersForAdapter(
            context, headerMap,
            rows, summaryMap.getValue(OrderSummaryStatus.Open),
            ROW_OPEN_HEADER, ROW_OPEN_ORDER,
            R.plurals.summary_group_open_orders_format,
            R.drawable.badge_circle_open
        )
        completeOffset = addOrdersForAdapter(
            context, headerMap,
            rows, summaryMap.getValue(OrderSummaryStatus.Complete),
            ROW_COMPLETE_HEADER, ROW_COMPLETE_ORDER,
            R.plurals.summary_group_complete_orders_format,
            R.drawable.badge_circle_complete
        )
        cancelOffset = addOrdersForAdapter(
            context, headerMap,
            rows, summaryMap.getValue(OrderSummaryStatus.Cancelled),
            ROW_CANCEL_HEADER, ROW_CANCEL_ORDER,
            R.plurals.summary_group_canceled_orders_format,
            R.drawable.badge_circle_cancel
        )
        returnOffset = addOrdersForAdapter(
            context, headerMap,
            rows, summaryMap.getValue(OrderSummaryStatus.Returned),
            ROW_RETURN_HEADER, ROW_RETURN_ORDER,
            R.plurals.summary_group_return_orders_format,
            R.drawable.badge_circle_return
        )
        // The tail is chosen in priority order: spinner while refreshing, a blank spacer when
        // there are orders, a "none passed filter" message when a date filter is active, help rows
        // for an open popup, otherwise a "no orders" message.
        if (viewModel.isRefreshing.value == true) {
            rows.add(ROW_PROGRESS)
        } else if (hasOrders()) {
            // Blank
            rows.add(ROW_BLANK)
        } else if (viewModel.filterDateRangeType != DateRangeType.MostRecent) {
            rows.add(ROW_MESSAGE)
        } else if (isPopupOpen) {
            // For example, if rows holds 1 item here, the help rows land at positions 1, 2 and 3
            // and map to helpRows indices 0, 1 and 2.
            helpOffset = rows.size
            for (i in helpRows.indices) {
                rows.add(ROW_HELP)
            }
        } else {
            rows.add(ROW_MESSAGE)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = rows[position]

    /**
     * Chooses a layout for each view-type constant. The five header types share one holder, and so
     * do the five order types. Any value not listed falls through to a plain HeaderViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ROW_SUMMARY -> SummaryViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_pop_up_actions, parent, false)
            )
            ROW_PARTIAL_HEADER,
            ROW_OPEN_HEADER,
            ROW_COMPLETE_HEADER,
            ROW_CANCEL_HEADER,
            ROW_RETURN_HEADER -> {
                OrderHeaderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_header_count, parent, false)
                )
            }
            ROW_HELP -> {
                HelpViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_help_icon, parent, false)
                )
            }
            ROW_PARTIAL_ORDER, ROW_OPEN_ORDER,
            ROW_COMPLETE_ORDER, ROW_CANCEL_ORDER, ROW_RETURN_ORDER -> {
                // The second argument is true for every sort except LastName. It is passed to
                // customerName to pick the name order shown on the row.
                OrderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_order_base, parent, false),
                    customerSort != CustomerSort.LastName
                )
            }
            ROW_MESSAGE -> {
                TitleViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_title, parent, false), true
                )
            }
            ROW_PROGRESS -> {
                TitleBusyViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_title_progress, parent, false)
                )
            }
            ROW_BLANK -> {
                BlankViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_blank, parent, false)
                )
            }
            else -> {
                HeaderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_header, parent, false)
                )
            }
        }

    /**
     * Dispatches on the holder's class. Header and order rows then check the view type again to
     * know which group's data to use.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BlankViewHolder -> {
                // no-op
            }
            is HelpViewHolder -> {
                // Works only if position is at or after helpOffset and less than helpOffset + 3;
                // any other value throws IndexOutOfBoundsException.
                holder.bind(helpRows[position - helpOffset])
            }
            is SummaryViewHolder -> {
                holder.bind()
            }
            is SingleLineViewHolder -> {
                holder.bind(context.getString(R.string.pop_up_label_no_orders))
            }
            is TitleViewHolder -> {
                // The text follows the same test updatePopup used to add ROW_MESSAGE, so a message
                // row under a date filter explains that nothing passed the filter.
                holder.bind(
                    context.getString(
                        if (viewModel.filterDateRangeType != DateRangeType.MostRecent)
                            R.string.pop_up_message_none_passed_filter
                        else R.string.pop_up_label_no_orders
                    )
                )
            }
            is TitleBusyViewHolder -> {
                holder.bind(context.getString(R.string.pop_up_progress_orders))
            }
            is OrderHeaderViewHolder -> {
                // The view type picks the headerMap key, so each group's header shows its own
                // count and badge.
                when (getItemViewType(position)) {
                    ROW_PARTIAL_HEADER -> {
                        holder.bind(headerMap.getValue(ROW_PARTIAL_HEADER))
                    }
                    ROW_OPEN_HEADER -> {
                        holder.bind(headerMap.getValue(ROW_OPEN_HEADER))
                    }
                    ROW_COMPLETE_HEADER -> {
                        holder.bind(headerMap.getValue(ROW_COMPLETE_HEADER))
                    }
                    ROW_CANCEL_HEADER -> {
                        holder.bind(headerMap.getValue(ROW_CANCEL_HEADER))
                    }
                    ROW_RETURN_HEADER -> {
                        holder.bind(headerMap.getValue(ROW_RETURN_HEADER))
                    }
                }
            }
            is OrderViewHolder -> {
                // The index is the position minus the group's start offset. For example, with
                // openOffset 5, position 7 shows the third open order (index 2).
                when (getItemViewType(position)) {
                    ROW_PARTIAL_ORDER -> {
                        holder.bind(
                            summaryMap
                                .getValue(OrderSummaryStatus.Partial).orders[position - partialOffset],
                            context,
                            orderListener
                        )
                    }
                    ROW_OPEN_ORDER -> {
                        holder.bind(
                            summaryMap
                                .getValue(OrderSummaryStatus.Open).orders[position - openOffset],
                            context,
                            orderListener
                        )
                    }
                    ROW_COMPLETE_ORDER -> {
                        holder.bind(
                            summaryMap
                                .getValue(OrderSummaryStatus.Complete).orders[position - completeOffset],
                            context,
                            orderListener
                        )
                    }
                    ROW_CANCEL_ORDER -> {
                        holder.bind(
                            summaryMap
                                .getValue(OrderSummaryStatus.Cancelled).orders[position - cancelOffset],
                            context,
                            orderListener
                        )
                    }
                    ROW_RETURN_ORDER -> {
                        holder.bind(
                            summaryMap
                                .getValue(OrderSummaryStatus.Returned).orders[position - returnOffset],
                            context,
                            orderListener
                        )
                    }
                }
            }
        }
    }

    /**
     * True when any of the five group offsets is nonzero. updatePopup uses it to choose the blank
     * spacer as the tail row.
     */
    fun hasOrders() =
        (partialOffset + openOffset + completeOffset + cancelOffset + returnOffset) != 0

    /**
     * Shows one help hint. Tapping it sends that hint's action to actionListener through a
     * per-holder throttle.
     */
    inner class HelpViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val codeThrottle = CodeThrottle()
        private val helpIcon = view.findViewById<ImageView>(R.id.helpIcon)
        private val helpText = view.findViewById<TextView>(R.id.helpText)

        fun bind(helpIconRow: HelpIconRow) {
            helpIcon.setImageDrawable(view.context.compatDrawable(helpIconRow.iconRes))
            helpText.setText(helpIconRow.helpText)
            // The listener is set again on every bind, so a recycled holder reports the hint it
            // currently shows.
            view.setOnClickListener {
                codeThrottle.throttle {
                    actionListener.onPopupActionClicked(helpIconRow.action)
                }
            }
        }
    }

    /**
     * Shows one order or transfer. Every visual property is set on each bind because recycled
     * holders keep the values from the row they showed before.
     */
    inner class OrderViewHolder(
        val view: View,
        private val firstNameLastName: Boolean,
        private val showName: Boolean = true
    ) :
        RecyclerView.ViewHolder(view) {
        /**
         * Each holder has its own throttle, so rapid taps on one row are limited without affecting
         * other rows.
         */
        private val codeThrottle = CodeThrottle()
        private val formatManager = FormatManager(view.context)
        private val title: TextView = view.findViewById(R.id.title)
        private val subtitle: TextView = view.findViewById(R.id.subtitle)
        private val amount: TextView = view.findViewById(R.id.amount)
        private val shipped: AppCompatImageView = view.findViewById(R.id.shippedIndicator)
        private val newStatus: TextView = view.findViewById(R.id.newStatus)

        fun bind(
            order: BatchOrder,
            context: Context,
            orderClickListener: OrderClickListener
        ) {
            // The creation time, formatted with the short date pattern, is used in the subtitles
            // of both transfer and order rows.
            var dateTime = formatManager.minDate().print(order.createdDate)
            // Transfers show a bold title. It is the destination store name, or the formatted
            // store id when the name is null. In that case transferToStoreId must be non-null, or
            // the !! throws.
            if (order.isTransfer) {
                title.setTypeface(null, Typeface.BOLD)
                if (order.transferToStoreName == null) {
                    title.text = context.getString(
                        R.string.transfer_number_format, order.transferToStoreId!!.toInt()
                    )
                } else {
                    title.text = order.transferToStoreName
                }
                subtitle.text =
                    context.getString(
                        R.string.two_strings, context.getString(
                            R.string.pop_up_label_transfer_id_format,
                            order.orderId
                        ),
                        dateTime
                    )
            } else {
                // Resets the bold style a recycled transfer row may have left behind.
                title.setTypeface(null, Typeface.NORMAL)
                // With showName, the title is the customer name (guest label as fallback) and the
                // subtitle is order number plus date. Without it, the title is the order id and
                // the subtitle is empty.
                if (showName) {
                    title.text = order.customerName(
                        context.getString(R.string.pop_up_label_guest),
                        firstNameLastName
                    )
                    subtitle.text =
                        context.getString(
                            R.string.two_strings, context.getString(
                                R.string.order_number_format,
                                order.orderId
                            ),
                            dateTime
                        )
                } else {
                    title.text =
                        context.getString(R.string.pop_up_label_order_id_format, order.orderId)
                    subtitle.text = ""
                }
            }
            // Only one badge shows. The new-to-LLR badge wins over new-to-retailer, and with
            // neither the badge is hidden so a recycled one does not linger.
            if (order.showNewToLLRBadge) {
                newStatus.visibility = View.VISIBLE
                newStatus.text = view.context.getString(R.string.order_details_customer_new_to_llr)
                newStatus.backgroundTintList =
                    ContextCompat.getColorStateList(view.context, R.color.new_to_llr)
            } else if (order.showNewToRetailerBadge) {
                newStatus.visibility = View.VISIBLE
                newStatus.backgroundTintList =
                    ContextCompat.getColorStateList(view.context, R.color.new_to_your_shop)
                newStatus.text =
                    view.context.getString(R.string.order_details_customer_new_to_your_shop)
            } else {
                newStatus.visibility = View.GONE
            }
            // The shipped icon appears only for completed orders that are not returns and whose
            // isShipped is exactly true. A null isShipped counts as not shipped.
            shipped.showIf(
                order.orderStatus == OrderInfo.Status.Complete &&
                        order.isShipped == true && !order.isReturn,
                true
            )
            amount.text = formatCurrency(order.grandTotalAmount)
            // Captures this bind's order, so a recycled holder reports the order it currently
            // shows.
            view.setOnClickListener {
                codeThrottle.throttle {
                    orderClickListener.onOrderClicked(order)
                }
            }
        }
    }

    /**
     * Binds the popup header card: status badge, description, date, address block and action
     * chips. It reads isPopupOpen, openOffset and popup from the enclosing adapter.
     */
    inner class SummaryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val codeThrottle = CodeThrottle()
        private val dateLabel: TextView = view.findViewById(R.id.date)
        private val description: TextView = view.findViewById(R.id.description)
        private val status: TextView = view.findViewById(R.id.status)
        private val closeFab: Chip = view.findViewById(R.id.closeFab)
        private val address: TextView = view.findViewById(R.id.address)
        private val mapFab = view.findViewById<AppCompatImageView>(R.id.mapFab)
        private val editFab: Chip = view.findViewById(R.id.editFab)
        private val invoiceFab: Chip = view.findViewById(R.id.invoiceFab)
        private val filterFab: Chip = view.findViewById(R.id.filterFab)
        private val shipIndicator: AppCompatImageView = view.findViewById(R.id.shipIndicator)
        private val filterLabel: TextView = view.findViewById(R.id.filterDescription)

        /**
         * Close and edit need an open popup and a writable store. Invoice needs a writable store
         * and a nonzero openOffset.
         */
        fun bind() {
            closeFab.showIf(isPopupOpen && !storeInfo.isStoreReadOnly, true)
            editFab.showIf(isPopupOpen && !storeInfo.isStoreReadOnly, true)
            invoiceFab.showIf(!storeInfo.isStoreReadOnly && openOffset != 0, true)
            shipIndicator.showIf(popup.shipOrdersByDefault ?: false)
            filterLabel.text = viewModel.filterDescription.value
            if (isPopupOpen) {
                status.text = context.getString(R.string.pop_up_status_open)
                status.background = view.context.compatDrawable(R.drawable.badge_status_open)
            } else {
                status.text = context.getString(R.string.pop_up_status_closed)
                status.background = view.context.compatDrawable(R.drawable.badge_status_closed)
            }

            // Falls back to the popup id when there is no description.
            description.text = popup.description ?: popup
                .id.toString()
            dateLabel.text = formatManager.fullDate().print(popup.startDate)
            // Joins the non-empty parts with newlines. For example, address "1 Main", city "Rye",
            // state "NY", postal "10580" gives "1 Main\nRye, NY 10580". The state and postal code
            // are added only when the city is present.
            var addressLabel = ""
            if (!popup.address.isNullOrEmpty()) addressLabel += popup.address
            if (!popup.address2.isNullOrEmpty()) addressLabel += "\n" + popup.address2
            if (!popup.city.isNullOrEmpty()) addressLabel += "\n" + popup.city + ", " +
                    popup.stateRegion + " " + popup.postalCode
            if (!popup.fundraiserCode.isNullOrEmpty()) addressLabel += "\n" +
                    context.getString(R.string.pop_up_approval_code) + " " + popup.fundraiserCode
            this.address.text = addressLabel

            // Every button tap goes through one shared throttle, so taps on different buttons
            // within the throttle window also limit each other.
            closeFab.setOnClickListener {
                codeThrottle.throttle {
                    actionListener.onPopupActionClicked(PopUpAction.Close)
                }
            }
            editFab.setOnClickListener {
                codeThrottle.throttle {
                    actionListener.onPopupActionClicked(PopUpAction.Edit)
                }
            }
            this.address.setOnClickListener {
                codeThrottle.throttle {
                    indicatorRowClickListener.onIndicatorRowClicked(IndicatorType.Map)
                }
            }
            this.address.setOnClickListener {
                codeThrottle.throttle {
                    indicatorRowClickListener.onIndicatorRowClicked(IndicatorType.Map)
                }
            }
            mapFab.setOnClickListener {
                codeThrottle.throttle {
                    indicatorRowClickListener.onIndicatorRowClicked(IndicatorType.Map)
                }
            }
            // Map, invoice and filter taps go to indicatorRowClickListener, while close and edit
            // go to actionListener.
            invoiceFab.setOnClickListener {
                codeThrottle.throttle {
                    indicatorRowClickListener.onIndicatorRowClicked(IndicatorType.Invoice)
                }
            }
            filterFab.setOnClickListener {
                codeThrottle.throttle {
                    indicatorRowClickListener.onIndicatorRowClicked(IndicatorType.Filter)
                }
            }
        }
    }

    /**
     * The view-type values stored in rows. Each group has its own header and order types, so
     * binding can tell which group a position belongs to.
     */
    companion object {
        const val ROW_SUMMARY = 0
        const val ROW_PARTIAL_HEADER = 1
        const val ROW_PARTIAL_ORDER = 2
        const val ROW_OPEN_HEADER = 3
        const val ROW_OPEN_ORDER = 4
        const val ROW_COMPLETE_HEADER = 5
        const val ROW_COMPLETE_ORDER = 6
        const val ROW_CANCEL_HEADER = 7
        const val ROW_CANCEL_ORDER = 8
        const val ROW_RETURN_HEADER = 9
        const val ROW_RETURN_ORDER = 10
        const val ROW_HELP = 11
        const val ROW_BLANK = 12
        const val ROW_MESSAGE = 13
        const val ROW_PROGRESS = 14
    }
}
