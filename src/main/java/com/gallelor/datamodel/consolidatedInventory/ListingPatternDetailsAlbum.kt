/*
 * Holds two album lists, listing groups and events, both empty by default.
 */
package com.gallelor.datamodel.consolidatedInventory

import com.gallelor.datamodel.albums.Album

class ListingPatternDetailsAlbum(
  val listingGroups: List<Album> = listOf(),
  val events: List<Album> = listOf(),
)
