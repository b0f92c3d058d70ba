/*
 * Listing whose productId and price can be reassigned, while id, isActive and the list of listing
 * images stay fixed.
 */
package com.gallelor.datamodel

import java.math.BigDecimal

data class AlbumListing (
        val id: Int,
        var productId: Int,
        var price: BigDecimal,
        val isActive: Boolean,
        val listingImages: List<AlbumListImage>
)
