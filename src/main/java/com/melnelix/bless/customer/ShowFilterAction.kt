/*
 * No-argument callback that opens the customer filter on the activity.
 */
package com.melnelix.bless.customer

internal class ShowFilterAction constructor(
    private val activity: CustomerSearchActivity
) : () -> Unit {
    override fun invoke() = activity.showFilter()
}
