/*
 * No-argument callback that opens the customer edit screen through the activity.
 */
package com.melnelix.bless.customer

internal class LaunchEditAction constructor(
    private val activity: CustomerSearchActivity
) : () -> Unit {
    override fun invoke() = activity.launchCustomerEditActivity()
}
