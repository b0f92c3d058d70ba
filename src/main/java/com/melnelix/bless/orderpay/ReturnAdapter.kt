/*
 * Builds the list for a return screen from the loaded order. The rows are created once in init: an
 * optional popup chooser, a row of refund-method chips, one row per item not yet returned, and a
 * notes row. The row holders write the user's choices straight into ReturnViewModel: popup index,
 * selected item ids and the shipping switch. Refund taps, image taps and note edits go to
 * ReturnListener. viewModel.orderData must already be set before the adapter is built and bound,
 * because init and ActionViewHolder read it with !!.
 */
package com.melnelix.bless.orderpay

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.melnelix.bless.GlideApp
import com.melnelix.bless.R
import com.melnelix.bless.control.HeaderViewHolder
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.compatColor
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.isNotZero
import com.gallelor.controls.isZero
import com.gallelor.controls.viewsVisibility
import com.gallelor.datamodel.OrderItem
import com.gallelor.datamodel.Popup
import com.gallelor.datamodel.StoreInfo
import com.gallelor.datamodel.Transaction
import com.gallelor.datamodel.activePayments
import org.jetbrains.anko.textColor
import org.koin.core.KoinComponent
import org.koin.core.inject

class ReturnAdapter(
        val context: Context,
        val viewModel: CheckoutViewModel,
        val returnViewModel: ReturnViewModel,
        val listener: ReturnListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    private val storeInfo: StoreInfo by inject()

    /**
     * Looks up openPopups at selectedPopupIndex on every read, so it follows spinner changes; an
     * empty openPopups list makes the lookup throw.
     */
    val selectedPopup: Popup get() = returnViewModel.openPopups[returnViewModel.selectedPopupIndex]

    /**
     * Callbacks the host screen implements; the adapter only reports taps and leaves all refund
     * and note handling to it.
     */
    interface ReturnListener {
        fun onReturnAction(action: ReturnAction)
        fun onItemImageClicked(orderItem: OrderItem, imageDrawable: Drawable)
        fun editReceiptNotes(notes: String)
    }

    /**
     * The refund route picked from the action chips, passed unchanged to onReturnAction.
     */
    enum class ReturnAction {
        NewCreditCard,
        OriginalCreditCard,
        Cash
    }

    /**
     * View type ids; each entry in rows is one of these.
     */
    companion object {
        const val ROW_POP_UP = 0
        const val ROW_ACTIONS = 1
        const val ROW_ITEM = 2
        const val ROW_NOTES = 3
    }

    /**
     * One entry per adapter position holding its view type; filled only in init and never changed
     * afterwards.
     */
    private val rows = mutableListOf<Int>()
    /**
     * Snapshot of the order items whose itemIsReturned is false, in order; item rows index into
     * it.
     */
    private val returnableItems = mutableListOf<OrderItem>()
    /**
     * Position of the first item row: 1 without the popup chooser, 2 with it.
     */
    private var itemOffset = 0
    var isReturnShippingAllowed = false
    var returnShippingAndHandling = false

    /**
     * Row order matters because itemOffset is read off rows.size. Example: two open popups and
     * three returnable items give rows [POP_UP, ACTIONS, ITEM, ITEM, ITEM, NOTES] with itemOffset
     * 2, so position 3 binds returnableItems[1].
     */
    init {
        returnableItems.addAll(viewModel.orderData!!.items.filter { !it.itemIsReturned })

        if (returnViewModel.openPopups.size > 1) {
            rows.add(ROW_POP_UP)
        }

        rows.add(ROW_ACTIONS)

        // Must be taken after the chooser and action rows are added and before any item row.
        itemOffset = rows.size
        repeat(returnableItems.size) {
            rows.add(ROW_ITEM)
        }

        rows.add(ROW_NOTES)

        // A lone returnable item is preselected, so the user does not need to tick it.
        if (returnableItems.size == 1) {
            returnViewModel.selectedItemIds.add(returnableItems.first().orderItemId)
        }

        // The shipping switch appears only if shipping has not already been returned and either
        // the shipping amount or its tax is nonzero.
        isReturnShippingAllowed = (viewModel.orderData!!.orderInfo.isShippingReturned == false &&
                (viewModel.orderData!!.orderInfo.shippingAmount.isNotZero() || viewModel.orderData!!.orderInfo.shippingTaxAmount.isNotZero()))
        // don't change initial set if items exist
        returnShippingAndHandling = returnableItems.isEmpty()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * The view type is simply the stored rows entry; there is no lookup from the data.
     */
    override fun getItemViewType(position: Int): Int = rows[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        when (viewType) {
            ROW_POP_UP -> {
                viewHolder = PopupViewHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.row_pop_up_chooser, parent, false)
                )
            }

            ROW_ACTIONS -> {
                viewHolder = ActionViewHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.row_return_actions, parent, false)
                )
            }

            ROW_ITEM -> {
                viewHolder = InventoryViewHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.row_inventory_return, parent, false)
                )
            }

            ROW_NOTES -> {
                viewHolder = NotesViewHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.row_customer_note, parent, false)
                )
            }

            else -> {
                viewHolder = HeaderViewHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.row_header, parent, false)
                )
            }
        }

        return viewHolder
    }

    /**
     * Item rows convert the adapter position to a returnableItems index. The other holders read
     * their state from the view models.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PopupViewHolder -> {
                holder.bind()
            }

            is ActionViewHolder -> {
                holder.bind()
            }

            is InventoryViewHolder -> {
                holder.bind(returnableItems[position - itemOffset])
            }

            is NotesViewHolder -> {
                holder.bind()
            }
        }
    }

    /**
     * The spinner is filled once when the holder is created, because openPopups does not change
     * while the adapter lives; bind has nothing to refresh.
     */
    private inner class PopupViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val popupSpinner = view.findViewById<AppCompatSpinner>(R.id.popUpSpinner)

        init {
            val options = mutableListOf<String>()
            // popups without a description are listed by their id
            for (openPopup in returnViewModel.openPopups) {
                val name = if (openPopup.description.isNullOrEmpty()) "${openPopup.id}" else openPopup.description!!
                options.add(name)
            }

            val spinnerArrayAdapter = ArrayAdapter(context, R.layout.spinner_item, options)
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)

            popupSpinner.adapter = spinnerArrayAdapter
            // The selection is restored from the view model before the listener is attached. A
            // later callback for the same position only rewrites the same index.
            popupSpinner.setSelection(returnViewModel.selectedPopupIndex)
            popupSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Only the index is stored; no other row is refreshed when the popup changes.
                    returnViewModel.selectedPopupIndex = position
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

            }
        }

        fun bind() {
        }
    }

    private inner class ActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val codeThrottle = CodeThrottle()
        private val origCardButton = view.findViewById<Chip>(R.id.origCardFab)
        private val newCardButton = view.findViewById<Chip>(R.id.newCardFab)
        private val cashButton = view.findViewById<Chip>(R.id.cashFab)
        private val shipSwitch = view.findViewById<SwitchCompat>(R.id.shipSwitch)
        private val shipLabel = view.findViewById<TextView>(R.id.shipSwitchLabel)

        fun bind() {

            // Both card chips are hidden first, so each bind starts from a known state before the
            // payment checks below show one of them.
            val textButtons = arrayOf(origCardButton, newCardButton)
            viewsVisibility(View.GONE, *textButtons)

            // New card is offered only when the order has more than one active payment and at
            // least one of them is a Sale. For example, two active sales show it; a single card
            // payment does not.
            if (viewModel.orderData!!.transactions.activePayments().count() > 1) {
                for (transaction in viewModel.orderData!!.transactions.activePayments()) {
                    if (transaction.action == Transaction.ActionType.Sale) {
                        viewsVisibility(View.VISIBLE, newCardButton)
                        break
                    }
                }
            }

            // With exactly one active payment that is a credit card, refunding to the original
            // card is offered. Cash appears only after originalCCFailed is set.
            if (viewModel.orderData!!.transactions.activePayments().count() == 1 &&
                    viewModel.orderData!!.transactions.activePayments().first().isCreditCard()) {
                viewsVisibility(View.VISIBLE, origCardButton)
                viewsVisibility(if (returnViewModel.originalCCFailed) View.VISIBLE else View.GONE, cashButton)
            }

            // All three chips and the shipping label pass their clicks through this holder's
            // single codeThrottle.
            origCardButton.setOnClickListener {
                codeThrottle.throttle {
                    listener.onReturnAction(ReturnAction.OriginalCreditCard)
                }
            }

            newCardButton.setOnClickListener {
                codeThrottle.throttle {
                    listener.onReturnAction(ReturnAction.NewCreditCard)
                }
            }

            cashButton.setOnClickListener {
                codeThrottle.throttle {
                    listener.onReturnAction(ReturnAction.Cash)
                }
            }

            if (isReturnShippingAllowed) {
                // The switch is set from the adapter field, so a recycled holder shows the current
                // choice rather than its last one.
                shipSwitch.isChecked = returnShippingAndHandling
                // Tapping the label flips the field and the switch together. The switch's own
                // listener then writes the same value again.
                shipLabel.setOnClickListener {
                    codeThrottle.throttle {
                        returnShippingAndHandling = !returnShippingAndHandling
                        shipSwitch.isChecked = returnShippingAndHandling
                    }
                }
                shipSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                    returnShippingAndHandling = isChecked
                }
            } else {
                // When shipping can't be returned, returnShippingAndHandling keeps its init value,
                // which is true only when there are no returnable items.
                viewsVisibility(View.GONE, shipSwitch, shipLabel)
            }
        }
    }

    inner class NotesViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        private val codeThrottle = CodeThrottle()
        private val notes: TextView = view.findViewById(R.id.notes)

        fun bind() {
            // Empty notes show a placeholder message in the hint colour instead of blank text.
            if (returnViewModel.receiptNotes.isEmpty()) {
                notes.text = context.getString(R.string.new_order_message_no_notes)
                notes.textColor = context.compatColor(R.color.cardNoteHintText)
            } else {
                notes.text = returnViewModel.receiptNotes
                notes.textColor = context.compatColor(R.color.cardNoteText)
            }

            // The whole row opens the editor with the current notes. Saving them into
            // returnViewModel and redrawing this row is left to the listener.
            view.setOnClickListener {
                codeThrottle.throttle {
                    listener.editReceiptNotes(returnViewModel.receiptNotes)
                }
            }

        }

    }

    private inner class InventoryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        private val codeThrottle = CodeThrottle()
        private val checkbox = view.findViewById<CheckBox>(R.id.checkBox)
        private val image: ImageView = view.findViewById(R.id.image)
        private val title: TextView = view.findViewById(R.id.title)
        private val amount: TextView = view.findViewById(R.id.amount)
        private val discountAmount: TextView = view.findViewById(R.id.amountDiscount)
        private val imageZoom: ImageView = view.findViewById(R.id.imageZoom)
        private val imageZoomRect: View = view.findViewById(R.id.imageZoomRect)

        fun bind(orderItem: OrderItem) {

            title.text = orderItem.itemName

            // The checkbox is drawn from selectedItemIds rather than its own state, so recycled
            // rows can't carry a stale tick.
            checkbox.isChecked = returnViewModel.selectedItemIds.contains(orderItem.orderItemId)

            amount.text = formatCurrency(orderItem.itemSalesAmount)

            // The item-level discount comes from the item's discount type code applied to its
            // sales amount and discount amount.
            val itemDiscount = orderItem.itemDiscountTypeDefsCode.calculateDiscount(orderItem.itemSalesAmount, orderItem.itemDiscountAmount)

            // An order-level price difference wins over the item discount. For example, sales
            // 20.00 and discounted price 17.50 show -2.50. Otherwise an item discount of 3.00
            // shows -3.00, and a zero discount leaves the text blank. compareTo is used, so only a
            // difference in numeric value counts.
            discountAmount.text = when {
                orderItem.orderDiscountedPrice.compareTo(orderItem.itemSalesAmount) != 0 -> {
                    formatCurrency(orderItem.orderDiscountedPrice - orderItem.itemSalesAmount)
                }
                itemDiscount.isZero() -> {
                    ""
                }
                else -> {
                    formatCurrency(itemDiscount.negate())
                }
            }

            // Items without an image URL still get the placeholder drawable.
            GlideApp.with(context)
                    .load(orderItem.imageUrl)
                    .placeholder(R.drawable.ic_no_product_image)
                    .into(image)

            // Zoom controls and image taps exist only when there is an image URL. The current
            // drawable is passed so the listener can show it enlarged.
            if (orderItem.imageUrl != null) {
                viewsVisibility(View.VISIBLE, imageZoom, imageZoomRect)
                image.setOnClickListener { codeThrottle.throttle { listener.onItemImageClicked(orderItem, image.drawable) } }
                imageZoom.setOnClickListener { codeThrottle.throttle { listener.onItemImageClicked(orderItem, image.drawable) } }
            } else {
                viewsVisibility(View.GONE, imageZoom, imageZoomRect)
                image.setOnClickListener(null)
                image.isClickable = false
            }

            // A row tap toggles the item's id in selectedItemIds. notifyItemChanged then rebinds
            // the row, so the checkbox redraws from the new selection.
            view.setOnClickListener {
                codeThrottle.throttle {
                    when {
                        returnViewModel.selectedItemIds.contains(orderItem.orderItemId) -> {
                            returnViewModel.selectedItemIds.remove(orderItem.orderItemId)
                        }
                        !returnViewModel.selectedItemIds.contains(orderItem.orderItemId) -> {
                            returnViewModel.selectedItemIds.add(orderItem.orderItemId)
                        }
                    }
                    notifyItemChanged(adapterPosition)
                }
            }
        }
    }
}
