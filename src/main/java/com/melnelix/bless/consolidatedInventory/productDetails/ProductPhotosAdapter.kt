/*
 * Shows a list of photo references in a RecyclerView, each row loading its image with Glide and
 * using the no-product drawable as its placeholder. updatePhotos replaces the whole list and
 * redraws every row.
 */
package com.melnelix.bless.consolidatedInventory.productDetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.GlideApp
import com.melnelix.bless.R
import com.gallelor.controls.compatDrawable

class ProductPhotosAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<String?> = emptyList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.product_details_picture_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as ItemViewHolder
        item.bind(items[position])
    }

    /**
     * Stores the given list as is and refreshes all rows at once, since no per-item change is
     * computed.
     */
    fun updatePhotos(photos: List<String?>) {
        this.items = photos
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        private val imageView : ImageView = view.findViewById(R.id.itemImage)

        /**
         * The placeholder is set on every bind, so a recycled row shows it while its new image
         * loads rather than keeping the earlier picture.
         */
        fun bind(image: String?) {
            GlideApp.with(view.context)
                .load(image)
                .placeholder(view.context.compatDrawable(R.drawable.ic_no_product_image))
                .into(imageView)
        }

    }

}
