package com.melnelix.bless.popup

/**
 * Action to add a customer order
 */
internal class AddCustomerOrderAction(private val activity: PopupDetailsActivity) : () -> Unit{
    /**
     * Adapts the activity call to a no-argument function usable as a listener.
     */
    override fun invoke() {
        activity.addCustomerOrder()
    }
}
