package com.melnelix.bless.order

class EditShippingFromAmountAction(private val adapter: OrderCreateAdapter) : () -> Unit {
    override fun invoke() {
        // Same target as EditShippingAction; both views open the listener's shipping editor.
        adapter.listener.editShipping()
    }
}
