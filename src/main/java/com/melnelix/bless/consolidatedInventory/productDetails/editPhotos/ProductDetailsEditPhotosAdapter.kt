/*
 * Shows a product's photos as rows, each loaded by Glide with a placeholder, a drag handle and a
 * remove icon. The handle and the icon report back to the owner only through the two constructor
 * callbacks. The owner then changes the data through updatePhotos, deletePhoto or updatePositions,
 * and reads the current order back with getPhotosList. All of these methods work on the one
 * private photosList, which also supplies onBindViewHolder and getItemCount.
 */
package com.melnelix.bless.consolidatedInventory.productDetails.editPhotos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.melnelix.bless.GlideApp
import com.melnelix.bless.R
import com.gallelor.controls.compatDrawable
import com.gallelor.datamodel.consolidatedInventory.ListingPatternDetailsImages

import java.util.Collections

class ProductDetailsEditPhotosAdapter(
        val removeListener: (position: Int, imageId: Int) -> Unit,
        val dragListener: (holder: RecyclerView.ViewHolder) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Any write replaces or changes this one list, so row positions always index into it.
     */
    private var photosList: MutableList<ListingPatternDetailsImages> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_inventory_edit_photos, parent, false)
        return ProductPhotoViewHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder only ever builds ProductPhotoViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            (holder as ProductPhotoViewHolder).bind(photosList[position])

    inner class ProductPhotoViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val itemImage: ImageView = view.findViewById(R.id.itemImage)
        private val dragIcon: ImageView = view.findViewById(R.id.dragIcon)
        private val removeIcon: ImageView = view.findViewById(R.id.removeIcon)

        fun bind(item: ListingPatternDetailsImages) {
            GlideApp.with(view.context)
                    .load(item.imageUrl)
                    .placeholder(view.context.compatDrawable(R.drawable.ic_no_product_image))
                    .into(itemImage)
            // Any touch on the handle, down included, starts the drag, and returning true consumes
            // the event.
            dragIcon.setOnTouchListener { _, _ ->
                dragListener(this)
                true
            }
            removeIcon.setOnClickListener {
                // The position is read when the click happens, not when the row is bound, because
                // earlier deletions shift the rows. Clicks that come during a layout change, when
                // the position is NO_POSITION, are ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) removeListener(position, item.imageMapId)
            }
        }
    }

    override fun getItemCount(): Int = photosList.count()

    fun updatePhotos(newPhotosList: List<ListingPatternDetailsImages>) {
        // The incoming list is copied, so later deletes and swaps here never change the caller's
        // list.
        photosList = newPhotosList.toMutableList()
        notifyDataSetChanged()
    }

    fun deletePhoto(position: Int) {
        photosList.removeAt(position)
        notifyDataSetChanged()
    }

    fun getPhotosList(): List<ListingPatternDetailsImages> {
        // The caller gets the order as it stands now, and later swaps or deletes do not change it.
        return photosList.toList() //shallow copy
    }

    fun updatePositions(initialPosition: Int, newPosition: Int) {
        // This exchanges only the two entries. For example, swap(0,2) on [A,B,C] gives [C,B,A], so
        // each drag step moves a photo by one slot.
        Collections.swap(photosList, initialPosition, newPosition)
    }
}
