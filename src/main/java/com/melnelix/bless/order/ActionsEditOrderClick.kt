/*
 * Click callback that sends the EditOrder action, with argument zero, to the adapter's listener.
 */
package com.melnelix.bless.order

internal class ActionsEditOrderClick(private val adapter: OrderDetailsAdapter) : () -> Unit {

    override fun invoke() = adapter.listener.onOrderAction(OrderDetailsAdapter.OrderAction.EditOrder, 0)
}
