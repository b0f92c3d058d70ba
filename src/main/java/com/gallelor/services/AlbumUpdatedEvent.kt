/*
 * Data class wrapping one Album; events with equal albums compare equal.
 */
package com.gallelor.services

import com.gallelor.datamodel.Album

data class AlbumUpdatedEvent(val album: Album)
