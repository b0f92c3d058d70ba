package com.gallelor.datamodel

import java.math.BigDecimal

/**
 * Data-class equality uses BigDecimal.equals, so 1.0 and 1.00 compare unequal.
 */
data class CatalogItem(
    val id: Int,
    val name: String,
    val isDiscontinued: Boolean,
    val sku: String,
    val retailCost: BigDecimal,
    val wholesaleCost: BigDecimal,
    val minimumAdvertisedPrice: BigDecimal,
    val tagIds: List<Int>)
