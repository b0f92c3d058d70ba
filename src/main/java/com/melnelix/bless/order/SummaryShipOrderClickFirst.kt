/*
 * Click callback that sends the ShipOrder action, with argument zero, to the listener.
 */
package com.melnelix.bless.order

internal class SummaryShipOrderClickFirst(
    private val adapter: OrderDetailsAdapter
) : () -> Unit {

    override fun invoke() = adapter.listener.onOrderAction(OrderDetailsAdapter.OrderAction.ShipOrder, 0)
}
