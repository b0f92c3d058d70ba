/*
 * Click callback that sends the Complete action, with argument zero, to the adapter's listener.
 */
package com.melnelix.bless.order

internal class ActionsCompleteClick(
    private val adapter: OrderDetailsAdapter
) : () -> Unit {

    override fun invoke() = adapter.listener.onOrderAction(OrderDetailsAdapter.OrderAction.Complete, 0)
}
