package com.gallelor.datamodel.consolidatedInventory

/**
 * Listing details response
 * Contains product details, available listings, images, album and zero quantity listings.
 */
data class ListingPatternDetailsResponse(
    val styleName: String,
    val hangerCode: String?,
    val productDescription: String? = "",
    val reservedForLiveSelling: Boolean,
    val hasPatternCode: Boolean,
    val listingDetails: List<ListingPatternDetails>,
    val availableQuantity: Int,
    val imageDetails: List<ListingPatternDetailsImages>,
    val albumDetails: ListingPatternDetailsAlbum,
    val zeroQuantityListingDetails: List<ListingDetailsQuantityZero>
)
