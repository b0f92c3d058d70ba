/*
 * No-argument callback for the button that opens the customer filter.
 */
package com.melnelix.bless.customer

internal class ShowFilterFromButtonAction constructor(
    private val activity: CustomerSearchActivity
) : () -> Unit {
    override fun invoke() = activity.showFilter()
}
