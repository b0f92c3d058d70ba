/*
 * Copies a catalog item's id, name, discontinued flag, sku and three prices into a listing entry,
 * paired with a separately supplied size.
 */
package com.gallelor.datamodel

import java.math.BigDecimal

class ListingProduct(product: CatalogItem, productSize: String) {
    val id: Int
    val name: String
    val isDiscontinued: Boolean
    val sku: String
    val retailCost: BigDecimal
    val wholesaleCost: BigDecimal
    val minimumAdvertisedPrice: BigDecimal
    val size: String
    
    init {
        id = product.id
        name = product.name
        isDiscontinued = product.isDiscontinued
        sku = product.sku
        retailCost = product.retailCost
        wholesaleCost = product.wholesaleCost
        minimumAdvertisedPrice = product.minimumAdvertisedPrice
        // Size comes from the constructor argument, not from the catalog item.
        size = productSize
    }
}
