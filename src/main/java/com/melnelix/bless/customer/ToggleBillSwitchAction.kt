/*
 * Flips the billing switch when invoked, but only while it is visible; a hidden switch stays
 * unchanged.
 */
package com.melnelix.bless.customer

import androidx.core.view.isVisible

internal class ToggleBillSwitchAction(private val activity: CustomerEditActivity) : () -> Unit {
    override fun invoke() {
        if (activity.binding.billSwitch.isVisible) {
            activity.binding.billSwitch.toggle()
        }
    }
}
