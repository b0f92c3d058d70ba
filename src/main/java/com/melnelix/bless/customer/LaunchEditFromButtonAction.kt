/*
 * No-argument callback for the button that opens the customer edit screen.
 */
package com.melnelix.bless.customer

internal class LaunchEditFromButtonAction constructor(
    private val activity: CustomerSearchActivity
) : () -> Unit {
    override fun invoke() = activity.launchCustomerEditActivity()
}
