package com.melnelix.bless.order

class ItemHeaderBind1Action(private val adapter: OrderCreateAdapter) : () -> Unit {
    override fun invoke() {
        // Delegates adding items to the listener; the adapter itself is unchanged.
        adapter.listener.addItems()
    }
}
