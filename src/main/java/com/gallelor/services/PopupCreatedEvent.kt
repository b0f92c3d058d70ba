/*
 * Immutable value pairing a Popup with a string naming its originating object.
 */
package com.gallelor.services

import com.gallelor.datamodel.Popup

data class PopupCreatedEvent(
    val popup: Popup,
    val originatingObject: String
)
