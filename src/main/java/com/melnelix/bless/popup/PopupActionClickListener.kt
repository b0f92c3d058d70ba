/*
 * Callback that receives which popup action the user tapped.
 */
package com.melnelix.bless.popup

interface PopupActionClickListener {
    fun onPopupActionClicked(action: PopUpAction)
}
