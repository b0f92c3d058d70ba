/*
 * Click callback that sends the CheckOut action, with argument zero, to the adapter's listener.
 */
package com.melnelix.bless.order

internal class ActionsCheckOutClick(
    private val adapter: OrderDetailsAdapter
) : () -> Unit {

    override fun invoke() = adapter.listener.onOrderAction(OrderDetailsAdapter.OrderAction.CheckOut, 0)
}
