package com.melnelix.bless.order

class AddItemsFromFabAction(private val adapter: OrderCreateAdapter) : () -> Unit {
    override fun invoke() {
        // Same target as AddItemsAction, so either header view starts adding.
        adapter.listener.addItems()
    }
}
