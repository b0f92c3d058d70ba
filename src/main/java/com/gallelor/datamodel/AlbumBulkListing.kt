/*
 * Read-only value pairing a productId and a BigDecimal price with a list of image URLs.
 */
package com.gallelor.datamodel

import java.math.BigDecimal

data class AlbumBulkListing(
    val productId: Int,
    val price: BigDecimal,
    val imageUrls: List<String>
)
