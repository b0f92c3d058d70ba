/*
 * Actions an album list reports: a tap on one album carries that Album; the create and show-more
 * actions for events and listing groups carry nothing.
 */
package com.melnelix.bless.consolidatedInventory.albumsList

import com.gallelor.datamodel.albums.Album

sealed class AlbumListenerType {
    data class ViewClickListener(val item: Album) : AlbumListenerType()
    object CreateNewEventListener : AlbumListenerType()
    object ShowMoreEventsListener : AlbumListenerType()
    object CreateNewListingGroupListener : AlbumListenerType()
    object ShowMoreListingGroupsListener : AlbumListenerType()
}
