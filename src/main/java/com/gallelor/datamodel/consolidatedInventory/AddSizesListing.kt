/*
 * Pairs a product with an optional listing id and a mutable quantity defaulting to 0.
 */
package com.gallelor.datamodel.consolidatedInventory

data class AddSizesListing(
    val listingId: Int?,
    val productId: Int,
    var quantity: Int = 0
)
