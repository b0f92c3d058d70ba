/*
 * Selects a state code in both the billing and shipping state spinners when invoked.
 */
package com.melnelix.bless.customer

internal class ApplyDefaultStateAction(private val stateCode: String?, private val activity : CustomerEditActivity) : (CustomerEditActivity) -> Unit {
    override fun invoke(it: CustomerEditActivity) {
        // A null code throws here; an empty one leaves both spinners unchanged.
        if (stateCode!!.length > 0) {
            activity.addressValidation.updateStateSpinner(stateCode, activity.binding.billStateSpinner)
            activity.addressValidation.updateStateSpinner(stateCode, activity.binding.shipStateSpinner)
        }
    }
}
