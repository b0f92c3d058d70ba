/*
 * Wraps a list of UpdateListingDetails entries; the list has no default and must be supplied.
 */
package com.gallelor.datamodel.consolidatedInventory

data class UpdateListingDetailsRequest(
    val updateListingPatternListingDetails: List<UpdateListingDetails>
)
