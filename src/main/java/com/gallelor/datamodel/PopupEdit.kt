/*
 * Request shape for editing a popup: the create fields plus Id, all with explicit PascalCase JSON
 * keys as in Popup.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

/**
 * Address parts and the shipping flag are non-null here, unlike in Popup.
 */
data class PopupEdit(
    @field:Json(name = "Id") val id : Int,
    @field:Json(name = "Description") val description: String?,
    @field:Json(name = "Address") val address: String,
    @field:Json(name = "Address2") val address2: String,
    @field:Json(name = "City") val city: String,
    @field:Json(name = "StateRegion") val stateRegion: String,
    @field:Json(name = "PostalCode") val postalCode: String,
    @field:Json(name = "ShipOrdersByDefault") val shipOrdersByDefault: Boolean,
    @field:Json(name = "FundraiserCode") val fundraiserCode: String?
)
