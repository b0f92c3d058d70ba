/*
 * Data class wrapping one Album, so events with equal albums compare equal.
 */
package com.gallelor.services

import com.gallelor.datamodel.Album

data class AlbumCreatedEvent(val album: Album)
