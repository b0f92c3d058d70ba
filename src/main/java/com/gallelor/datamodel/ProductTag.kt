package com.gallelor.datamodel

/**
 * Each tag embeds its whole ProductCategory object, not just a category id.
 */
data class ProductTag(
    val id: Int,
    val name: String,
    val isUserVisible: Boolean,
    val category: ProductCategory
)
