/*
 * Flips the shipping switch only when it is both visible and enabled; otherwise invoking does
 * nothing.
 */
package com.melnelix.bless.customer

import androidx.core.view.isVisible

internal class ToggleShipSwitchAction(private val activity: CustomerEditActivity) : () -> Unit {
    override fun invoke() {
        if (activity.binding.shipSwitch.isVisible)
            if (activity.binding.shipSwitch.isEnabled)
                activity.binding.shipSwitch.toggle()
    }
}
