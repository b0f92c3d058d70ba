/*
 * Flips the shipping switch when invoked, provided it is currently visible and enabled, else
 * leaves it untouched.
 */
package com.melnelix.bless.customer

import androidx.core.view.isVisible

internal class ToggleShipSwitchFromShipBillingAction(private val activity: CustomerEditActivity) : () -> Unit {
    override fun invoke() {
        if (activity.binding.shipSwitch.isVisible)
            if (activity.binding.shipSwitch.isEnabled)
                activity.binding.shipSwitch.toggle()
    }
}
