/*
 * Wraps the edit activity's populateHomeAddress call as a no-argument function.
 */
package com.melnelix.bless.popup

internal class PopulateHomeAddressAction(private val activity: PopupEditActivity):(() -> Unit){
    override fun invoke() {
        activity.populateHomeAddress()
    }
}
