package com.gallelor.datamodel.consolidatedInventory

/**
 * Request model holding listing pattern ids.
 * @param listingPatternIds List of listing pattern ids
 */
data class ListingIdsRequest(
    val listingPatternIds: List<Int>,
)
