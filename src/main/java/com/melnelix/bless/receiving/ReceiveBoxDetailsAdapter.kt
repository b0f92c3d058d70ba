/*
 * Shows the styles of one receiving box as rows, each with an image, name, joined size names and a
 * quantity badge styled by receiving status. Rows are created as BoxViewHolder for positions
 * inside items and bound from that list. A tap passes the style and its current adapter position
 * to listener. The caller can later push new sizes for a row through updateItemsCount, which
 * changes the shared style object and rebinds only that row.
 */
package com.melnelix.bless.receiving

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.GlideApp
import com.melnelix.bless.R
import com.melnelix.bless.control.BlankViewHolder
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.compatDrawable
import com.gallelor.datamodel.wholesale.ReceivingItemSize
import com.gallelor.datamodel.wholesale.ReceivingItemStatus
import com.gallelor.datamodel.wholesale.ReceivingItemStyle
import com.gallelor.datamodel.wholesale.status

/**
 * The context given here is used for strings and colors in setStatusLayout, while drawables and
 * Glide use the row view's own context.
 */
class ReceiveBoxDetailsAdapter(
        private val context: Context,
        val items: List<ReceivingItemStyle>,
        internal val listener: (ReceivingItemStyle, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        internal const val ROW_ITEM: Int = 0
        internal const val ROW_EMPTY: Int = 1
    }

    /**
     * Returns ROW_ITEM for any position that indexes into items and ROW_EMPTY for any position
     * past its end.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < items.size) {
            ROW_ITEM
        } else {
            ROW_EMPTY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ROW_ITEM -> {
                BoxViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_received_order_item, parent, false))
            }
            // Unknown view types also fall back to the blank row layout, so this method always
            // returns a holder.
            ROW_EMPTY -> BlankViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_blank, parent, false))
            else -> BlankViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_blank, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BoxViewHolder -> {
                // The position must be inside items, because the style is read by index.
                holder.bind(items[position])
            }
            is BlankViewHolder -> null
        }
    }

    override fun getItemCount(): Int {
        // Counts only the styles, so every position that is bound indexes into items.
        return items.size
    }

    /**
     * Replaces the size list on the shared style object with a mutable copy, so later edits to
     * newItemSizes do not reach the row. notifyItemChanged then rebinds just that row, which
     * rebuilds the size text and the status badge from the new sizes. The position must be valid
     * in items.
     */
    fun updateItemsCount(position: Int, newItemSizes: List<ReceivingItemSize>) {
        items[position].sizeItems = newItemSizes.toMutableList()
        notifyItemChanged(position)
    }

    inner class BoxViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each holder keeps its own CodeThrottle, so it lasts across rebinds while clicks from
         * other rows go through other instances.
         */
        private val codeThrottle = CodeThrottle()

        private val image: ImageView = view.findViewById(R.id.itemImage)
        private val name: TextView = view.findViewById(R.id.itemName)
        private val sizes: TextView = view.findViewById(R.id.itemSize)
        private val itemQty: TextView = view.findViewById(R.id.itemQty)
        private val itemReceivedStatus: ImageView = view.findViewById(R.id.itemReceivedStatus)
        private val qtyLayout: LinearLayout = view.findViewById(R.id.qtyLayout)

        fun bind(item: ReceivingItemStyle) {
            // Size names are joined with a comma and a space, so sizes S and M show as "S, M", and
            // an empty size list shows as empty text.
            val itemSizes = item.sizeItems.joinToString(", ") { it.sizeName }
            name.text = item.styleName
            sizes.text = itemSizes
            setStatusLayout(item)
            GlideApp.with(view.context)
                    .load(item.imageUrl)
                    .placeholder(view.context.compatDrawable(R.drawable.ic_no_product_image))
                    .into(image)

            // The listener is set again on every bind, so a recycled view always reports the style
            // it shows now. adapterPosition is read when the tap happens, not when the row is
            // bound.
            view.setOnClickListener {
                codeThrottle.throttle {
                    listener.invoke(item, adapterPosition)
                }
            }
        }

        /**
         * Every branch sets the text, text color, background tint and check icon visibility, so a
         * recycled row keeps nothing from the status it showed before.
         */
        fun setStatusLayout(item: ReceivingItemStyle) {
            when (item.status) {
                ReceivingItemStatus.NOT_RECEIVED -> {
                    // Not received shows only the total, on a gray tint, with the check icon
                    // hidden.
                    itemQty.text = context.getString(R.string.receiving_qty_total, item.quantityTotal)
                    itemQty.setTextColor(ContextCompat.getColor(context, R.color.actionButtonText))
                    qtyLayout.backgroundTintList = ContextCompat.getColorStateList(context, R.color.qtyReceivingGrayOverlay)
                    itemReceivedStatus.visibility = View.GONE
                }
                ReceivingItemStatus.PARTIALLY_RECEIVED -> {
                    // Partially received passes both the received and total quantities to the
                    // string, and shows a red check.
                    itemQty.text = context.getString(R.string.receiving_qty_check, item.quantityReceived, item.quantityTotal)
                    itemQty.setTextColor(ContextCompat.getColor(context, R.color.companyCustom4))
                    qtyLayout.backgroundTintList = ContextCompat.getColorStateList(context, R.color.qtyReceivingWhiteOverlay)
                    itemReceivedStatus.setImageDrawable(view.context.compatDrawable(R.drawable.ic_check_red))
                    itemReceivedStatus.visibility = View.VISIBLE
                }
                ReceivingItemStatus.RECEIVED -> {
                    // Received shows the total in a different color with a green check, on the
                    // same white tint as a partial receipt.
                    itemQty.setTextColor(ContextCompat.getColor(context, R.color.companyCustom7))
                    itemQty.text = context.getString(R.string.receiving_qty_total, item.quantityTotal)
                    qtyLayout.backgroundTintList = ContextCompat.getColorStateList(context, R.color.qtyReceivingWhiteOverlay)
                    itemReceivedStatus.setImageDrawable(view.context.compatDrawable(R.drawable.ic_check_green))
                    itemReceivedStatus.visibility = View.VISIBLE
                }
            }
        }
    }
}
