package com.gallelor.datamodel

data class PopupCreate(
  val description: String?,
  val address: String,
  val address2: String,
  val city: String,
  val stateRegion: String,
  val postalCode: String,
  val ShipOrdersByDefault: Boolean,
  val FundraiserCode: String?
)
{
    /**
     * A null or blank description is replaced by the Id as text (Id 42 gives "42"), and null
     * address parts become empty strings.
     */
    constructor(popup: Popup) : this(
        popup.Description?.takeIf{ it.isNotBlank() } ?: popup.Id.toString(),
        popup.Address ?: "",
        popup.Address2 ?: "",
        popup.City ?: "",
        popup.StateRegion ?: "",
        popup.PostalCode ?: "",
        popup.ShipOrdersByDefault ?: false,
        popup.FundraiserCode
            )
}
