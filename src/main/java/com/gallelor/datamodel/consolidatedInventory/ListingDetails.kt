/*
 * Holds one listing's size, stock quantity and price figures; quantity is the only mutable field.
 */
package com.gallelor.datamodel.consolidatedInventory

import java.math.BigDecimal

data class ListingDetails(
    val listingId: Int,
    val sizeName: String,
    val sizeSortOrder: Int,
    var quantity: Int,
    val salePrice: BigDecimal,
    val msrp: BigDecimal,
    val wholesaleCost: BigDecimal
)
