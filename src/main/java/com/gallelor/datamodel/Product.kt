/*
 * Immutable product record with id, nullable name, SKU, three BigDecimal cost figures,
 * discontinued flag and tags.
 */
package com.gallelor.datamodel

import java.math.BigDecimal

data class Product(
    val id: Int,
    val name: String?,
    val isDiscontinued: Boolean,
    val sku: String,
    val retailCost: BigDecimal,
    val wholesaleCost: BigDecimal,
    val minimumAdvertisedPrice: BigDecimal,
    val tags: List<ProductTag>
)
