/*
 * Immutable category record whose description may be null.
 */
package com.gallelor.datamodel

data class ProductCategory(
    val id: Int,
    val name: String,
    val description: String?,
    val isUserVisible: Boolean
)
