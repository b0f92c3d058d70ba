/*
 * Click callback that sends the SendReceipt action, with argument zero, to the adapter's listener.
 */
package com.melnelix.bless.order

internal class ActionsSendReceiptClick(
    private val adapter: OrderDetailsAdapter
) : () -> Unit {

    override fun invoke() = adapter.listener.onOrderAction(OrderDetailsAdapter.OrderAction.SendReceipt, 0)
}
