/*
 * Two parcelable album categories, live events and listing groups. Each fills the abstract title,
 * icon and create-new label with defaults, so either can be built with no arguments and passed in
 * a Bundle.
 */
package com.melnelix.bless.consolidatedInventory.albumsList

import android.os.Parcelable
import com.melnelix.bless.R
import kotlinx.parcelize.Parcelize

sealed class AlbumType() {
    @Parcelize
    data class Event(
        override val title: Int = R.string.albums_list_events_title,
        override val icon: Int = R.drawable.ic_album_live_sale,
        override val titleCreateNew: String = "Create New Live Event",
    ) : AlbumType(), Parcelable

    @Parcelize
    data class ListingGroup(
        override val title: Int = R.string.albums_list_title,
        override val icon: Int = R.drawable.ic_album,
        override val titleCreateNew: String = "Create New Album",
    ) : AlbumType(), Parcelable

    /**
     * title and icon hold Android resource ids, while titleCreateNew is literal display text.
     */
    abstract val title: Int
    abstract val icon: Int
    abstract val titleCreateNew: String
}
