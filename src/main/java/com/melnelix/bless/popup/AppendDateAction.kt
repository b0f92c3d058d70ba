/*
 * Wraps the edit activity's appendDate call as a no-argument function.
 */
package com.melnelix.bless.popup

internal class AppendDateAction(private val activity: PopupEditActivity) :(() -> Unit){
    override fun invoke() {
        activity.appendDate()
    }

}
