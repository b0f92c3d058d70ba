/*
 * Wraps the listener's editShipping call as a no-argument callback.
 */
package com.melnelix.bless.order

class EditShippingAction(private val adapter: OrderCreateAdapter) : () -> Unit {
    override fun invoke() {
        adapter.listener.editShipping()
    }
}
