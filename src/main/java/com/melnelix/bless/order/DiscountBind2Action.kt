package com.melnelix.bless.order

class DiscountBind2Action(private val adapter: OrderCreateAdapter) : () -> Unit{
    override fun invoke() {
        // Same target as DiscountBind1Action, so either bound view opens order discount.
        adapter.listener.discountOrder()
    }
}
