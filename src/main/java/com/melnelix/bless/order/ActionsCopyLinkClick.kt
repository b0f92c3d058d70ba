/*
 * Click callback that sends the CopyLink action, with argument zero, to the adapter's listener.
 */
package com.melnelix.bless.order

internal class ActionsCopyLinkClick(
    private val adapter: OrderDetailsAdapter
) : () -> Unit {

    override fun invoke() = adapter.listener.onOrderAction(OrderDetailsAdapter.OrderAction.CopyLink, 0)
}
