/*
 * Builds the order summary list: a customer or store row on top, one row per ordered item, then a
 * totals row and a receipt-notes row. The init block fixes the sequence of row types once, and
 * getItemViewType, onCreateViewHolder and onBindViewHolder all read that sequence. Each inner
 * holder reads the adapter's own fields: customer, store, points, orderQuote and receiptNotes.
 * Clicks are sent to the OrderCreateListener so the caller can edit the customer, shipping or
 * notes. orderQuote and receiptNotes are var properties, so the caller can replace them and rebind
 * to refresh those rows.
 */
package com.melnelix.bless.order

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melnelix.bless.GlideApp
import com.melnelix.bless.R
import com.melnelix.bless.control.HeaderViewHolder
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.compatDrawable
import com.gallelor.controls.compatThemeColor
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.isNotZero
import com.gallelor.controls.isZero
import com.gallelor.controls.showIf
import com.gallelor.controls.viewsVisibility
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.OrderQuote
import com.gallelor.datamodel.Store
import com.gallelor.datamodel.StoreInfo
import com.gallelor.services.CustomerSort
import com.gallelor.services.PrefManager
import org.jetbrains.anko.textColor
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * items is indexed by row position minus itemOffset, so its order is the order the item rows
 * appear in. store, when present, takes priority over customer in the top row and switches item
 * prices to cost.
 */
class OrderRecapAdapter(val context: Context,
                        val customer: Customer?,
                        val store: Store?,
                        val items: List<OrderItemDetail>,
                        val points: Int,
                        var orderQuote: OrderQuote,
                        var receiptNotes:String,
                        val listener: OrderCreateListener):RecyclerView.Adapter<RecyclerView.ViewHolder>(),KoinComponent{
    /**
     * The values double as view types. getItemViewType returns whatever init stored in rows.
     */
    companion object {
     const val ROW_CUSTOMER = 1
     const val ROW_ITEM = 2
     const val ROW_RECAP = 3
        const val ROW_NOTES = 4


    }
    private val prefManager=PrefManager(context)
    /**
     * Injected lazily through Koin. It supplies the code definitions used to turn style and size
     * codes into display names.
     */
    private val storeInfo:StoreInfo by inject()
    /**
     * Holds one view-type constant per adapter position. It is filled once in init and not changed
     * afterwards, so getItemCount is fixed for the adapter's lifetime.
     */
    private val rows=ArrayList<Int>()
    private var hasLoyaltySupport=false
    /**
     * Position of the first item row. Example: with 3 items, rows is [1,2,2,2,3,4], itemOffset is
     * 1, and position 2 binds items[1].
     */
    private var itemOffset=0
    init {
        // True only when a customer exists and its customerRewards is non-null. If customer is
        // null, the safe call yields null, and null != null is false.
        hasLoyaltySupport = customer?.customerRewards != null ?:false
        rows.add(ROW_CUSTOMER)
        // This is read right after the customer row is added, so it equals 1. Adding rows before
        // this line would shift all item lookups.
        itemOffset=rows.size
        items.forEach {
            rows.add(ROW_ITEM)
        }
        rows.add(ROW_RECAP)
        rows.add(ROW_NOTES)


    }

    override fun getItemCount(): Int =rows.size

    override fun getItemViewType(position: Int): Int = rows[position]


    /**
     * Inflates a layout per row type. For any other value, a HeaderViewHolder is built from
     * row_header.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =when(viewType){
        ROW_CUSTOMER->{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_title_subtitle, parent, false)
            CustomerViewHolder(view)
        }
        ROW_ITEM -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_order_item, parent, false)
            ItemViewHolder(view)
        }
        ROW_RECAP->{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_order_recap, parent, false)
            RecapViewHolder(view)
        }

        ROW_NOTES->{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_customer_note, parent, false)
            NotesViewHolder(view)
        }

        else -> {
            with(HeaderViewHolder){
                val view = LayoutInflater.from(parent.context)
                            .inflate(R.layout.row_header, parent, false)
                    HeaderViewHolder(view)
            }

        }

    }

    /**
     * Dispatches on the holder's class, not its view type. A HeaderViewHolder falls through and is
     * not bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when(holder){
        is CustomerViewHolder -> {holder.bind()}
        is ItemViewHolder -> {holder.bind(items[position - itemOffset])}
        is RecapViewHolder -> {holder.bind()}
        is NotesViewHolder -> {holder.bind()}
    }

    }

    inner class CustomerViewHolder(val view: View):RecyclerView.ViewHolder(view){
        private val title = view.findViewById<TextView>(R.id.title)
        private val subTitle = view.findViewById<TextView>(R.id.subtitle)
        private val editCustomer = view.findViewById<AppCompatImageView>(R.id.indicator)
        private val notes = view.findViewById<AppCompatImageView>(R.id.notes)
        private val iconZone = view.findViewById<View>(R.id.iconZone)

        private val codeThrottle=CodeThrottle()


        /**
         * A store row shows the store name and its retailer id and hides the icon zone. Otherwise
         * the customer row is filled. When both store and customer are null, nothing is set.
         */
        fun  bind(){

            if(store!=null){
                title.text=store.storeName!!
                subTitle.text=context.getString(R.string.order_label_retailer_format,store.LLRStoreId)
                iconZone.visibility=View.GONE

            }else{
                customer?.let{ customer ->

                    val sortPref = prefManager.intPref("customerSortKey", CustomerSort.FirstName.ordinal)
                    // A stored ordinal outside 0 until the number of CustomerSort values falls
                    // back to FirstName instead of indexing out of range.
                    val sortOrder: CustomerSort =if (sortPref >= 0 && sortPref < CustomerSort.values().size) CustomerSort.values()[sortPref] else CustomerSort.FirstName
                    // Any sort other than LastName passes true, so both FirstName and other orders
                    // use the same name form.
                    title.text=customer.customerName(customer.email,sortOrder!= CustomerSort.LastName)
                    // With loyalty support the subtitle shows the points as a plural string, with
                    // points as both the count and the format argument. Otherwise it shows a plain
                    // customer label.
                    subTitle.text= if(hasLoyaltySupport){
                        context.resources.getQuantityString(R.plurals.order_recap_points,points,points)
                    }else{
                        context.getString(R.string.order_label_customer)
                    }

                    viewsVisibility(View.VISIBLE,iconZone,editCustomer)

                    // The notes icon is shown only when the customer has a non-zero notesCount.
                    notes.showIf(customer.notesCount!=0,true)

                    // Each holder owns its own CodeThrottle, so clicks are wrapped per row rather
                    // than across the list.
                    view.setOnClickListener {
                        codeThrottle.throttle {
                            listener.editCustomer(customer)
                        }
                    }
                }
            }
        }

    }


    inner class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val image = view.findViewById<ImageView>(R.id.image)
        private val title = view.findViewById<TextView>(R.id.title)
        private val subtitle = view.findViewById<TextView>(R.id.subtitle)
        private val amount = view.findViewById<TextView>(R.id.amount)
        private val discount = view.findViewById<TextView>(R.id.amountDiscount)
        private val reward = view.findViewById<AppCompatImageView>(R.id.loyalty)
        private val menuIndicator = view.findViewById<AppCompatImageView>(R.id.menuIndicator)
        var layout: View = view.findViewById(R.id.order_item_layout )


        fun bind(item: OrderItemDetail) {
            val itemTitle = storeInfo.codeDefs.styleNameForId(item.inventory.styleDefsCode, "")
            val itemSubTitle = storeInfo.codeDefs.sizeNameForId(item.inventory.sizeDefsCode, "")
            val thumb = item.inventory.thumbUrl

            menuIndicator.visibility = View.GONE
            reward.showIf(item.isReward, true)
            title.text = itemTitle
            subtitle.text = itemSubTitle
            // Store orders show the item's cost; customer orders show its price.
            amount.text = (if(store!=null)item.inventory.cost else item.inventory.price).formatCurrency()
            // A non-zero discount is negated before formatting, so it appears as a deduction. A
            // zero discount leaves the field blank.
            discount.text = item.itemDiscountDollarAmount.run {
                if (this.isNotZero()) {
                    this.negate().formatCurrency()
                } else {
                    ""
                }
            }

            // If a thumbnail URL exists, Glide loads it and shows the generic no-image drawable
            // while loading. If there is none, a placeholder chosen by the inventory's type is set
            // directly.
            thumb?.let {
                GlideApp.with(context).load(it).placeholder(R.drawable.ic_no_product_image).into(image)
            } ?: image.setImageDrawable(context.compatDrawable(item.inventory.placeHolderForType()))
        }
    }

    inner class NotesViewHolder(val view: View):RecyclerView.ViewHolder(view){
        private val notes = view.findViewById<TextView>(R.id.notes)
        private val codeThrottle=CodeThrottle()
        fun bind() {
            // Empty notes show a prompt in the subtext color. Otherwise the notes themselves are
            // shown in the normal text color.
            if(receiptNotes.isEmpty()){
                notes.text=context.getString(R.string.new_order_message_no_notes)
                notes.textColor = context.compatThemeColor(R.attr.listSubtext)
            }else{
                notes.text=receiptNotes
                notes.textColor = context.compatThemeColor(R.attr.listText)
            }
            view.setOnClickListener {
                codeThrottle.throttle {
                   // Passes the notes current at click time, because receiptNotes is read when the
                   // lambda runs, not when bind ran.
                   listener.editReceiptNotes(receiptNotes)
                }

            }

        }
    }


    inner class RecapViewHolder(val view: View):RecyclerView.ViewHolder(view){
        private val codeThrottle=CodeThrottle()
        private val subtotal = view.findViewById<TextView>(R.id.subtotal)
        private val discountLabel = view.findViewById<TextView>(R.id.discountLabel)
        private val discount = view.findViewById<TextView>(R.id.discount)
        private val tax = view.findViewById<TextView>(R.id.tax)
        private val shipping = view.findViewById<TextView>(R.id.shipping)
        private val shippingTax = view.findViewById<TextView>(R.id.shippingTax)
        private val useTaxLabel = view.findViewById<TextView>(R.id.useTaxLabel)
        private val useTax = view.findViewById<TextView>(R.id.useTax)
        private val total = view.findViewById<TextView>(R.id.total)
        private val editShipping = view.findViewById<FloatingActionButton>(R.id.editShipping)


        fun bind() {
            subtotal.text=orderQuote.subTotal.formatCurrency()

            // The discount pair's visibility is decided by discountDollarAmount, but the displayed
            // text comes from orderDiscountAmount.
            if(isZero(orderQuote.discountDollarAmount)){
                 viewsVisibility(View.GONE,discountLabel,discount)
            }else{
                viewsVisibility(View.VISIBLE,discountLabel,discount)
                discount.text = orderQuote.orderDiscountAmount.formatCurrency()
            }

            tax.text = orderQuote.orderTaxAmount.formatCurrency()
            shipping.text = orderQuote.shippingAmount.formatCurrency()
            shippingTax.text = orderQuote.shippingTaxAmount.formatCurrency()

            // The use-tax label and value are hidden together when the amount is zero and shown
            // with the formatted value otherwise.
            if(isZero(orderQuote.useTaxAmount)){
                viewsVisibility(View.GONE,useTax,useTaxLabel)
            }else{
                viewsVisibility(View.VISIBLE,useTax,useTaxLabel)
                useTax.text = orderQuote.useTaxAmount.formatCurrency()
            }

            total.text=orderQuote.orderGrandTotalAmount.formatCurrency()

            // Only the shipping button is clickable in this row. The other figures are read-only
            // and come straight from orderQuote.
            editShipping.setOnClickListener {
                codeThrottle.throttle {
                    listener.editShipping()
                }

            }
        }
    }
}
