package com.gallelor.datamodel.consolidatedInventory

import java.math.BigDecimal

/**
 * Details of a listing pattern entry.
 * @param listingId Listing ID
 * @param size Listing size
 * @param sizeSortOrder The sorting order of the listing size
 * @param msrp MSRP
 * @param wholesaleCost Wholesale cost
 * @param minimumAdvertisedPrice Minimum advertised price
 * @param quantity Listing quantity
 * @param salePrice Sale price
 * @param hangerCode Hanger code
 *
 * @see [ListingPatternDetailsImages]
 */
data class ListingPatternDetails(
    val listingId: Int,
    val size: String,
    val sizeSortOrder: Int,
    val msrp: BigDecimal,
    val wholesaleCost: BigDecimal,
    val minimumAdvertisedPrice: BigDecimal,
    val quantity: Int,
    val salePrice: BigDecimal,
    val hangerCode: String,
)
