/*
 * Carries one inventory product's pattern codes, text fields, optional image link and listing
 * details, plus a selection flag.
 */
package com.gallelor.datamodel.consolidatedInventory

/**
 * Only isSelected can change after construction, and it starts as null rather than false.
 */
data class InventoryProduct(
    val listingPatternId: Int,
    val patternCode: Int,
    val styleDisplayName: String,
    val sizeDisplay: String?,
    val salePriceDisplay: String,
    val msrpDisplay: String?,
    val hangerCode: String,
    val hasPatternCode: Boolean,
    val imageUrl: String?,
    val listingDetails: List<ListingDetails>,
    var isSelected: Boolean? = null
)
