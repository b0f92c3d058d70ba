/*
 * Click callback that sends the CancelOrder action, with argument zero, to the adapter's listener.
 */
package com.melnelix.bless.order

internal class ActionsCancelOrderClick(
    private val adapter: OrderDetailsAdapter
) : () -> Unit {

    override fun invoke() = adapter.listener.onOrderAction(OrderDetailsAdapter.OrderAction.CancelOrder, 0)
}
