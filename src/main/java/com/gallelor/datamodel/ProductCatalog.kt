/*
 * Bundles catalog items, catalog tags and tag categories into one value.
 */
package com.gallelor.datamodel

data class ProductCatalog(
    val products: List<CatalogItem>,
    val tags: List<CatalogProductTag>,
    val tagCategories: List<ProductCategory>
)
