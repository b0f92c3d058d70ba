/*
 * Immutable record of one listing pattern, with display strings that are already formatted and two
 * optional totals.
 */
package com.gallelor.datamodel.liveSales

data class ListingPattern(
    val totalListingsQuantity: Int? = null,
    val totalListingsClaimed: Int? = null,
    val listingPatternId: Int,
    val styleName: String,
    val displaySizeAvailability: String,
    val imageUrl: String?,
    val displaySalePrice: String,
    val isPublished: Boolean
)
