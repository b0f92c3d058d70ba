package com.gallelor.datamodel

/**
 * Unlike Popup, the address fields cannot be null; only Description and FundraiserCode may be.
 */
data class PopupEdit(
    val Id : Int,
    val Description: String?,
    val Address: String,
    val Address2: String,
    val City: String,
    val StateRegion: String,
    val PostalCode: String,
    val ShipOrdersByDefault: Boolean,
    val FundraiserCode: String?
)
