/*
 * Wraps the listener's order-wide discountOrder call as a no-argument callback.
 */
package com.melnelix.bless.order

class DiscountOrderAction(private val adapter: OrderCreateAdapter) : () -> Unit {
    override fun invoke() {
        adapter.listener.discountOrder()
    }
}
