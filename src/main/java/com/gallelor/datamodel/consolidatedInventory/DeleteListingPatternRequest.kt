/*
 * Holds only a list of listing-pattern ids, so one request can name several.
 */
package com.gallelor.datamodel.consolidatedInventory

data class DeleteListingPatternRequest(
    val listingPatternIds: List<Int>
)
