/*
 * Shows the albums of one AlbumType as a list with a header row, one row per album and optional
 * "show more" and "create new" action rows, and lets the user search the albums by name.
 * updateAllItems stores the lists and flags, then buildRows turns them into one view-type code per
 * position, which getItemViewType and getItemCount read. The Filter searches every album or goes
 * back to the visible subset, and publishResults rebuilds the rows the same way. Clicks on rows
 * are passed to the listener as AlbumListenerType values.
 */
package com.melnelix.bless.consolidatedInventory.albumsList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.GlideApp
import com.melnelix.bless.R
import com.melnelix.bless.control.BlankViewHolder
import com.gallelor.controls.compatThemeColor
import com.gallelor.datamodel.albums.Album
import java.util.Locale

class AlbumsListAdapter(
    private val context: Context,
    private val albumType: AlbumType,
    private val listener: (AlbumListenerType) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * True while a non-empty query is active. performFiltering sets it, and buildRows reads it to
     * leave out the "show more" row from search results.
     */
    private var isFiltering = false

    private var showCreateNew = false
    private var showShowMore = false

    /**
     * Holds one view-type code per adapter position, so its size is the item count.
     */
    private var rows = arrayListOf<Int>()

    /**
     * The subset shown when there is no query, while allItems is what a query searches and
     * filteredItems is what is displayed.
     */
    private var visibleItems = listOf<Album>()
    private var allItems = listOf<Album>()
    private var filteredItems = listOf<Album>()

    /**
     * Falls back to ROW_BLANK if rows is empty, although getItemCount is then zero.
     */
    override fun getItemViewType(position: Int): Int = when (rows.isNotEmpty()) {
        true -> rows[position]
        else -> ROW_BLANK
    }

    // Header first, then one row per item, then the optional "show more" and "create new" actions
    private fun buildRows() {
        rows.clear()
        // Example: 3 albums, showShowMore true, no active query and showCreateNew true give
        // [HEADER, ITEM, ITEM, ITEM, SHOW_MORE, CREATE_NEW]. With no albums and showCreateNew true
        // the rows are [HEADER, CREATE_NEW]. With no albums and both flags false the list is
        // empty.
        when {
            filteredItems.isNotEmpty() -> {
                rows.add(ROW_HEADER)
                repeat(filteredItems.size) { rows.add(ROW_ITEM) }

                if (showShowMore && !isFiltering) rows.add(ROW_SHOW_MORE)
            }

            showCreateNew -> rows.add(ROW_HEADER)
        }

        if (showCreateNew) rows.add(ROW_CREATE_NEW)
    }

    /**
     * Each action row gets its isShowMore flag here from its view type, so a holder always keeps
     * the kind it was created as. Any unknown code gets a blank row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ROW_HEADER -> HeaderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_single_line, parent, false)
        )
        ROW_ITEM -> ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_album_list_item, parent, false)
        )
        ROW_CREATE_NEW -> ActionRowViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_action_list, parent, false),
            false
        )
        ROW_SHOW_MORE -> ActionRowViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_action_list, parent, false),
            true
        )
        else -> BlankViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_blank, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Subtracts one because the header takes position 0, so item rows run from 1 to size and
        // position 3 binds filteredItems[2].
        when (holder) {
            is ItemViewHolder -> holder.bind(filteredItems[position - 1])
            is HeaderViewHolder -> holder.bind()
            is ActionRowViewHolder -> holder.bind(holder.isShowMore)
            is BlankViewHolder -> Unit
        }
    }

    override fun getItemCount(): Int {
        return rows.size
    }

    /**
     * Resets the search state: the visible items are displayed and isFiltering is cleared, so any
     * query that was active is not applied again until the filter runs.
     */
    fun updateAllItems(newAllItems: List<Album>, newVisibleItems: List<Album>, showShowMore: Boolean = false, showCreateNew: Boolean = false){
        this.showShowMore = showShowMore
        this.showCreateNew = showCreateNew
        allItems = newAllItems
        visibleItems = newVisibleItems
        filteredItems = newVisibleItems
        isFiltering = false

        buildRows()
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                // Treats results that are not a list as empty and drops any element that is not an
                // Album.
                filteredItems = (filterResults.values as? List<*>)?.filterIsInstance<Album>() ?: emptyList()

                buildRows()
                notifyDataSetChanged()
            }

            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // Lowercases both the query and each name with the default locale, so the match
                // ignores case. For example, "ro" matches "Rome".
                val search = charSequence?.toString()?.lowercase(Locale.getDefault())
                val filterResults = FilterResults()

                filterResults.values = when {
                    // A non-empty query searches allItems, not just visibleItems, so albums hidden
                    // behind "show more" can appear in the results.
                    !search.isNullOrEmpty() -> {
                        isFiltering = true
                        allItems.filter { item -> item.name.lowercase(Locale.getDefault()).contains(search) }
                    }
                    else -> {
                        isFiltering = false
                        visibleItems
                    }
                }
                return filterResults
            }
        }
    }

    private inner class ActionRowViewHolder(val view: View, val isShowMore: Boolean) :
        RecyclerView.ViewHolder(view) {
        private val actionTitle: TextView = view.findViewById(R.id.actionTitle)
        private val actionIconImage: ImageView = view.findViewById(R.id.actionImage)
        private val resources = view.resources

        fun bind(isShowMore: Boolean) {
            when {
                isShowMore -> {
                    actionTitle.text = resources.getString(R.string.albums_events_show_more)

                    GlideApp.with(context)
                        .load(R.drawable.ic_show_more)
                        .into(actionIconImage)
                }
                else -> {
                    // Only the create-new row sets a text colour, and it uses the theme's
                    // colorPrimaryDark.
                    actionTitle.setTextColor(context.compatThemeColor(R.attr.colorPrimaryDark))
                    actionTitle.text = albumType.titleCreateNew

                    GlideApp.with(context)
                        .load(R.drawable.ic_add_black_24dp)
                        .into(actionIconImage)
                }
            }
            // Chooses one of four listener events from the album type and the row kind, for
            // example a show-more row for an Event sends ShowMoreEventsListener.
            view.setOnClickListener {
                when (albumType) {
                    is AlbumType.ListingGroup -> {
                        when {
                            isShowMore -> listener(AlbumListenerType.ShowMoreListingGroupsListener)
                            else -> listener(AlbumListenerType.CreateNewListingGroupListener)
                        }
                    }
                    is AlbumType.Event -> {
                        when {
                            isShowMore -> listener(AlbumListenerType.ShowMoreEventsListener)
                            else -> listener(AlbumListenerType.CreateNewEventListener)
                        }
                    }
                }
            }
        }
    }

    private inner class HeaderViewHolder(val view: View) :
        RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.title)
        private val layout: LinearLayout = view.findViewById(R.id.layout)

        fun bind() {
            layout.setBackgroundColor(context.compatThemeColor(R.attr.listGroupBackground))
            // albumType.title is used as a string resource id.
            title.text = view.context.getString(albumType.title)
        }
    }

    private inner class ItemViewHolder(val view: View) :
        RecyclerView.ViewHolder(view) {
        private val albumTitle: TextView = view.findViewById(R.id.albumTitle)
        private val albumCountItems: TextView = view.findViewById(R.id.albumCountItems)
        private val albumIconImage: ImageView = view.findViewById(R.id.albumIconImage)

        fun bind(item: Album) {
            albumTitle.text = item.name
            // Puts the album's count into the template string.
            albumCountItems.text = view.resources.getString(R.string.count_products_album_template, item.count)

            GlideApp.with(context)
                .load(albumType.icon)
                .into(albumIconImage)

            // The click handler is set again on each bind, so a recycled row reports the album it
            // currently shows.
            view.setOnClickListener { listener(AlbumListenerType.ViewClickListener(item)) }
        }
    }

    companion object {
        /**
         * These codes are the view types returned by getItemViewType and handled in
         * onCreateViewHolder.
         */
        const val ROW_BLANK = 0
        const val ROW_HEADER = 1
        const val ROW_ITEM = 2
        const val ROW_CREATE_NEW = 3
        const val ROW_SHOW_MORE = 4
    }
}
