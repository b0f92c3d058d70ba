/*
 * Click callback that sends the ReturnOrder action, with argument zero, to the adapter's listener.
 */
package com.melnelix.bless.order

internal class ActionsReturnOrderClick(
    private val adapter: OrderDetailsAdapter
) : () -> Unit {

    override fun invoke() =
        adapter.listener.onOrderAction(OrderDetailsAdapter.OrderAction.ReturnOrder, 0)
}
