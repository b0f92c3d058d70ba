/*
 * Wraps a single AlbumListing so an update can travel as one value.
 */
package com.gallelor.services

import com.gallelor.datamodel.AlbumListing

data class ListingUpdateEvent(val albumListing: AlbumListing)
