/*
 * Immutable value wrapping a PopupCreate address, compared by that object's equality.
 */
package com.gallelor.services

import com.gallelor.datamodel.PopupCreate

data class PopupAddressEvent(
        val address: PopupCreate
)
