/*
 * Drives the order-creation list: one RecyclerView adapter lays out a customer row, an item
 * header, one row per ItemOrder, subtotal, cart discount, a shipping switch with an optional
 * price-entry row, the total without tax, an optional reward-points row and receipt notes. Callers
 * change state through the add, remove, discount and setter methods, and nearly all of them end in
 * updateTotals. updateTotals recomputes the money fields from itemsOrder, rebuilds the row layout
 * with its offsets and notifies the list. The inner view holders read adapter fields directly when
 * bound and pass taps through a CodeThrottle to action objects that receive the adapter. Two item
 * collections are kept: items, whose entries are mirrored into the injected reserved-items map by
 * item id, and itemsOrder, which alone decides the item rows and the totals.
 */
package com.melnelix.bless.order

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melnelix.bless.GlideApp
import com.melnelix.bless.R
import com.melnelix.bless.control.HeaderViewHolder
import com.melnelix.bless.control.ValueViewHolder
import com.melnelix.bless.order.OrderCreateActivity.CreateMode
import com.gallelor.analytics.AppAnalytics
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.compatColor
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.formatHangerCode
import com.gallelor.controls.isNotZero
import com.gallelor.controls.isZero
import com.gallelor.controls.limitNumberOnly
import com.gallelor.controls.showIf
import com.gallelor.controls.sum
import com.gallelor.controls.viewsVisibility
import com.gallelor.datamodel.AddressInfo
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.InventoryDetail
import com.gallelor.datamodel.InventoryItem
import com.gallelor.datamodel.OrderData
import com.gallelor.datamodel.OrderInfo
import com.gallelor.datamodel.ShippingRate
import com.gallelor.datamodel.Store
import com.gallelor.datamodel.StoreInfo
import com.gallelor.datamodel.consolidatedInventory.ItemOrder
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticValue
import com.gallelor.services.CustomerSort
import com.gallelor.services.PrefManager
import java.math.BigDecimal
import java.text.DecimalFormatSymbols
import org.jetbrains.anko.textColor
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.qualifier.named

/**
 * The constructor's createMode decides several branches below: Transfer turns off loyalty support,
 * shows wholesale cost and shows the store instead of a customer. shipEnabled only seeds
 * isShippingEnabled.
 */
class OrderCreateAdapter(val context: Context, var customer: Customer?, val store: Store?, val createMode: CreateMode, shipEnabled: Boolean, val listener: OrderCreateListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {
    private val prefManager = PrefManager(context)
    private val storeInfo: StoreInfo by inject()
    /**
     * Shared map injected under the "ReservedOrderItems" qualifier, keyed by inventory itemId. It
     * is cleared when the adapter is created and kept in step with additions to and removals from
     * items.
     */
    private val reservedOrderItems: HashMap<Int, InventoryItem> by inject(named("ReservedOrderItems"))
    val analytics: AppAnalytics by inject()

    /**
     * Held only between attach and detach, so it is null whenever the adapter is not attached to a
     * list.
     */
    var attachedRecyclerView: RecyclerView? = null

    /**
     * Inventory-level lines; these are not counted in totals or rows, which come from itemsOrder.
     */
    val items = mutableListOf<OrderItemDetail>()
    var editItemOrder: ItemOrder? = null
    var editOrderItem: OrderItemDetail? = null
    /**
     * Source of the item rows: entry i is shown at adapter position itemOffset + i, and the
     * subtotal and redeem count are derived from it.
     */
    private val itemsOrder = mutableListOf<ItemOrder>()
    /**
     * Sum of itemDiscountedPrice over itemsOrder, refreshed on every updateTotals.
     */
    var orderSubTotal = BigDecimal.ZERO
        private set
    /**
     * Always holds at least three entries after init and setShippingPrices, because
     * ShipEntryViewHolder reads indices 0, 1 and 2 without checking.
     */
    val shippingPrices = mutableListOf<BigDecimal>()

    var shippingAddressInfo = AddressInfo()
        set(value) {
            field = value
            updateShipping()
        }

    var shippingFirstName = ""

    var shipping: BigDecimal = BigDecimal.ZERO
        set(value) {
            field = value
            updateTotals()
        }

    /**
     * Subtotal plus shipping (only while shipping is enabled) minus the order discount in
     * currency; shown in the total row.
     */
    private var totalNoTax = BigDecimal.ZERO

    /**
     * Raw discount input: a currency amount for Fixed, otherwise read as a fraction that
     * DiscountViewHolder multiplies by 100 for display.
     */
    var orderDiscountAmount = BigDecimal.ZERO
        private set

    var orderDiscountType = OrderInfo.DiscountType.None
        private set

    /**
     * Discount in currency, worked out by orderDiscountType.calculateDiscount from the subtotal
     * and orderDiscountAmount.
     */
    var orderDiscountDollarAmount = BigDecimal.ZERO
        private set

    var receiptNotes = ""

    /**
     * View type for each adapter position; getItemCount and getItemViewType read it directly, so
     * it must be rebuilt by updateOffsets after any change that adds or drops a row.
     */
    private val rows = mutableListOf<Int>()

    /**
     * Adapter position of the first item row; always 2, since customer and header rows come first.
     */
    private var itemOffset = 0

    /**
     * Position where the reward-points row sits when loyalty is supported; adjustPoints refreshes
     * this position.
     */
    private var pointOffset = 0

    /**
     * Points the user intends to redeem; edited from the reward row and forced to 0 by
     * updateOffsets when loyalty is not supported.
     */
    var rewardPoints: Int = 0

    /**
     * Count of itemsOrder entries flagged as reward, recomputed in updateTotals.
     */
    var redeemCount: Int = 0

    /**
     * Rewards the customer can redeem; set from the customer in updateCustomer and compared with
     * redeemCount to decide whether redeem buttons show.
     */
    var customerRewards: Int = 0

    /**
     * True only outside Transfer mode and when the customer carries a rewards record.
     */
    private var hasLoyaltySupport = false

    var isShippingEnabled: Boolean = false
        private set

    init {
        // Computed before anything else because updateTotals and adjustPoints branch on it.
        hasLoyaltySupport = createMode != CreateMode.Transfer && customer?.customerRewards != null
        reservedOrderItems.clear()
        // Pads to three zero rates so the shipping chips can be bound before any rates arrive.
        while (shippingPrices.size < 3) {
            shippingPrices.add(BigDecimal.ZERO)
        }
        isShippingEnabled = shipEnabled
        // Builds the first rows list; without this getItemCount would be 0 until the first
        // mutation.
        updateTotals()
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
     * Replaces the rates in the order given; more than three are kept but only the first three are
     * shown, and fewer are padded with zero, which the chips show as the no-shipping label.
     */
    fun setShippingPrices(rates: List<ShippingRate>) {
        shippingPrices.clear()
        rates.forEach { shippingPrices.add(it.rate) }
        while (shippingPrices.size < 3) {
            shippingPrices.add(BigDecimal.ZERO)
        }
        notifyDataSetChanged()
    }

    /**
     * Applies order-level settings from an existing order; items are loaded separately through the
     * add methods.
     */
    fun copyFromOrder(order: OrderData) {
        if ((createMode == CreateMode.Customer || createMode == CreateMode.Transfer)
                && order.orderInfo.orderDiscountTypeDefsCode != OrderInfo.DiscountType.None) {
            setOrderDiscount(order.orderInfo.orderDiscountTypeDefsCode, order.orderInfo.orderDiscountAmount)
        }
        if (isNotZero(order.orderInfo.shippingAmount)) {
            // The shipping setter runs updateTotals while the flag may still be off, so the final
            // updateTotals below is needed to count this amount in the total.
            shipping = order.orderInfo.shippingAmount
            isShippingEnabled = true
        }
        else {
            // With no shipping amount the flag follows the order's shouldBeShipped, and shipping
            // itself is left unchanged.
            isShippingEnabled = order.orderInfo.shouldBeShipped
        }
        order.orderInfo.receiptNotes?.let {
            // An empty note leaves the current receiptNotes in place.
            if (it.isNotEmpty()) {
                receiptNotes = it
            }
        }
        updateTotals()
    }

    /**
     * Each new inventory item is wrapped, marked as a transfer line in Transfer mode, and reserved
     * by its id; a null itemId throws. One reward point is added per item when loyalty is
     * supported.
     */
    fun addItems(newItems: List<InventoryItem>) {
        newItems.forEach {
            items.add(OrderItemDetail(it, createMode == CreateMode.Transfer))
            reservedOrderItems[it.itemId!!] = it
        }
        adjustPoints(newItems.size)
        updateTotals()
    }

    /**
     * Removes the line and its reservation and takes back one point, never below zero.
     */
    fun removeOrderItem(item: OrderItemDetail) {
        items.remove(item)
        reservedOrderItems.remove(item.inventory.itemId)
        adjustPoints(-1)
        updateTotals()
    }

    /**
     * Replaces itemsOrder as a whole. Reward points are reset to 0 first and then raised by the
     * new count, so with loyalty on, 4 new entries give 4 points no matter what was there before.
     */
    fun addItemsOrder(newItems: List<ItemOrder>) {
        itemsOrder.clear()
        rewardPoints = 0
        newItems.forEach {
            itemsOrder.add(it)
        }
        adjustPoints(newItems.size)
        updateTotals()
    }

    /**
     * Takes back one point after removal; adjustPoints does nothing when points are already 0.
     */
    fun removeItemOrder(item: ItemOrder) {
        itemsOrder.remove(item)
        adjustPoints(-1)
        updateTotals()
    }

    /**
     * Loads existing lines; unlike addItems, this neither wraps items nor adds points per item.
     */
    fun addInitialInventory(inventory: List<OrderItemDetail>, origReward: Int) {
        items.addAll(inventory)
        inventory.forEach {
            reservedOrderItems[it.inventory.itemId!!] = it.inventory
        }
        // Runs before the reward calculation so that redeemCount reflects the current itemsOrder.
        updateTotals()
        if (createMode != CreateMode.Transfer && origReward != 0) {
            // Points are capped by the lines not yet redeemed: with 5 items, redeemCount 1 and
            // origReward 6, rewardPoints becomes min(4, 6) = 4.
            val i = items.size - redeemCount
            rewardPoints = if (i < origReward) i else origReward
            notifyDataSetChanged()
        }
    }

    /**
     * Refreshes the thumbnail, price and cost of the matching items entry; nothing changes when no
     * entry matches or when the detail carries no image list.
     */
    fun updateItemImage(updatedItem: InventoryDetail) {
        items.firstOrNull { it.inventory.itemId == updatedItem.itemId }?.let { detail ->
            val images = updatedItem.images
            if (images != null) {
                // An empty image list clears the thumbnail.
                if (images.isEmpty()) {
                    detail.inventory.thumbUrl = null
                } else {
                    // With no current thumbnail the first image's upload URL is used; otherwise
                    // its thumb URL is preferred and its upload URL is the fallback.
                    if (detail.inventory.thumbUrl == null) {
                        detail.inventory.thumbUrl = images[0].uploadUrl
                    } else {
                        images[0].thumbUrl?.let {
                            detail.inventory.thumbUrl = it
                        } ?: run {
                            detail.inventory.thumbUrl = images[0].uploadUrl
                        }
                    }
                }
                // Price and cost are copied only inside the non-null-images branch, so a detail
                // without an image list leaves them unchanged.
                detail.inventory.price = updatedItem.price
                detail.inventory.cost = updatedItem.cost
                updateTotals()
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Swaps the customer and recomputes loyalty support before updateTotals, so the reward row is
     * added or dropped at once; customerRewards is read afterwards and shows after the redraw.
     */
    fun updateCustomer(newCustomer: Customer) {
        customer = newCustomer
        hasLoyaltySupport = createMode != CreateMode.Transfer && customer?.customerRewards != null
        updateTotals()
        customerRewards = customer?.customerRewards?.rewards ?: 0
        notifyDataSetChanged()
    }

    /**
     * Finds the first items entry with this itemId. A change in reward state moves one point:
     * becoming a reward takes one away, stopping gives one back.
     */
    fun discountItem(itemId: Int, discountType: OrderInfo.DiscountType, discountAmount: BigDecimal, isReward: Boolean = false) {
        items.firstOrNull { it.inventory.itemId == itemId }?.let { detail ->
            if (detail.isReward != isReward) adjustPoints(if (isReward) -1 else 1)
            detail.discountType = discountType
            detail.discountAmount = discountAmount
            detail.isReward = isReward

        } ?: run {
            // A missing item is only reported to analytics; totals are still recomputed.
            analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Discount Item not found -> Store: " + storeInfo.storeId + " ItemId: " + itemId + ", " + items.size + " items"))
        }
        updateTotals()
    }

    /**
     * Looks up itemsOrder by list position and applies the change only when the listingId there
     * matches; a position out of range throws.
     */
    fun discountItemOrder(listingId: Int, discountType: OrderInfo.DiscountType, discountAmount: BigDecimal, isReward: Boolean = false, listPosition: Int) {
        itemsOrder[listPosition].takeIf { it.listingId == listingId }?.let { detail ->
            if (detail.isReward != isReward) adjustPoints(if (isReward) -1 else 1)
            detail.discountType = discountType
            detail.discountAmount = discountAmount
            detail.isReward = isReward

        } ?: run {
            analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Discount Item not found -> Store: " + storeInfo.storeId + " ItemId: " + listingId + ", " + items.size + " items"))
        }
        updateTotals()
    }

    /**
     * Stores the discount input; the currency amount is worked out in updateTotals.
     */
    fun setOrderDiscount(type: OrderInfo.DiscountType, amount: BigDecimal) {
        orderDiscountType = type
        orderDiscountAmount = amount
        updateTotals()
    }

    private fun updateTotals() {
        // Every derived value is recomputed from itemsOrder, so calling this twice in a row gives
        // the same result.
        redeemCount = itemsOrder.filter { it.isReward }.count()
        orderSubTotal = sum(itemsOrder.map { it.itemDiscountedPrice })
        orderDiscountDollarAmount = orderDiscountType.calculateDiscount(orderSubTotal, orderDiscountAmount)
        // Local value that hides the property: when shipping is off, the total leaves it out but
        // the stored amount is kept for when it is turned back on.
        var shipping = if (isShippingEnabled) shipping
        else BigDecimal.ZERO
        // With subtotal 100, shipping 10 enabled and a 15 discount, totalNoTax is 95.
        totalNoTax = orderSubTotal + shipping - orderDiscountDollarAmount
        updateOffsets()
    }

    private fun updateShipping() {
        notifyDataSetChanged()
    }

    /**
     * Rows are laid out in a fixed order. With 3 item entries, shipping on and loyalty on, the
     * list is customer, header, 3 items, subtotal, discount, switch, entry, total, points, notes:
     * 12 rows with itemOffset 2 and pointOffset 10.
     */
    private fun updateOffsets() {
        rows.clear()
        rows.add(ROW_CUSTOMER)
        rows.add(ROW_ITEM_HEADER)
        itemOffset = rows.size
        itemsOrder.indices.forEach { _ ->
            rows.add(ROW_ITEM)
        }
        rows.add(ROW_SUB_TOTAL)
        rows.add(ROW_CART_DISCOUNT)

        rows.add(ROW_SHIP_SWITCH)
        // The shipping entry row exists only while shipping is on, so turning the switch moves
        // every later row by one.
        if (isShippingEnabled)
            rows.add(ROW_SHIP_ENTRY)

        rows.add(ROW_TAX_TOTAL)

        // Recorded even without loyalty support; then it points at the notes row, which
        // adjustPoints never refreshes because it checks the same flag.
        pointOffset = rows.size
        if (hasLoyaltySupport)
            rows.add(ROW_REWARD_POINTS)
        else rewardPoints = 0

        rows.add(ROW_RECEIPT_NOTES)
        notifyDataSetChanged()
    }

    /**
     * Positive changes always add; negative changes apply only when points are nonzero and stop at
     * zero, e.g. 1 plus -3 becomes 0. The row at pointOffset from the most recent layout is
     * refreshed.
     */
    private fun adjustPoints(adjustment: Int) {
        if (hasLoyaltySupport) {
            if (adjustment > 0) {
                rewardPoints += adjustment
                notifyItemChanged(pointOffset)
            }
            else if (adjustment < 0 && rewardPoints != 0) {
                rewardPoints += adjustment
                if (rewardPoints < 0) rewardPoints = 0
                notifyItemChanged(pointOffset)
            }
        }
    }

    override fun getItemCount() = rows.size

    /**
     * View types are the ROW_ constants stored in rows.
     */
    override fun getItemViewType(position: Int): Int = rows[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            ROW_CUSTOMER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_title_subtitle, parent, false)
                CustomerViewHolder(view)
            }
            ROW_SUB_TOTAL, ROW_TAX_TOTAL -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_subtitle_amount, parent, false)
                ValueViewHolder(view)
            }
            ROW_CART_DISCOUNT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_enter_amount, parent, false)
                DiscountViewHolder(view)
            }
            ROW_SHIP_SWITCH -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_shipping_switch, parent, false)
                ShipSwitchViewHolder(view)
            }
            ROW_SHIP_ENTRY -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_shipping_entry, parent, false)
                ShipEntryViewHolder(view)
            }
            ROW_RECEIPT_NOTES -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_customer_note, parent, false)
                NotesViewHolder(view)
            }
            ROW_ITEM_HEADER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_item_add_header, parent, false)
                ItemHeaderViewHolder(view)
            }
            ROW_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_order_item, parent, false)
                ItemOrderViewHolder(view)
            }
            ROW_REWARD_POINTS -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_reward_edit, parent, false)
                RewardPointsViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_header, parent, false)
                HeaderViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CustomerViewHolder -> holder.bind()
            is ItemHeaderViewHolder -> holder.bind()
            is ItemOrderViewHolder -> holder.bind(itemsOrder[position - itemOffset], position - itemOffset)
            is ValueViewHolder -> {
                // Subtotal and total rows share one holder type, so the row's view type decides
                // which label and value to show.
                if (getItemViewType(position) == ROW_SUB_TOTAL) {
                    holder.bind(context.getString(R.string.new_order_label_subtotal), formatCurrency(orderSubTotal))
                }
                else {
                    holder.bind(context.getString(R.string.new_order_label_total_no_taxes), formatCurrency(totalNoTax))
                }
            }
            is DiscountViewHolder -> holder.bind()
            is ShipSwitchViewHolder -> holder.bind()
            is ShipEntryViewHolder -> holder.bind()
            is NotesViewHolder -> holder.bind()
            is RewardPointsViewHolder -> holder.bind()
        }
    }

    /**
     * Edits rewardPoints with plus and minus buttons or by typing digits.
     */
    inner class RewardPointsViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val addReward = view.findViewById<AppCompatButton>(R.id.addButton)
        private val subReward = view.findViewById<AppCompatButton>(R.id.minusButton)
        val points = view.findViewById<EditText>(R.id.rewardPoints)
        private var pointsWatcher: TextWatcher? = null

        fun bind() {
            limitNumberOnly(points)
            // The old watcher is removed before setText, so rebinding a reused holder does not
            // feed the old text back into rewardPoints.
            pointsWatcher?.let { points.removeTextChangedListener(it) }
            points.setText(rewardPoints.toString())
            pointsWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Typed text is written straight into rewardPoints, with non-numeric or empty
                    // text read as 0; no refresh follows, so the field keeps focus while typing.
                    rewardPoints = points.text.toString().toIntOrNull() ?: 0
                }
            }
            points.addTextChangedListener(pointsWatcher)
            addReward.setOnClickListener {
                rewardPoints += 1
                // Refreshing the row rebinds it, which writes the new count into the field.
                notifyItemChanged(adapterPosition)
            }
            subReward.setOnClickListener {
                // The minus button never takes points below zero.
                if (rewardPoints > 0) {
                    rewardPoints -= 1
                    notifyItemChanged(adapterPosition)
                }
            }
        }
    }

    /**
     * Shows up to three preset shipping rates and the current amount; a tap on the first chip sets
     * shipping directly, other taps go to action objects.
     */
    inner class ShipEntryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val codeThrottle = CodeThrottle()
        private val price1 = view.findViewById<Chip>(R.id.shipPrice1)
        private val price2 = view.findViewById<Chip>(R.id.shipPrice2)
        private val price3 = view.findViewById<Chip>(R.id.shipPrice3)
        private val shipChip = view.findViewById<Chip>(R.id.shippingFab)
        private val shipAmount = view.findViewById<TextView>(R.id.shippingAmount)

        fun bind() {
            // A zero rate shows the no-shipping label instead of an amount.
            price1.text = if (isZero(shippingPrices[0])) context.getString(R.string.new_order_no_shipping) else formatCurrency(shippingPrices[0])
            price2.text = if (isZero(shippingPrices[1])) context.getString(R.string.new_order_no_shipping) else formatCurrency(shippingPrices[1])
            price3.text = if (isZero(shippingPrices[2])) context.getString(R.string.new_order_no_shipping) else formatCurrency(shippingPrices[2])
            shipAmount.text = formatCurrency(shipping)
            // The second chip is hidden only when both the first and second rates are zero; the
            // third is hidden whenever the third rate is zero. With rates 5, 0, 0 the second chip
            // shows the no-shipping label and the third is hidden.
            price2.visibility = if (isZero(shippingPrices[0]) && isZero(shippingPrices[1])) View.GONE else View.VISIBLE
            price3.visibility = if ((isZero(shippingPrices[0]) && isZero(shippingPrices[2])) || isZero(shippingPrices[2])) View.GONE else View.VISIBLE

            price1.setOnClickListener { shipping = if (shippingPrices.size > 0)  shippingPrices[0] else BigDecimal.ZERO }
            price2.setOnClickListener { codeThrottle.throttle(PickSecondShippingPriceAction(this@OrderCreateAdapter)) }
            price3.setOnClickListener { codeThrottle.throttle(PickThirdShippingPriceAction(this@OrderCreateAdapter)) }
            shipChip.setOnClickListener { codeThrottle.throttle(EditShippingAction(this@OrderCreateAdapter)) }
            shipAmount.setOnClickListener { codeThrottle.throttle(EditShippingFromAmountAction(this@OrderCreateAdapter)) }
        }
    }

    inner class ShipSwitchViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val codeThrottle = CodeThrottle()
        val shipToggle = view.findViewById<SwitchCompat>(R.id.shipToggle)
        private val switchLabel = view.findViewById<TextView>(R.id.shipSwitchLabel)
        fun bind() {
            // Set before the new listener is attached, so this assignment is not handled by the
            // listener set below.
            shipToggle.isChecked = isShippingEnabled
            shipToggle.setOnCheckedChangeListener { _, isChecked ->
                isShippingEnabled = isChecked
                updateTotals()
            }
            switchLabel.setOnClickListener { codeThrottle.throttle {
                // A tap on the label flips the switch, which runs the checked-change listener
                // above.
                shipToggle.isChecked = !shipToggle.isChecked
            }}
        }
    }

    inner class ItemHeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val codeThrottle = CodeThrottle()
        private val title = view.findViewById<TextView>(R.id.title)
        private val addItemFab = view.findViewById<FloatingActionButton>(R.id.addItemFab)

        fun bind() {
            // A null hasLoyaltyProgram counts as enabled. The title shows the piece count, plus
            // either the customer's reward count or, once some are redeemed, the redeemed count
            // out of the available rewards (e.g. 1 of 2).
            if (storeInfo.store.hasLoyaltyProgram != false && customerRewards != 0) {
                if (redeemCount == 0) {
                    title.text = context.getString(R.string.order_group_piece_reward_format, context.resources.getQuantityString(R.plurals.order_group_piece_format, itemsOrder.size, itemsOrder.size),
                            context.resources.getQuantityString(R.plurals.order_group_reward_format, customerRewards, customerRewards))
                } else {
                    title.text = context.getString(R.string.order_group_piece_reward_format, context.resources.getQuantityString(R.plurals.order_group_piece_format, itemsOrder.size, itemsOrder.size),
                            context.getString(R.string.order_group_reward_of_count, redeemCount, customerRewards))
                }
            }
            else {
                title.text = context.resources.getQuantityString(R.plurals.order_group_piece_format, itemsOrder.size, itemsOrder.size)
            }
            view.setOnClickListener { codeThrottle.throttle(AddItemsAction(this@OrderCreateAdapter)) }
            addItemFab.setOnClickListener { codeThrottle.throttle(AddItemsFromFabAction(this@OrderCreateAdapter)) }
        }
    }

    inner class ItemOrderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val codeThrottle = CodeThrottle()
        private val image = view.findViewById<ImageView>(R.id.image)
        private val title = view.findViewById<TextView>(R.id.title)
        private val subtitle = view.findViewById<TextView>(R.id.subtitle)
        private val hangerCode = view.findViewById<TextView>(R.id.hangerCode)
        private val amount = view.findViewById<TextView>(R.id.amount)
        private val menuIndicator = view.findViewById<AppCompatImageView>(R.id.menuIndicator)
        private val menuZone = view.findViewById<View>(R.id.menuZone)
        private val discount = view.findViewById<TextView>(R.id.amountDiscount)
        private val reward = view.findViewById<AppCompatImageView>(R.id.loyalty)
        private val discountFab = view.findViewById<Chip>(R.id.discountFab)
        private val removeFab = view.findViewById<Chip>(R.id.removeFab)
        private val editFab = view.findViewById<Chip>(R.id.editFab)
        private val redeemFab = view.findViewById<Chip>(R.id.redeemFab)
        private val removeRewardFab = view.findViewById<Chip>(R.id.removeRewardFab)
        private val layout = view.findViewById<View>(R.id.order_item_layout)

        /**
         * Fills one ItemOrder row; the action buttons are shown and wired only while the item's
         * menu is open, and a tap on the row toggles the menu.
         */
        fun bind(item: ItemOrder, positionOnList: Int) {
            menuIndicator.visibility = View.VISIBLE
            subtitle.visibility = View.GONE
            title.text = item.styleDisplayName + " " + item.sizeName
            // The default hanger code from resources shows as blank instead of being formatted.
            if (item.hangerCode != view.resources.getString(R.string.default_hanger_code)) {
                hangerCode.text = item.hangerCode?.let { formatHangerCode(it) }
            } else {
                hangerCode.text = ""
            }
            // Transfers show wholesale cost; other modes show the sale price.
            if(createMode == CreateMode.Transfer) {
                amount.text = formatCurrency(item.wholesaleCost)
            } else {
                amount.text = formatCurrency(item.salePrice)
            }
            // A nonzero item discount is shown as a negative amount.
            discount.text = if (isNotZero(item.itemDiscountDollarAmount)) formatCurrency(-item.itemDiscountDollarAmount) else ""
            GlideApp.with(context)
                    .load(item.imageUrl)
                    .placeholder(R.drawable.ic_no_product_image)
                    .into(image)
            menuZone.showIf(item.isMenuVisible, true)
            reward.showIf(item.isReward, true)
            discountFab.visibility = View.VISIBLE
            editFab.visibility = View.GONE



            if (item.isMenuVisible) {
                // Redeem and remove-reward buttons need a non-Transfer mode, a customer rewards
                // record and a nonzero reward count.
                val hasRewardSupport = createMode != CreateMode.Transfer && customer?.customerRewards != null && customerRewards != 0
                val canRedeem = try {
                    redeemCount < customerRewards
                } catch (e: Exception) {
                    false
                }

                // Redeem shows only while fewer rewards are redeemed than available and this item
                // is not already a reward; remove-reward shows only on reward items.
                redeemFab.showIf(hasRewardSupport && canRedeem && !item.isReward, true)
                removeRewardFab.showIf(hasRewardSupport && item.isReward, true)

                removeFab.setOnClickListener { codeThrottle.throttle(RemoveItemOrderAction(item, this@OrderCreateAdapter, this)) }
                // These actions first close the menu and refresh the row, then run the action with
                // the item's list position.
                redeemFab.setOnClickListener { hideAndRun(item, adapterPosition, RedeemRewardAction(this@OrderCreateAdapter, item, positionOnList)) }
                removeRewardFab.setOnClickListener { hideAndRun(item, adapterPosition, RemoveRewardAction(this@OrderCreateAdapter, item, positionOnList)) }
                discountFab.setOnClickListener { hideAndRun(item, adapterPosition, DiscountItemOrderAction(this@OrderCreateAdapter, item, positionOnList)) }
            }
            layout.setOnClickListener {
                // position is taken at click time, before the throttled call runs
                val position = adapterPosition
                codeThrottle.throttle(ToggleItemMenuAction(item, this@OrderCreateAdapter, this, position))
            }
        }
        /**
         * Runs inside the throttle: the menu flag is cleared and the row refreshed before the
         * action, so the row is drawn closed whatever the action does.
         */
        private fun hideAndRun(item: ItemOrder, position: Int, code: () -> Unit) {
            codeThrottle.throttle {
                item.isMenuVisible = false
                notifyItemChanged(position)
                code()
            }
        }

    }

    inner class DiscountViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val codeThrottle = CodeThrottle()
        private val discountFab = view.findViewById<Chip>(R.id.discountFab)
        private val amount = view.findViewById<TextView>(R.id.amount)

        fun bind() {
            // Shows the discount in currency, while the chip describes the input: a fixed amount,
            // or a percentage.
            amount.text = formatCurrency(orderDiscountDollarAmount)
            if (orderDiscountType != OrderInfo.DiscountType.None) {
                when (orderDiscountType) {
                    OrderInfo.DiscountType.Fixed ->
                        discountFab.text = context.getString(R.string.new_order_label_order_discount_fixed_format, orderDiscountAmount.toFloat())
                    else -> {
                        // A non-fixed amount is read as a fraction: 0.15 gives 15.0, formatted as
                        // "15.00", which ends in the decimal separator and "00" and so shows as
                        // "15%"; 0.125 gives "12.50" and goes through the percent format as 12.5.
                        val amountC = orderDiscountAmount.multiply(BigDecimal("100")).toFloat()
                        val sp = String.format("%.2f", amountC)
                        // Both the formatted string and the separator follow the default locale,
                        // so the check also holds where the separator is a comma.
                        if (sp.endsWith(DecimalFormatSymbols.getInstance().decimalSeparator + "00")) {
                            discountFab.text = context.getString(R.string.new_order_label_order_discount_string_format, String.format("%.0f%%", amountC))
                        } else
                            discountFab.text = context.getString(R.string.new_order_label_order_discount_percent_format, amountC)
                    }
                }
            } else discountFab.text = context.getString(R.string.new_order_label_order_discount)
            view.setOnClickListener { codeThrottle.throttle(DiscountOrderAction(this@OrderCreateAdapter)) }
            discountFab.setOnClickListener { codeThrottle.throttle(DiscountOrderFromFabAction(this@OrderCreateAdapter)) }
        }
    }

    inner class NotesViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val codeThrottle = CodeThrottle()
        private val notes = view.findViewById<TextView>(R.id.notes)
        fun bind() {
            // An empty note shows a placeholder in the hint colour, and a tap opens the note
            // editor either way.
            if (receiptNotes.isEmpty()) {
                notes.text = context.getString(R.string.new_order_message_no_notes)
                notes.textColor = compatColor(context, R.color.cardNoteHintText)
            } else {
                notes.text = receiptNotes
                notes.textColor = compatColor(context, R.color.cardNoteText)
            }
            view.setOnClickListener { codeThrottle.throttle(EditReceiptNotesAction(this@OrderCreateAdapter)) }
        }
    }

    inner class CustomerViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val codeThrottle = CodeThrottle()
        private val title = view.findViewById<TextView>(R.id.title)
        private val subTitle = view.findViewById<TextView>(R.id.subtitle)
        private val editCustomer = view.findViewById<AppCompatImageView>(R.id.indicator)
        private val notes = view.findViewById<AppCompatImageView>(R.id.notes)
        private val iconZone = view.findViewById<View>(R.id.iconZone)
        fun bind() {
            // Transfer mode shows the store name and its id and hides the icons; the store and its
            // name must be non-null here.
            if (createMode == CreateMode.Transfer) {
                title.text = store!!.storeName!!
                subTitle.text = context.getString(R.string.order_label_retailer_format, store.LLRStoreId)
                iconZone.visibility = View.GONE
            } else if (customer != null) {
                // A stored sort index outside the enum's range falls back to FirstName; only
                // LastName passes false to customerName.
                val sortKey = prefManager.intPref("customerSortKey", CustomerSort.FirstName.ordinal)
                val sortById = if (sortKey >= 0 && sortKey < CustomerSort.values().size) CustomerSort.values()[sortKey] else CustomerSort.FirstName
                title.text = customer!!.customerName(customer!!.email, sortById != CustomerSort.LastName)
                if (hasLoyaltySupport) {
                    // Shows progress toward the next reward; the rewards record is required here
                    // and null throws.
                    customer!!.customerRewards?.apply {
                        subTitle.text = context.getString(R.string.customer_next_rewards_format, points, pointGoal)
                    }!!
                } else {
                    subTitle.text = context.getString(R.string.order_label_customer)
                }
                viewsVisibility(View.VISIBLE, iconZone, editCustomer)
                // The notes icon shows only when the customer has notes.
                notes.showIf(customer!!.notesCount != 0, true)
                view.setOnClickListener { codeThrottle.throttle(EditCustomerAction(this@OrderCreateAdapter)) }
            }
        }
    }

    /**
     * View-type ids stored in rows and returned by getItemViewType; each value must stay distinct.
     */
    companion object {
        const val ROW_CUSTOMER = 0
        const val ROW_ITEM_HEADER = 1
        const val ROW_ITEM = 2
        const val ROW_SUB_TOTAL = 3
        const val ROW_CART_DISCOUNT = 4
        const val ROW_SHIP_SWITCH = 5
        const val ROW_SHIP_ENTRY = 6
        const val ROW_TAX_TOTAL = 7
        const val ROW_RECEIPT_NOTES = 8
        const val ROW_REWARD_POINTS = 9
    }
}
