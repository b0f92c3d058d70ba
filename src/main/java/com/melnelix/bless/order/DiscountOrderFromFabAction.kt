package com.melnelix.bless.order

class DiscountOrderFromFabAction(private val adapter: OrderCreateAdapter) : () -> Unit{
    override fun invoke() {
        // Same target as DiscountOrderAction, so either bound view opens order discount.
        adapter.listener.discountOrder()
    }
}
