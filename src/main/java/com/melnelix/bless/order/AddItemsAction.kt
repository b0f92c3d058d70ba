/*
 * Wraps the listener's addItems call as a no-argument callback.
 */
package com.melnelix.bless.order

class AddItemsAction(private val adapter: OrderCreateAdapter) : () -> Unit {
    override fun invoke() {
        adapter.listener.addItems()
    }
}
