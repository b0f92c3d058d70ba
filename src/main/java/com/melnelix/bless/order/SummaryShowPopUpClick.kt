/*
 * Sends ShowPopUp with the order's popup id, read from the adapter's current order data at click
 * time.
 */
package com.melnelix.bless.order

internal class SummaryShowPopUpClick(
    private val adapter: OrderDetailsAdapter
) : () -> Unit {

    override fun invoke() = adapter.listener.onOrderAction(
        OrderDetailsAdapter.OrderAction.ShowPopUp, adapter.orderData.orderInfo.orderPopupId
    )
}
