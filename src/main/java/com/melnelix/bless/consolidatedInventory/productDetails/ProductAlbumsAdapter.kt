/*
 * Shows a product's albums as a list of rows. Each row shows the album name and a remove control.
 * A tap on that control passes the album to the `listener` callback. Every position reports the
 * `ROW_SIZE` view type, so the blank-row branch in `onCreateViewHolder` is reached only if some
 * other type is requested. `updateItems` swaps in a new list and redraws every row.
 */
package com.melnelix.bless.consolidatedInventory.productDetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melnelix.bless.R
import com.melnelix.bless.control.BlankViewHolder
import com.gallelor.datamodel.albums.Album

class ProductAlbumsAdapter(
    var items: List<Album> = emptyList(),
    val listener: (album: Album) -> Unit
) :  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Single view type returned for every position by `getItemViewType`.
         */
        const val ROW_SIZE = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ROW_SIZE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_inventory_product_details_album, parent, false)
                // Built as an inner class so its click handler can reach the adapter's `listener`.
                ItemAlbumViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_blank, parent, false)
                BlankViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemAlbumViewHolder -> holder.bind(item = items[position])
            is BlankViewHolder -> {
            }
            else -> {
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }


    fun updateItems(newItems: List<Album>) {
        items = newItems
        // Redraws every row instead of computing a diff, so each visible row is rebound against
        // the new list.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return ROW_SIZE
    }

    inner class ItemAlbumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val albumName = view.findViewById<TextView>(R.id.albumName)
        private val removeButton = view.findViewById<TextView>(R.id.removeButton)

        /**
         * A new click listener is set on each bind, so a recycled holder reports the album it
         * currently shows rather than an earlier one.
         */
        fun bind(item: Album) {
            albumName.text = item.name
            removeButton.setOnClickListener {
                listener(item)
            }
        }
    }
}
