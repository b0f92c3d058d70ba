/*
 * Pairs a ListingAction with an Album; equality compares both values.
 */
package com.gallelor.services

import com.gallelor.datamodel.Album

data class AlbumListingUpdatedEvent(val listingAction: ListingAction, val album: Album)
