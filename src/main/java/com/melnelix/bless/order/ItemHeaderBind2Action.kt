package com.melnelix.bless.order

class ItemHeaderBind2Action(private val adapter: OrderCreateAdapter) : () -> Unit {
    override fun invoke() {
        // Same target as ItemHeaderBind1Action, so either header view starts adding.
        adapter.listener.addItems()
    }
}
