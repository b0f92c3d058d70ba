/*
 * Sends ShowOrder with the parent id parsed to an Int at click time, so "42" becomes 42. A null or
 * non-numeric orderParentId throws.
 */
package com.melnelix.bless.order

internal class SummaryShowOrderClick(
    private val adapter: OrderDetailsAdapter
) : () -> Unit {

    override fun invoke() = adapter.listener.onOrderAction(
        OrderDetailsAdapter.OrderAction.ShowOrder,
        Integer.parseInt(adapter.orderData.orderInfo.orderParentId!!)
    )
}
