/*
 * Lays out a customer's detail screen as one RecyclerView list: a contact block, an optional
 * rewards row, a notes header with its notes and, when showOrders is set, the customer's orders
 * grouped by status under headers. buildRows flattens the current customer and orders into rows, a
 * list of row-type ints, and records the values that onBindViewHolder subtracts from a position to
 * index into the notes or a status group's orders. updateCustomer and updateOrders replace the
 * data and rebuild rows, offsets, headerMap and summaryMap together. Inner view holders read
 * adapter state directly and pass taps to the supplied listeners or the EventBus.
 */
package com.melnelix.bless.customer

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melnelix.bless.R
import com.melnelix.bless.control.BlankViewHolder
import com.melnelix.bless.control.IndicatorRowClickListener
import com.melnelix.bless.control.IndicatorType
import com.melnelix.bless.control.OrderClickListener
import com.melnelix.bless.control.OrderHeader
import com.melnelix.bless.control.OrderHeaderViewHolder
import com.melnelix.bless.control.OrderViewHolder
import com.melnelix.bless.control.SingleLineViewHolder
import com.melnelix.bless.control.TitleBusyViewHolder
import com.melnelix.bless.order.OrderSummary
import com.melnelix.bless.order.OrderSummaryStatus
import com.melnelix.bless.order.addOrdersForAdapter
import com.melnelix.bless.order.summarizeOrders
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.compatColor
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.formatPhone
import com.gallelor.controls.showIf
import com.gallelor.controls.viewsVisibility
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.CustomerNote
import com.gallelor.datamodel.OrderInfo
import com.gallelor.datamodel.StoreInfo
import com.gallelor.services.CustomerNoteAddEvent
import com.gallelor.services.CustomerSort
import com.gallelor.services.FormatManager
import com.gallelor.services.PrefManager

import java.text.DateFormatSymbols

import org.greenrobot.eventbus.EventBus
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Takes the customer to show and an initial order list. When showOrders is false, no order, header
 * or trailing row is added, so the list ends after the notes. indicatorRowClickListener receives
 * taps on the contact and rewards icons, orderClickListener receives taps on order rows, and
 * noteClickListener receives the note menu actions.
 */
class CustomerDetailsAdapter(
    val context: Context, customerFull: Customer,
    val indicatorRowClickListener: IndicatorRowClickListener,
    orderList: List<BatchOrder>, private val orderClickListener: OrderClickListener,
    internal val noteClickListener: CustomerNoteClickListener,
    private val showOrders: Boolean = true
) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * Injected through Koin; its isStoreReadOnly flag, together with customer.isActive, decides
     * whether notes can be added or their menu opened.
     */
    val storeInfo by inject<StoreInfo>()
    private val prefManager = PrefManager(context)
    private val formatManager = FormatManager(context)
    internal val bus = EventBus.getDefault()
    /**
     * Starts true, so the first buildRows run from init ends the order section with a progress
     * row; updateOrders then sets it from its loading argument.
     */
    private var ordersLoading = true

    /**
     * The adapter's own list holding the elements of orderList, so adding to or removing from the
     * caller's list does not change it; updateOrders clears and refills it.
     */
    private val orders = mutableListOf<BatchOrder>().apply { addAll(orderList) }
    /**
     * One entry per visible row, holding a ROW_* constant; its size is the item count and its
     * entries are the view types.
     */
    private val rows = mutableListOf<Int>()
    /**
     * Ids of notes whose Edit/Remove/Clipboard menu is open; buildRows never clears it, so open
     * menus survive a rebuild.
     */
    internal val notesWithMenu = mutableListOf<Int>()
    /**
     * Header data keyed by header row type, filled by addOrdersForAdapter during buildRows and
     * read when binding header rows.
     */
    private val headerMap = mutableMapOf<Int, OrderHeader>()
    /**
     * Orders grouped by status by summarizeOrders; buildRows and binding apply !! to each of the
     * five statuses, so every one must have an entry.
     */
    private var summaryMap = mapOf<OrderSummaryStatus, OrderSummary>()
    /**
     * This and the next four hold the values addOrdersForAdapter returns for each status group;
     * onBindViewHolder subtracts them from a position to index that group's orders, and buildRows
     * sums them to choose the trailing row.
     */
    private var partialOffset = 0
    private var openOffset = 0
    private var completeOffset = 0
    private var cancelOffset = 0
    private var returnOffset = 0
    /**
     * Position of the first note row. It is set only when notesCount is non-zero, and with no
     * notes it is never read, because no ROW_NOTE exists then.
     */
    private var noteOffset = 0

    /**
     * Replaced by updateCustomer; view holders read this field at bind time.
     */
    internal var customer: Customer = customerFull

    /**
     * Reads the saved customer sort as an enum ordinal; an ordinal outside the enum falls back to
     * FirstName. Any sort except LastName yields true, which is passed to customerName and
     * OrderViewHolder.
     */
    private val isFirstLastName = run {
        val sort = CustomerSort.values().getOrElse(
            prefManager.intPref("customerSortKey", CustomerSort.FirstName.ordinal)) { CustomerSort.FirstName }
        sort != CustomerSort.LastName
    }

    /**
     * Set while attached. The note row re-reads it inside its delayed scroll, so a detach within
     * that delay skips the scroll.
     */
    internal var attachedRecyclerView: RecyclerView? = null

    /**
     * Must stay after the property declarations above: Kotlin runs initializers in order, and
     * buildRows reads rows, orders, customer, headerMap and the offsets.
     */
    init {
        buildRows()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attachedRecyclerView = null
    }

    /**
     * Rebuilds the whole row list. Example: a customer with rewards and two notes gives CUSTOMER,
     * REWARDS, NOTE_HEADER, NOTE, NOTE, with noteOffset 3, so position 4 binds customerNotes[1].
     * The status groups then follow in the order partial, open, complete, cancelled, returned,
     * ending with one trailing row.
     */
    private fun buildRows() {
        rows.clear()
        rows.add(ROW_CUSTOMER)
        if (customer.customerRewards != null) rows.add(ROW_REWARDS)
        rows.add(ROW_NOTE_HEADER)
        // The header text uses notesCount, but the number of note rows comes from the size of
        // customerNotes, which must be non-null whenever notesCount is non-zero.
        if (customer.notesCount != 0) {
            noteOffset = rows.size
            customer.customerNotes!!.forEach { _ ->
                rows.add(ROW_NOTE)
            }
        }
        if (showOrders) {
            // Cleared so that the header entries come only from this rebuild's addOrdersForAdapter
            // calls.
            headerMap.clear()
            summaryMap = summarizeOrders(orders)
            partialOffset = addOrdersForAdapter(context, headerMap, rows,
                summaryMap[OrderSummaryStatus.Partial]!!, ROW_PARTIAL_HEADER, ROW_PARTIAL_ORDER,
                R.plurals.summary_group_partially_paid_format, R.drawable.badge_circle_partial)
            openOffset = addOrdersForAdapter(context, headerMap, rows,
                summaryMap[OrderSummaryStatus.Open]!!, ROW_OPEN_HEADER, ROW_OPEN_ORDER,
                R.plurals.summary_group_open_orders_format, R.drawable.badge_circle_open)
            completeOffset = addOrdersForAdapter(context, headerMap, rows,
                summaryMap[OrderSummaryStatus.Complete]!!, ROW_COMPLETE_HEADER, ROW_COMPLETE_ORDER,
                R.plurals.summary_group_complete_orders_format, R.drawable.badge_circle_complete)
            cancelOffset = addOrdersForAdapter(context, headerMap, rows,
                summaryMap[OrderSummaryStatus.Cancelled]!!, ROW_CANCEL_HEADER, ROW_CANCEL_ORDER,
                R.plurals.summary_group_canceled_orders_format, R.drawable.badge_circle_cancel)
            returnOffset = addOrdersForAdapter(context, headerMap, rows,
                summaryMap[OrderSummaryStatus.Returned]!!, ROW_RETURN_HEADER, ROW_RETURN_ORDER,
                R.plurals.summary_group_return_orders_format, R.drawable.badge_circle_return)
            val size = partialOffset + openOffset + completeOffset +
                    cancelOffset + returnOffset
            // Adds exactly one trailing row: a progress row while orders load, the no-orders line
            // when loading is done and the summed values are 0, and otherwise a blank row.
            when {
                ordersLoading -> rows.add(ROW_ORDER_PROGRESS)
                size == 0 -> rows.add(ROW_NO_ORDERS)
                else -> rows.add(ROW_BLANK)
            }
        }
        // Rows can be inserted or removed anywhere, so the whole list is redrawn instead of
        // sending individual change notices.
        notifyDataSetChanged()
    }

    /**
     * loading defaults to false, so a plain call treats the list as final and may show the
     * no-orders row; pass true to keep the progress row.
     */
    fun updateOrders(orderList: List<BatchOrder>, loading: Boolean = false) {
        ordersLoading = loading
        orders.clear()
        orders.addAll(orderList)
        buildRows()
    }

    /**
     * Rebuilds all rows, because a change in rewards or notes moves every row below them.
     */
    fun updateCustomer(customerFull: Customer) {
        customer = customerFull
        buildRows()
    }

    override fun getItemCount() = rows.size

    /**
     * A position outside rows maps to ROW_NO_ORDERS instead of throwing.
     */
    override fun getItemViewType(position: Int) = rows.getOrNull(position) ?: ROW_NO_ORDERS

    /**
     * Maps each row type to its layout and holder. Both progress types share TitleBusyViewHolder,
     * the five header types share OrderHeaderViewHolder, and the five order types share
     * CustomerOrderViewHolder; any type not listed gets a plain OrderViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ROW_CUSTOMER -> {
                CustomerAddressViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.row_customer_address, parent, false))
            }
            ROW_NOTE_HEADER -> {
                NotesHeaderViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.row_note_title, parent, false))
            }
            ROW_NOTE_PROGRESS -> {
                TitleBusyViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.row_title_progress, parent, false))
            }
            ROW_NOTE -> {
                NoteViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.row_customer_note, parent, false))
            }
            ROW_ORDER_PROGRESS -> {
                TitleBusyViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.row_title_progress, parent, false))
            }
            ROW_PARTIAL_HEADER,
            ROW_OPEN_HEADER,
            ROW_COMPLETE_HEADER,
            ROW_CANCEL_HEADER,
            ROW_RETURN_HEADER -> {
                OrderHeaderViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.row_header_count, parent, false))
            }
            ROW_PARTIAL_ORDER, ROW_OPEN_ORDER, ROW_COMPLETE_ORDER, ROW_CANCEL_ORDER, ROW_RETURN_ORDER -> {
                CustomerOrderViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.row_order_base, parent, false))
            }
            ROW_NO_ORDERS -> {
                SingleLineViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.row_single_line, parent, false))
            }
            ROW_REWARDS -> {
                RewardsViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.row_customer_reward_summary, parent, false))
            }
            ROW_BLANK -> {
                BlankViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.row_blank, parent, false))
            }
            else -> {
                OrderViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.row_order, parent, false), isFirstLastName, false)
            }
        }
    }

    /**
     * Dispatches on holder class and uses getItemViewType to tell apart rows that share a holder
     * class. Order rows are indexed by the position minus their group's value: with partialOffset
     * 6, position 7 binds the Partial group's orders[1].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BlankViewHolder -> {
                // Nothing
            }
            is CustomerAddressViewHolder -> {
                holder.bind()
            }
            is NotesHeaderViewHolder -> {
                holder.bind()
            }
            is TitleBusyViewHolder -> {
                holder.bind("")
            }
            is NoteViewHolder -> {
                // The position minus noteOffset gives the index into customerNotes, since the note
                // rows are contiguous.
                holder.bind(customer.customerNotes!![position - noteOffset])
            }
            is SingleLineViewHolder -> {
                holder.bind(context.getString(R.string.pop_up_label_no_orders))
            }
            is RewardsViewHolder -> {
                holder.bind()
            }
            is OrderHeaderViewHolder -> {
                when (getItemViewType(position)) {
                    // Each header row looks up headerMap by its own row type; the !! requires
                    // buildRows to have stored an entry for every header row it added.
                    ROW_PARTIAL_HEADER -> holder.bind(headerMap[ROW_PARTIAL_HEADER]!!)
                    ROW_OPEN_HEADER -> holder.bind(headerMap[ROW_OPEN_HEADER]!!)
                    ROW_COMPLETE_HEADER -> holder.bind(headerMap[ROW_COMPLETE_HEADER]!!)
                    ROW_CANCEL_HEADER -> holder.bind(headerMap[ROW_CANCEL_HEADER]!!)
                    ROW_RETURN_HEADER -> holder.bind(headerMap[ROW_RETURN_HEADER]!!)
                }
            }
            is CustomerOrderViewHolder -> {
                when (getItemViewType(position)) {
                    ROW_PARTIAL_ORDER -> holder.bind(summaryMap[OrderSummaryStatus.Partial]!!.orders[position - partialOffset],
                        context, orderClickListener)
                    ROW_OPEN_ORDER -> holder.bind(summaryMap[OrderSummaryStatus.Open]!!.orders[position - openOffset],
                        context, orderClickListener)
                    ROW_COMPLETE_ORDER -> holder.bind(summaryMap[OrderSummaryStatus.Complete]!!.orders[position - completeOffset],
                        context, orderClickListener)
                    ROW_CANCEL_ORDER -> holder.bind(summaryMap[OrderSummaryStatus.Cancelled]!!.orders[position - cancelOffset],
                        context, orderClickListener)
                    ROW_RETURN_ORDER -> holder.bind(summaryMap[OrderSummaryStatus.Returned]!!.orders[position - returnOffset],
                        context, orderClickListener)
                }
            }
        }
    }

    /**
     * Shows rewards earned and progress toward the next one. The row and the trophy button both
     * report IndicatorType.Reward through one shared CodeThrottle.
     */
    inner class RewardsViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val codeThrottle = CodeThrottle()
        private val trophyFab = view.findViewById<FloatingActionButton>(R.id.trophy)
        private val earned = view.findViewById<TextView>(R.id.earned)
        private val nextReward = view.findViewById<TextView>(R.id.nextReward)

        fun bind() {
            // The text is left unchanged when rewards are null; buildRows adds this row only when
            // they are non-null.
            if (customer.customerRewards != null) {
                earned.text = context.getString(R.string.customer_rewards_earned_format, customer.customerRewards!!.rewards)
                nextReward.text = context.getString(R.string.customer_next_rewards_format,
                    customer.customerRewards!!.points, customer.customerRewards!!.pointGoal)
            }
            view.setOnClickListener { codeThrottle.throttle { indicatorRowClickListener.onIndicatorRowClicked(IndicatorType.Reward) } }
            trophyFab.setOnClickListener { codeThrottle.throttle { indicatorRowClickListener.onIndicatorRowClicked(IndicatorType.Reward) } }
        }
    }

    /**
     * Binds one order row: transfers show their destination and transfer id, and other orders show
     * their number and creation time.
     */
    inner class CustomerOrderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val codeThrottle = CodeThrottle()
        private val title = view.findViewById<TextView>(R.id.title)
        private val subtitle = view.findViewById<TextView>(R.id.subtitle)
        private val amount = view.findViewById<TextView>(R.id.amount)
        private val shipped = view.findViewById<AppCompatImageView>(R.id.shippedIndicator)

        fun bind(order: BatchOrder, context: Context, orderClickListener: OrderClickListener) {
            if (order.isTransfer) {
                // Without a store name, the destination store id, converted to Int, fills the
                // retailer label, so transferToStoreId must be non-null in that case.
                if (order.transferToStoreName == null) {
                    title.text = context.getString(R.string.order_label_retailer_format, order.transferToStoreId!!.toInt())
                } else {
                    title.text = order.transferToStoreName
                }
                subtitle.text = context.getString(R.string.pop_up_label_transfer_id_format, order.orderId)
            } else {
                title.text = context.getString(R.string.order_number_format, order.orderId)
                subtitle.text = formatManager.dateTime().print(order.createdDate)
            }
            amount.text = formatCurrency(order.grandTotalAmount)

            // isShipped == true treats null as not shipped; the icon is shown for complete,
            // shipped orders that are not returns.
            shipped.showIf(order.orderStatus == OrderInfo.Status.Complete && order.isShipped == true
                    && !order.isReturn, true)
            view.setOnClickListener { codeThrottle.throttle { orderClickListener.onOrderClicked(order) } }
        }
    }

    /**
     * A note row that toggles its own action menu when tapped. The open state lives in the
     * adapter-wide notesWithMenu, keyed by note id rather than by view, so it follows the note
     * when views are recycled.
     */
    inner class NoteViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val codeThrottle = CodeThrottle()
        private val notes = view.findViewById<TextView>(R.id.notes)
        private val menuZone = view.findViewById<View>(R.id.menuZone)
        private val removeFab = view.findViewById<Chip>(R.id.removeFab)
        private val editFab = view.findViewById<Chip>(R.id.editFab)
        private val clipFab = view.findViewById<Chip>(R.id.clipboardFab)

        fun bind(note: CustomerNote) {
            notes.text = note.description
            // The menu listeners are attached only while the menu is showing, and each one closes
            // the menu through hideAndRun before acting.
            if (notesWithMenu.contains(note.id)) {
                menuZone.visibility = View.VISIBLE
                editFab.setOnClickListener { hideAndRun(note, adapterPosition) { noteClickListener.onCustomerNoteAction(NoteAction.Edit, note) } }
                removeFab.setOnClickListener { hideAndRun(note, adapterPosition) { noteClickListener.onCustomerNoteAction(NoteAction.Remove, note) } }
                clipFab.setOnClickListener { hideAndRun(note, adapterPosition) { noteClickListener.onCustomerNoteAction(NoteAction.Clipboard, note) } }
            } else {
                menuZone.visibility = View.GONE
            }
            // When the store is read-only or the customer inactive, this bind attaches no tap
            // handler to the row.
            if (!storeInfo.isStoreReadOnly && customer.isActive)
                view.setOnClickListener {
                    // Captured before throttling, so the notify and the delayed scroll use the
                    // position at the time of the tap.
                    val pos = adapterPosition
                    codeThrottle.throttle {
                        if (notesWithMenu.contains(note.id)) {
                            notesWithMenu.remove(note.id)
                        } else {
                            notesWithMenu.add(note.id)
                            // After 300 ms, smoothScrollToPosition scrolls the list to this note's
                            // position.
                            attachedRecyclerView?.also { v ->
                                v.postDelayed({
                                    attachedRecyclerView?.smoothScrollToPosition(pos)
                                }, 300)
                            }
                        }
                        // Redraws the row, so bind shows or hides menuZone according to the
                        // updated set.
                        notifyItemChanged(pos)
                    }
                }
        }

        /**
         * Removes the note from notesWithMenu and redraws its row before running the action, so
         * the menu is already closed when the listener acts.
         */
        private fun hideAndRun(note: CustomerNote, position: Int, code: () -> Unit) {
            codeThrottle.throttle {
                notesWithMenu.remove(note.id)
                notifyItemChanged(position)
                code()
            }
        }
    }

    /**
     * The title shows the note count as a plural string. When the store is writable and the
     * customer active, tapping the row or the add button posts CustomerNoteAddEvent with the
     * customer id to the default EventBus.
     */
    inner class NotesHeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val codeThrottle = CodeThrottle()
        private val title = view.findViewById<TextView>(R.id.title)
        private val addButton = view.findViewById<FloatingActionButton>(R.id.addNoteFab)

        fun bind() {
            title.text = context.resources.getQuantityString(
                R.plurals.customer_group_notes_format, customer.notesCount, customer.notesCount)
            if (!storeInfo.isStoreReadOnly && customer.isActive) {
                view.setOnClickListener { codeThrottle.throttle { bus.post(CustomerNoteAddEvent(customer.id)) } }
                addButton.setOnClickListener { codeThrottle.throttle { bus.post(CustomerNoteAddEvent(customer.id)) } }
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the layout around it
                // does not shift.
                addButton.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Builds one styled text block with the name, contact details, addresses, birthday and status.
     * It also binds the mail, phone and map buttons, and each one reports its own IndicatorType.
     */
    inner class CustomerAddressViewHolder(view: View) :
            RecyclerView.ViewHolder(view) {
        private val codeThrottle = CodeThrottle()
        private val mailButton = view.findViewById<ImageView>(R.id.mail)
        private val phoneButton = view.findViewById<ImageView>(R.id.phone)
        private val addressButton = view.findViewById<ImageView>(R.id.map)
        private val info = view.findViewById<TextView>(R.id.customer)

        fun bind() {
            val fullString = SpannableStringBuilder(customer.customerName("", isFirstLastName))
            // The name is drawn at 1.5 times size; the span is skipped when the name is empty,
            // because it would cover nothing.
            if (fullString.isNotEmpty()) fullString.setSpan(RelativeSizeSpan(1.5f),
                0, fullString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            addressButton.showIf(customer.shippingAddress != null || customer.billingAddress != null)

            if (!customer.email.isBlank()) {
                viewsVisibility(View.VISIBLE, mailButton)
                val start = fullString.length
                // No leading newline is added when there is no name, so the email then starts the
                // text. It is set in bold.
                fullString.append(if (fullString.isEmpty()) customer.email else ("\n" + customer.email))
                fullString.setSpan(StyleSpan(Typeface.BOLD), start, fullString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                viewsVisibility(View.GONE, mailButton)
            }

            if (customer.phone?.isNotBlank() == true) {
                viewsVisibility(View.VISIBLE, phoneButton, phoneButton)
                fullString.append("\n" + formatPhone(customer.phone!!))
            } else {
                viewsVisibility(View.GONE, phoneButton)
            }
            if (customer.billingAddress != null) {
                if (!customer.billingAddress!!.lineOne.isBlank()) {
                    fullString.append("\n" + customer.billingAddress!!.lineOne)
                }
                if (!customer.billingAddress!!.lineTwo.isNullOrBlank()) {
                    fullString.append("\n" + customer.billingAddress!!.lineTwo)
                }
                if (!customer.billingAddress!!.city.isBlank()) {
                    fullString.append("\n" + with(customer.billingAddress!!) {
                        "$city, $stateCode $zipCode"
                    })
                }
            }
            // Shipping lines are added under their own heading only when isBillingEqualShipping
            // reports that they differ from billing.
            if (customer.shippingAddress != null && !customer.isBillingEqualShipping()) {
                if (customer.shippingAddress != null) {
                    fullString.append("\n\nShipping Address")
                    if (!customer.shippingAddress!!.lineOne.isBlank()) {
                        fullString.append("\n" + customer.shippingAddress!!.lineOne)
                    }
                    if (!customer.shippingAddress!!.lineTwo.isNullOrBlank()) {
                        fullString.append("\n" + customer.shippingAddress!!.lineTwo)
                    }
                    if (!customer.shippingAddress!!.city.isBlank()) {
                        fullString.append("\n" + with(customer.shippingAddress!!) {
                            "$city, $stateCode $zipCode"
                        })
                    }
                }
            }
            // This later call sets the map button from billing line one alone, replacing the
            // result of the earlier showIf call that also checked for a shipping address.
            addressButton.showIf(customer.billingAddress != null && !customer.billingAddress!!.lineOne.isBlank(), true)
            // Only months 1 to 12 are shown. Month 3, for example, reads months[2], the third
            // month name in the default locale.
            if (customer.birthMonth != null && customer.birthDay != null && customer.birthMonth!! > 0 && customer.birthMonth!! < 13) {
                fullString.append("\n")
                val monthName = DateFormatSymbols().months[customer.birthMonth!! - 1]
                fullString.append(context.getString(R.string.customer_birthday_format,
                    monthName, customer.birthDay))
            }
            // An inactive customer gets the inactive message at the end, in negativeAccent color.
            if (!customer.isActive) {
                fullString.append("\n")
                val start = fullString.length
                fullString.append(context.getString(R.string.customer_message_inactive))
                fullString.setSpan(ForegroundColorSpan(compatColor(context, R.color.negativeAccent)),
                    start, fullString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            info.text = fullString
            mailButton.setOnClickListener { codeThrottle.throttle { indicatorRowClickListener.onIndicatorRowClicked(IndicatorType.Mail) } }
            phoneButton.setOnClickListener { codeThrottle.throttle { indicatorRowClickListener.onIndicatorRowClicked(IndicatorType.Phone) } }
            addressButton.setOnClickListener { codeThrottle.throttle { indicatorRowClickListener.onIndicatorRowClicked(IndicatorType.Map) } }
        }
    }

    /**
     * The actions the note menu passes to noteClickListener together with the note.
     */
    enum class NoteAction {
        Edit, Remove, Clipboard
    }

    /**
     * Row type ids returned by getItemViewType and used as headerMap keys; their values must stay
     * distinct.
     */
    companion object {
        const val ROW_CUSTOMER = 0
        const val ROW_NOTE_HEADER = 1
        const val ROW_NOTE_PROGRESS = 2
        const val ROW_NOTE = 3
        const val ROW_ORDER_PROGRESS = 4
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
        const val ROW_NO_ORDERS = 15
        const val ROW_REWARDS = 16
        const val ROW_BLANK = 17
    }
}
