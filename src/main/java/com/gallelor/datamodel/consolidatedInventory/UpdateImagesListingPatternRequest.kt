/*
 * Carries two lists of integer image map ids; both default to empty, so either may be omitted.
 */
package com.gallelor.datamodel.consolidatedInventory

data class UpdateImagesListingPatternRequest (
    val sortedImageMapIds: List<Int> = listOf(),
    val removeImageMapIds: List<Int> = listOf()
)
