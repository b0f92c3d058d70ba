/*
 * Callback that receives the address a user picked from a popup list.
 */
package com.melnelix.bless.popup

import com.gallelor.datamodel.PopupCreate

interface PopupAddressClickedListener {
    fun onPopupAddressClicked(popupAddress: PopupCreate)
}
