/*
 * Click callback that opens the order's customer or, when there is none, its store.
 */
package com.melnelix.bless.order

internal class SummaryCustomerOrStoreClick(
    private val adapter: OrderDetailsAdapter
) : () -> Unit {

    override fun invoke() {

        // The customer is checked first, so it wins over the store. When both are null, the click
        // does nothing.
        if (adapter.customerMinimal != null) {
            adapter.listener.onCustomerClicked(adapter.customerMinimal!!)
        } else if (adapter.store != null) {
            adapter.listener.onStoreClicked(adapter.store!!)
        }
    }
}
