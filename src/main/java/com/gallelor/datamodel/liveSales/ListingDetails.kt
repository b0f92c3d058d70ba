/*
 * Immutable value holder for one listing's quantity, sale price, size and claim count.
 */
package com.gallelor.datamodel.liveSales

data class ListingDetails(
    val claimCount: Int,
    val listingId: Long,
    val hangerCode: String,
    val quantity: Int,
    val salePrice: Double,
    val size: String
)
