package com.melnelix.bless.order

class ShipEntryBind5Action(private val adapter: OrderCreateAdapter) : () -> Unit {
    override fun invoke() {
        // Same target as ShipEntryBind4Action; both views open the listener's shipping editor.
        adapter.listener.editShipping()
    }
}
