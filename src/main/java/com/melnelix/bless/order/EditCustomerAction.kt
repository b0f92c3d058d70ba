/*
 * Hands the adapter's customer, read when invoked and required non-null, to editCustomer.
 */
package com.melnelix.bless.order

class EditCustomerAction(private val adapter: OrderCreateAdapter) : () -> Unit {
    override fun invoke() {
        adapter.listener.editCustomer(adapter.customer!!)
    }
}
