/*
 * Total product count plus listing-group and event Album lists, both defaulting to empty.
 */
package com.gallelor.datamodel.consolidatedInventory

import com.gallelor.datamodel.albums.Album

data class AlbumsListResponse(
    val totalProductCount: Int,
    val listingGroups: List<Album> = emptyList(),
    val events: List<Album> = emptyList()
)
