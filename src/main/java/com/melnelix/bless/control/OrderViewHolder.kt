/*
 * Fills one order row from a BatchOrder. The title and subtitle depend on whether the order is a
 * transfer and on showName. The status badge depends on the return flag and ignoreStatus, and the
 * row also shows a customer-newness badge, a shipped icon and the formatted total. Clicks are
 * passed to the supplied listener through a CodeThrottle owned by the holder.
 */
package com.melnelix.bless.control

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.melnelix.bless.R
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.compatDrawable
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.showIf
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.OrderInfo
import com.gallelor.services.FormatManager

/**
 * firstNameLastName is passed straight to customerName, and an order whose status equals
 * ignoreStatus (default Unknown) gets showIf(false) on its badge unless it is a return.
 */
class OrderViewHolder(val view: View, private val firstNameLastName: Boolean, private val showName:Boolean = true, private val ignoreStatus: OrderInfo.Status = OrderInfo.Status.Unknown) : RecyclerView.ViewHolder(view) {
    /**
     * Created once per holder, so the same throttle is shared by every order this recycled holder
     * later binds.
     */
    private val codeThrottle = CodeThrottle()
    private val formatManager = FormatManager(view.context)

    private val title: TextView = view.findViewById(R.id.title)
    private val subtitle: TextView = view.findViewById(R.id.subtitle)
    private val status: TextView = view.findViewById(R.id.status)
    private val amount: TextView = view.findViewById(R.id.amount)
    private val shipped: AppCompatImageView = view.findViewById(R.id.shippedIndicator)
    private val newStatus: TextView = view.findViewById(R.id.newStatus)

    fun bind(order: BatchOrder, orderClickListener: OrderClickListener) {
        // Formatted once and reused by both subtitle branches that include a date.
        val orderDate = formatManager.minDate().print(order.createdDate)
        if (order.isTransfer) {
            // The typeface is set in both branches so a recycled row does not keep bold text from
            // a transfer it showed before.
            title.setTypeface(null, Typeface.BOLD)
            if (order.transferToStoreName == null) {
                // Reached only when there is no store name; transferToStoreId must then be
                // non-null or the !! throws a NullPointerException.
                title.text = view.context.getString(R.string.transfer_number_format, order.transferToStoreId!!.toInt())

            } else {
                title.text = order.transferToStoreName
            }
            subtitle.text = view.context.getString(
                R.string.two_strings,
                view.context.getString(R.string.pop_up_label_transfer_id_format, order.orderId),
                orderDate
            )
        } else {
            title.setTypeface(null, Typeface.NORMAL)
            if(showName) {
                title.text = order.customerName(view.context.getString(R.string.pop_up_label_guest), firstNameLastName)
                subtitle.text = view.context.getString(
                    R.string.two_strings,
                    view.context.getString(R.string.order_number_format, order.orderId),
                    orderDate
                )
            } else {
                title.text = view.context.getString(R.string.pop_up_label_order_id_format, order.orderId)
                // The subtitle is cleared explicitly so a recycled row does not keep the previous
                // order's number and date.
                subtitle.text = ""
            }
        }

        if (order.isReturn) {
            // in return case we don't show normal status.  We show the "Return" status.
            status.visibility = View.VISIBLE
            status.text = view.context.getString(R.string.order_status_return)
            status.background = view.context.compatDrawable(R.drawable.badge_status_return)
        } else {
            // The text and background are still assigned when the badge is hidden.
            status.showIf(order.orderStatus != ignoreStatus)
            status.text = view.context.getString(order.orderStatus.displayId)
            status.background = view.context.compatDrawable(order.orderStatus.backgroundId)
        }
        // If both newness flags are true, only the new-to-LLR badge is shown, because it is
        // checked first.
        if (order.showNewToLLRBadge) {
            newStatus.visibility = View.VISIBLE
            newStatus.text = view.context.getString(R.string.order_details_customer_new_to_llr)
            newStatus.backgroundTintList = ContextCompat.getColorStateList(view.context, R.color.new_to_llr)
        } else if (order.showNewToRetailerBadge) {
            newStatus.visibility = View.VISIBLE
            newStatus.backgroundTintList = ContextCompat.getColorStateList(view.context, R.color.new_to_your_shop)
            newStatus.text = view.context.getString(R.string.order_details_customer_new_to_your_shop)
        } else {
            // Only the visibility is reset here; the old text and tint stay on the hidden view.
            newStatus.visibility = View.GONE
        }


        // Because of the isShipped == true comparison, a null isShipped counts as not shipped.
        shipped.showIf(order.orderStatus == OrderInfo.Status.Complete && order.isShipped == true && !order.isReturn, true)

        amount.text = order.grandTotalAmount.formatCurrency()
        // The listener is replaced on every bind and captures this order, so a click always
        // reports the order currently bound to the row.
        view.setOnClickListener {
            codeThrottle.throttle {
                orderClickListener.onOrderClicked(order)
            }
        }
    }

    companion object {
        /**
         * The layout this holder expects; the findViewById lookups above need all of its ids to
         * exist.
         */
        const val LAYOUT_RES = R.layout.row_order
    }
}
