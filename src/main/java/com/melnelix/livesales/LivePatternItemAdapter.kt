/*
 * Binds a list of ListingPattern records into RecyclerView rows, each showing an image, style,
 * size, price and claimed count, with publish and published buttons. The adapter does not act on
 * clicks itself: both buttons send a PatternAction and the pattern id to actionListener, and the
 * image sends the id to itemListener. The caller refreshes rows through replaceItems, which
 * empties and refills the same list object that was passed to the constructor.
 */
package com.melnelix.livesales

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.GlideApp
import com.gallelor.controls.compatColor
import com.gallelor.controls.compatDrawable
import com.gallelor.controls.showIf
import com.gallelor.datamodel.liveSales.ListingPattern
import org.jetbrains.anko.backgroundColor

class LivePatternItemAdapter(
        private var items: MutableList<ListingPattern>,
        private val actionListener: (PatternAction, Int) -> Unit,
        private val itemListener: (Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun replaceItems(items: List<ListingPattern>) {
        this.items.clear()
        this.items.addAll(items)
        // The whole list is redrawn because no per-item difference is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_pattern_live, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast below holds because onCreateViewHolder only ever creates ItemViewHolder.
        val item = items[position]
        (holder as ItemViewHolder).bind(item)
    }

    inner class ItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        private val image = view.findViewById<AppCompatImageView>(R.id.image)
        private val styleName = view.findViewById<TextView>(R.id.styleName)
        private val sizeName = view.findViewById<TextView>(R.id.sizeName)
        private val price = view.findViewById<TextView>(R.id.price)
        private val claimed = view.findViewById<TextView>(R.id.claimed)
        private val publish = view.findViewById<Button>(R.id.publish)
        private val published = view.findViewById<Button>(R.id.published)

        /**
         * Each branch sets every view's state and listener because recycled holders keep whatever
         * the previous item set.
         */
        fun bind(livePatternItem: ListingPattern) {
            // A null or blank URL shows the broken-image drawable on the primary background. Any
            // other URL gets a transparent background and is loaded by Glide, with that same
            // drawable as its placeholder.
            if (livePatternItem.imageUrl != null && livePatternItem.imageUrl!!.isNotBlank()) {
                image.backgroundColor = view.context.compatColor(android.R.color.transparent)
                GlideApp.with(view.context).load(livePatternItem.imageUrl).placeholder(R.drawable.broken_image_24).into(image)
            } else {
                image.backgroundColor = view.context.compatColor(R.color.background_primary)
                image.setImageDrawable(view.context.compatDrawable(R.drawable.broken_image_24))
            }
            styleName.text = livePatternItem.styleName
            sizeName.text = livePatternItem.displaySizeAvailability
            price.text = livePatternItem.displaySalePrice
            claimed.text = view.resources.getString(R.string.live_items_claimed, livePatternItem.totalListingsClaimed, livePatternItem.totalListingsQuantity)
            // For example, 3 claimed of 3 gives the background_secondary tint, while 2 of 3 gives
            // the primary tint.
            if (livePatternItem.totalListingsClaimed == livePatternItem.totalListingsQuantity) {
                claimed.setBackgroundTintList(ContextCompat.getColorStateList(view.context, R.color.background_secondary))
            } else {
                claimed.setBackgroundTintList(ContextCompat.getColorStateList(view.context, R.color.primary))
            }

            publish.setOnClickListener { actionListener(PatternAction.Publish, livePatternItem.listingPatternId) }
            published.setOnClickListener { actionListener(PatternAction.Unpublish, livePatternItem.listingPatternId) }
            // The claimed count and the published button depend on isPublished in the same way,
            // and the publish button on its opposite, so a row offers only the action that changes
            // its current state.
            claimed.showIf(livePatternItem.isPublished)
            publish.showIf(!livePatternItem.isPublished)
            published.showIf(livePatternItem.isPublished)
            image.setOnClickListener { itemListener(livePatternItem.listingPatternId) }
        }
    }
}
