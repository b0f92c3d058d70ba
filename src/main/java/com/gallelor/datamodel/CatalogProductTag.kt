/*
 * Describes a product tag with its category id and a visibility flag.
 */
package com.gallelor.datamodel

data class CatalogProductTag(
    val id: Int,
    val name: String,
    val isUserVisible: Boolean,
    val tagCategoryId: Int)
