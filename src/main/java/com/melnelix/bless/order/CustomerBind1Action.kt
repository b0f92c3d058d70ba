package com.melnelix.bless.order

class CustomerBind1Action(private val adapter: OrderCreateAdapter) : () -> Unit {
    override fun invoke() {
        // Requires adapter.customer to be set; a null customer throws here.
        adapter.listener.editCustomer(adapter.customer!!)
    }
}
