/*
 * Request shape for creating a popup, filled from an existing Popup with nulls replaced, so the
 * address parts and the flag are never null.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

data class PopupCreate(
  val description: String?,
  val address: String,
  val address2: String,
  val city: String,
  val stateRegion: String,
  val postalCode: String,
  @field:Json(name = "ShipOrdersByDefault") val shipOrdersByDefault: Boolean,
  @field:Json(name = "FundraiserCode") val fundraiserCode: String?
)
{
    /**
     * A blank or null description falls back to the id, so id 42 with description "  " gives "42".
     */
    constructor(popup: Popup) : this(
        popup.description?.takeIf{ it.isNotBlank() } ?: popup.id.toString(),
        popup.address ?: "",
        popup.address2 ?: "",
        popup.city ?: "",
        popup.stateRegion ?: "",
        popup.postalCode ?: "",
        popup.shipOrdersByDefault ?: false,
        popup.fundraiserCode
            )
}
