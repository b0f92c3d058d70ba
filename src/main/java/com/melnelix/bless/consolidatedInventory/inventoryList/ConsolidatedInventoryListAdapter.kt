/*
 * Shows inventory products as RecyclerView rows, each with a size and quantity summary, a price
 * range, selection marks and an image, and sends every tap to one callback as an ItemListenerType.
 * The caller swaps the whole list with updateAllItems, or changes one row in place with
 * updateSelectedProduct or updateProductListingsQuantity, which change the shared product objects
 * and then refresh that single position. Each ItemViewHolder reads the adapter's isOrder,
 * isTransfer and isSelectState fields when it binds, so a change to those fields shows up only on
 * rows bound afterwards.
 */
package com.melnelix.bless.consolidatedInventory.inventoryList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melnelix.bless.GlideApp
import com.melnelix.bless.R
import com.melnelix.bless.consolidatedInventory.inventoryList.data.ItemListenerType
import com.melnelix.bless.control.BlankViewHolder
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.bold
import com.gallelor.controls.compatDrawable
import com.gallelor.controls.compatThemeColor
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.removeStrike
import com.gallelor.controls.strike
import com.gallelor.datamodel.consolidatedInventory.InventoryProduct
import com.gallelor.datamodel.consolidatedInventory.ListingDetails

import java.math.BigDecimal

/**
 * isOrder shows the add-to-order button instead of the hanger code, and isTransfer replaces retail
 * pricing with wholesale cost on every row.
 */
class ConsolidatedInventoryListAdapter(
    private val context: Context,
    private val isOrder: Boolean,
    private val inventoryListener: (ItemListenerType) -> Unit,
    private val isTransfer: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ROW_ITEM = 0
        const val ROW_EMPTY = 1
    }

    /**
     * The patch methods change the elements of this list in place, so the caller and the adapter
     * share the same product objects.
     */
    private var products: List<InventoryProduct> = ArrayList()

    private var isSelectState = false

    /**
     * Positions inside the product list map to ROW_ITEM, and any position at or past products.size
     * maps to ROW_EMPTY.
     */
    override fun getItemViewType(position: Int) = if (position < products.size) ROW_ITEM else ROW_EMPTY

    /**
     * Any view type other than ROW_ITEM gets the blank layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ROW_ITEM -> {
                ItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.row_new_inventory, parent, false)
                )
            }

            else -> BlankViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_blank, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is ItemViewHolder -> holder.bind(products[position])
            is BlankViewHolder -> {
            }
        }
    }

    override fun getItemCount(): Int = products.size

    /**
     * Selection mode affects every row, so the whole list is refreshed rather than single items.
     */
    fun updateAllItems(newProducts: List<InventoryProduct>, isSelectState: Boolean) {
        this.isSelectState = isSelectState
        this.products = newProducts
        notifyDataSetChanged()
    }

    /**
     * Only the isSelected flag is copied onto the stored item at position. An out-of-range
     * position throws IndexOutOfBoundsException.
     */
    fun updateSelectedProduct(product: InventoryProduct, position: Int) {
        products[position].isSelected = product.isSelected
        notifyItemChanged(position)
    }

    /**
     * first throws NoSuchElementException if no listing at that position has listingId, and in
     * that case no refresh happens.
     */
    fun updateProductListingsQuantity(position: Int, listingId: Int, newQuantity: Int) {
        products[position].listingDetails.first {
            it.listingId == listingId
        }.apply {
            quantity = newQuantity
        }

        notifyItemChanged(position)
    }

    inner class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * All four click handlers below go through this one throttle, so they share its state
         * within a row.
         */
        private val codeThrottle = CodeThrottle()

        private val productSize: TextView = view.findViewById(R.id.itemSize)

        private val productStyle: TextView = view.findViewById(R.id.itemName)

        private val productPriceTop: TextView = view.findViewById(R.id.itemPriceTop)

        private val productPriceBottom: TextView = view.findViewById(R.id.itemPriceBottom)

        private val productImage: ImageView = view.findViewById(R.id.itemImage)

        private val productHangerCode: TextView = view.findViewById(R.id.hangerCode)

        private val addToOrderButton: TextView = view.findViewById(R.id.addToOrderButton)

        private val productSelectedImage: ImageView = view.findViewById(R.id.itemSelectedImage)

        private val productUncheckedImage: ImageView = view.findViewById(R.id.itemUncheckedImage)

        private val hadPatternCodeFlagImage: ImageView = view.findViewById(R.id.hasPatternCodeFlagImage)

        private val overlayView: View = view.findViewById(R.id.overlayView)

        /**
         * Every text, strike and visibility is set on each bind because holders are recycled and
         * would otherwise keep the previous product's state.
         */
        fun bind(product: InventoryProduct) {

            productSize.text = productSizeNameQuantity(product.listingDetails)

            productStyle.text = product.styleDisplayName

            productHangerCode.text = bold(product.hangerCode)

            addToOrderButton.visibility = if (isOrder) View.VISIBLE else View.GONE

            productHangerCode.visibility = if (isOrder) View.GONE else View.VISIBLE

            // Transfer rows show only the wholesale cost range. The strike is removed in case a
            // recycled view still has one from an MSRP row.
            if (isTransfer) {
                productPriceTop.text = priceRangeText(wholesaleCostList(product.listingDetails))
                productPriceTop.removeStrike()
                productPriceTop.setTextColor(context.compatThemeColor(R.attr.listSubtext))
                productPriceBottom.visibility = View.GONE
            } else {
                // A non-null msrpDisplay switches to two lines: the struck-through MSRP range on
                // top and the sale price range below it.
                if (product.msrpDisplay != null) {
                    productPriceTop.text = priceRangeText(msrpList(product.listingDetails))
                    productPriceBottom.text = priceRangeText(salePricesList(product.listingDetails))
                    productPriceTop.strike()
                    productPriceBottom.visibility = View.VISIBLE
                    productPriceTop.setTextColor(context.compatThemeColor(R.attr.colorPrimaryDark))
                } else {
                    productPriceTop.text = priceRangeText(salePricesList(product.listingDetails))
                    productPriceTop.removeStrike()
                    productPriceTop.setTextColor(context.compatThemeColor(R.attr.listSubtext))
                    productPriceBottom.visibility = View.GONE
                }
            }

            // The markers and overlay appear only in select state. isSelected is compared with
            // true, so null counts as unselected.
            productUncheckedImage.visibility =
                if (product.isSelected != true && isSelectState) View.VISIBLE else View.GONE
            productSelectedImage.visibility =
                if (product.isSelected == true && isSelectState) View.VISIBLE else View.GONE
            overlayView.visibility = if (product.isSelected == true && isSelectState) View.VISIBLE else View.GONE

            // The flag is shown when the product has no pattern code.
            hadPatternCodeFlagImage.visibility = if (product.hasPatternCode) View.GONE else View.VISIBLE

            GlideApp.with(view.context)
                .load(product.imageUrl)
                .placeholder(view.context.compatDrawable(R.drawable.ic_no_product_image))
                .into(productImage)

            // adapterPosition is read when the click happens, not at bind time, so it reflects the
            // row's current position.
            view.setOnClickListener {
                codeThrottle.throttle {
                    inventoryListener(ItemListenerType.ItemClickListener(product, adapterPosition))
                }
            }

            view.setOnLongClickListener {
                codeThrottle.throttle {
                    inventoryListener(ItemListenerType.LongClickListener(product, adapterPosition))
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                true
            }

            addToOrderButton.setOnClickListener {
                codeThrottle.throttle {
                    inventoryListener(ItemListenerType.AddToOrder(product, adapterPosition))
                }
            }

            productHangerCode.setOnClickListener {
                codeThrottle.throttle {
                    inventoryListener(ItemListenerType.HangerCodeClickListener(product, adapterPosition))
                }
            }
        }

        /**
         * For example, listings M (quantity 2, sizeSortOrder 2) and S (quantity 1, sizeSortOrder
         * 1) give "S, M(2)", and an empty list gives "".
         */
        private fun productSizeNameQuantity(listingDetails: List<ListingDetails>): String {
            return if (listingDetails.size == 1) listingSizeName(listingDetails.first())
            else listingDetails.sortedBy { it.sizeSortOrder }.map { listingSizeName(it) }.joinToString()
        }

        /**
         * A quantity of 1 is left out, so "S" stands for a single unit and "S(3)" for three.
         */
        private fun listingSizeName(listing: ListingDetails) =
            if (listing.quantity == 1) listing.sizeName else "${listing.sizeName}(${listing.quantity})"

        /**
         * For example, prices [20, 10] give the formatted 10 followed by " - " and the formatted
         * 20. An empty list makes both bounds null, which compare equal, so the result is "".
         */
        private fun priceRangeText(prices: List<BigDecimal>): String {
            return if (prices.size == 1)
                prices.first().formatCurrency()
            else {
                val minPrice = prices.minOrNull()
                val maxPrice = prices.maxOrNull()

                if (minPrice == maxPrice)
                    minPrice?.formatCurrency() ?: ""
                else
                    "${minPrice?.formatCurrency()} - ${maxPrice?.formatCurrency()}"
            }
        }

        /**
         * distinct collapses repeated prices, so listings that all share one price give a
         * one-element list and no range is shown.
         */
        private fun salePricesList(listingDetails: List<ListingDetails>) = listingDetails.map { it.salePrice }.distinct()

        private fun msrpList(listingDetails: List<ListingDetails>) = listingDetails.map { it.msrp }.distinct()

        private fun wholesaleCostList(listingDetails: List<ListingDetails>) =
            listingDetails.map { it.wholesaleCost }.distinct()
    }

}
