/*
 * Callback by which a list reports a tapped Popup to its host.
 */
package com.melnelix.bless.popup

import com.gallelor.datamodel.Popup

interface PopupClickListener {
    fun onPopupClicked(popup: Popup)
}
