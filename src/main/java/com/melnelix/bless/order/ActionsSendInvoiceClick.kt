/*
 * Click callback that sends the SendInvoice action, with argument zero, to the adapter's listener.
 */
package com.melnelix.bless.order

internal class ActionsSendInvoiceClick(
    private val adapter: OrderDetailsAdapter
) : () -> Unit {

    override fun invoke() = adapter.listener.onOrderAction(OrderDetailsAdapter.OrderAction.SendInvoice, 0)
}
