/*
 * Calls the same populateHomeAddress method as PopulateHomeAddressAction, as a separate function
 * object.
 */
package com.melnelix.bless.popup

internal class PopulateHomeAddressFromFieldAction(private val activity: PopupEditActivity):(() -> Unit){
    override fun invoke() {
        activity.populateHomeAddress()
    }
}
