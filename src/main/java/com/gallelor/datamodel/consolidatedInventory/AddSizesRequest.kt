/*
 * Groups any number of AddSizesListing entries into a single request object.
 */
package com.gallelor.datamodel.consolidatedInventory

data class AddSizesRequest(
    val productListings: List<AddSizesListing>
)
