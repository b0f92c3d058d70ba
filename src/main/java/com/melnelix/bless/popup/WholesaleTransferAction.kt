package com.melnelix.bless.popup

/**
 * Action to start a wholesale transfer
 */
internal class WholesaleTransferAction(private val activity: PopupDetailsActivity) : () -> Unit{

    /**
     * Adapts the activity call to a no-argument function usable as a listener.
     */
    override fun invoke() {
        activity.wholesaleTransfer()
    }
}
