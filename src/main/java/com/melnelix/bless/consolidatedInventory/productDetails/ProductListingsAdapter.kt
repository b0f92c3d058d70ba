/*
 * Lists a product's listing patterns, one row per size, below a single header row. Any one row can
 * expand into an editor for sale price and quantity. Position 0 is the header, and item rows map
 * to `items[position - 1]`. `positionExpanded` holds the one adapter position drawn expanded, and
 * `expandRow` and `collapseRow` change it and rebind the affected row. Save reads the edited
 * fields, falls back to the stored values and calls `listener` with the listing id, quantity and
 * price. Quick discount buttons lower the price field in place by a percentage.
 */
package com.melnelix.bless.consolidatedInventory.productDetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.melnelix.bless.R
import com.melnelix.bless.consolidatedInventory.productDetails.data.QuickDiscounts
import com.melnelix.bless.control.BlankViewHolder
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.clamp
import com.gallelor.controls.compatThemeColor
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.limitDecimalPlaces
import com.gallelor.datamodel.consolidatedInventory.ListingPatternDetails

import java.math.BigDecimal
import java.math.RoundingMode

import org.jetbrains.anko.backgroundColor

class ProductListingsAdapter(
    var items: List<ListingPatternDetails> = emptyList(),
    val listener: (listingId: Int, quantity: Int, salePrice: BigDecimal) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Header view type, used only for position 0.
         */
        const val ROW_HEADER = 0
        const val ROW_LISTING_PATTERN = 1
    }

    /**
     * Adapter position of the expanded row, or -1 when none is expanded. A single value means at
     * most one row is expanded at a time.
     */
    private var positionExpanded: Int = -1


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The header and item rows inflate the same layout, and the header only fills its
            // columns with titles.
            ROW_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_inventory_product_details_size, parent, false)
                HeaderViewHolder(view)
            }
            ROW_LISTING_PATTERN -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_inventory_product_details_size, parent, false)
                ItemSizeViewHolder(view)
            }

            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_blank, parent, false)
                BlankViewHolder(view)
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Item rows are offset by one for the header, so position 3 shows `items[2]`.
        when (holder) {
            is ItemSizeViewHolder -> holder.bind(item = items[position - 1])
            is HeaderViewHolder -> {
                holder.bind()
            }
            is BlankViewHolder -> {
            }
            else -> {
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the header, so an empty list still shows the header.
        return items.size + 1
    }


    fun updateItems(newItems: List<ListingPatternDetails>) {
        items = newItems
        notifyDataSetChanged()
    }

    /**
     * Only the given row is redrawn. A row expanded earlier must be collapsed separately, as the
     * row click handler does first.
     */
    fun expandRow(position: Int) {
        positionExpanded = position
        notifyItemChanged(position)
    }

    fun collapseRow(position: Int) {
        // The expanded position is cleared whatever position is passed. The argument only picks
        // the row to redraw.
        positionExpanded = -1
        notifyItemChanged(position)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ROW_HEADER
        } else {
            ROW_LISTING_PATTERN
        }
    }

    private class HeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val sizeName = view.findViewById<TextView>(R.id.sizeName)
        private val sizeQty = view.findViewById<TextView>(R.id.sizeQty)
        private val sizePrice = view.findViewById<TextView>(R.id.sizePrice)
        private val resources = view.resources

        fun bind() {
            val mView = view

            val listBackground =
                compatThemeColor(view.context, R.attr.listGroupBackground)
            mView.backgroundColor = listBackground

            sizeName.text = resources.getString(R.string.inventory_item_size_name)
            sizeQty.text = resources.getString(R.string.inventory_item_qty)
            sizePrice.text = resources.getString(R.string.inventory_item_price)
        }
    }

    inner class ItemSizeViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * One instance per holder, shared by all five discount buttons.
         */
        private val codeThrottle = CodeThrottle()

        private val sizeName = view.findViewById<TextView>(R.id.sizeName)
        private val sizeQty = view.findViewById<TextView>(R.id.sizeQty)
        private val sizePrice = view.findViewById<TextView>(R.id.sizePrice)
        private val sizeRow = view.findViewById<LinearLayout>(R.id.sizeRow)
        private val saveButton = view.findViewById<TextView>(R.id.saveButton)
        private val sizeDetailsLayout = view.findViewById<ConstraintLayout>(R.id.sizeDetailsLayout)
        private val msrp = view.findViewById<TextView>(R.id.msrp)
        private val wholesalePrice = view.findViewById<TextView>(R.id.wholesalePrice)
        private val price = view.findViewById<TextInputEditText>(R.id.price)
        private val quantity = view.findViewById<TextInputEditText>(R.id.quantity)

        private val quickDiscount1 = view.findViewById<AppCompatButton>(R.id.quickDiscount1)
        private val quickDiscount2 = view.findViewById<AppCompatButton>(R.id.quickDiscount2)
        private val quickDiscount3 = view.findViewById<AppCompatButton>(R.id.quickDiscount3)
        private val quickDiscount4 = view.findViewById<AppCompatButton>(R.id.quickDiscount4)
        private val quickDiscount5 = view.findViewById<AppCompatButton>(R.id.quickDiscount5)

        /**
         * Pairs each discount button with its `QuickDiscounts` entry, which supplies the
         * percentage that button applies.
         */
        private val discountButtonsPercentage = listOf(
            QuickDiscounts.QuickDiscount1(button = quickDiscount1),
            QuickDiscounts.QuickDiscount2(button = quickDiscount2),
            QuickDiscounts.QuickDiscount3(button = quickDiscount3),
            QuickDiscounts.QuickDiscount4(button = quickDiscount4),
            QuickDiscounts.QuickDiscount5(button = quickDiscount5)
        )

        fun bind(item: ListingPatternDetails) {
            sizeQty.text = item.quantity.toString()
            sizeName.text = item.size
            sizePrice.text = item.salePrice.formatCurrency()

            msrp.text = item.msrp.formatCurrency()
            wholesalePrice.text = item.wholesaleCost.formatCurrency()

            // The editable fields are reset to the stored values on every bind. Expanding or
            // collapsing rebinds the row, which discards any unsaved edits.
            price.setText(item.salePrice.toString())
            quantity.setText(item.quantity.toString())
            // limit the number of decimal places the price field accepts
            with(price) { limitDecimalPlaces() }


            // Expansion follows the position, not the listing. `updateItems` leaves
            // `positionExpanded` as it was, so the same position stays expanded even if it now
            // holds a different listing.
            sizeDetailsLayout.visibility =
                if (positionExpanded == adapterPosition) View.VISIBLE else View.GONE

            if (positionExpanded == adapterPosition) {
                setExpandedLayout()
            } else {
                setNotExpandedLayout()
            }

            // A blank or unreadable field falls back to the item's stored value, so saving with
            // empty fields resends the current quantity or price.
            saveButton.setOnClickListener {
                // A typed quantity such as "2.5" fails `toIntOrNull`, so the stored quantity is
                // sent instead.
                val qty = quantity.text.toString().toIntOrNull() ?: item.quantity
                val salePrice =
                    price.text.toString().toBigDecimalOrNull() ?: item.salePrice
                listener(item.listingId, qty, salePrice)
            }

            sizeRow.setOnClickListener {
                // A tap on a collapsed row collapses any other expanded row and then expands this
                // one. A tap on the expanded row collapses it.
                if (positionExpanded != adapterPosition) {

                    if (positionExpanded != -1) {
                        // The old row needs its own redraw to appear collapsed, because
                        // `expandRow` redraws only the new row.
                        collapseRow(positionExpanded)
                    }
                    expandRow(adapterPosition)
                } else {
                    collapseRow(adapterPosition)
                }
            }

            // Re-attached on each bind, so every button acts on this holder's current price field.
            discountButtonsPercentage.forEach { quickDiscount ->
                quickDiscount.button.setOnClickListener {
                    codeThrottle.throttle {
                        updatePrice(percentage = quickDiscount.percentage)
                    }
                }
            }
        }

        /**
         * Worked example: price 19.99 at 10% gives 199.90 / 100 = 1.999, rounded HALF_UP to 2.00,
         * so the field becomes 17.99. The discount is bounded between zero and the current price.
         */
        fun updatePrice(percentage: Int) {
            // nothing to discount while the price field is empty or unreadable (e.g. ".")
            if (price.text.toString().toBigDecimalOrNull() == null) return
            // The field text is read again at each step, and no step changes it before the final
            // `setText`.
            val currentPrice = BigDecimal(price.text.toString())
            val percentageBigDecimal = BigDecimal.valueOf(percentage.toLong())
            var discountAmount =
                currentPrice.multiply(percentageBigDecimal)
                    .divide(BigDecimal(100))
                    .setScale(2, RoundingMode.HALF_UP)
            discountAmount = discountAmount.clamp(
                minimum = BigDecimal.ZERO,
                maximum = BigDecimal(price.text.toString())
            )
            price.setText((BigDecimal(price.text.toString()).subtract(discountAmount)).toString())
        }

        /**
         * The quantity and price columns become INVISIBLE rather than GONE, so they keep their
         * space in the row while the editor is shown.
         */
        private fun setExpandedLayout() {
            sizeRow.setBackgroundColor(ContextCompat.getColor(
                view.context,
                R.color.listGroupTitleBackground
            ))
            saveButton.visibility = View.VISIBLE
            sizeQty.visibility = View.INVISIBLE
            sizePrice.visibility = View.INVISIBLE
        }

        private fun setNotExpandedLayout() {
            // Colours come from the theme attribute here, while the expanded state uses a fixed
            // colour resource.
            val listBackground =
                compatThemeColor(view.context, R.attr.listBackground)
            sizeRow.backgroundColor = listBackground
            saveButton.visibility = View.GONE
            sizeQty.visibility = View.VISIBLE
            sizePrice.visibility = View.VISIBLE
        }
    }
}
