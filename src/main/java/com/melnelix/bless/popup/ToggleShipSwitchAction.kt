package com.melnelix.bless.popup

/**
 * Action to toggle the ship switch
 */
internal class ToggleShipSwitchAction(private val activity: PopupEditActivity) : (() -> Unit){
    /**
     * Flips the current checked state, so repeated calls alternate on and off.
     */
    override fun invoke() {
        activity.binding.shipSwitch.toggle()
    }
}
