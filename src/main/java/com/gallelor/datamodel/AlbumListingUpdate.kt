/*
 * Update payload holding just a read-only list of AlbumImage entries.
 */
package com.gallelor.datamodel

data class AlbumListingUpdate (
    val images: List<AlbumImage>
)
