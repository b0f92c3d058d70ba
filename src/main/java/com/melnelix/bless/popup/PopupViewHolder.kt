/*
 * Fills one RecyclerView row from a Popup: ship and album indicators, start date, description, and
 * a tap handler that reports the popup to the PopupClickListener. For album sales, the indicator
 * shows the store biography image, circle-cropped by Glide, or else the placeholder drawable.
 * Store info comes from Koin, and dates are formatted with a FormatManager built on the row's
 * context.
 */
package com.melnelix.bless.popup

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.melnelix.bless.GlideApp
import com.melnelix.bless.R
import com.melnelix.bless.databinding.RowPopupBinding
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.showIf
import com.gallelor.datamodel.Popup
import com.gallelor.datamodel.StoreInfo
import com.gallelor.services.FormatManager
import org.koin.core.KoinComponent
import org.koin.core.inject

class PopupViewHolder(val binding: RowPopupBinding, val listener: PopupClickListener) :
        RecyclerView.ViewHolder(binding.root), KoinComponent {
    private val formatManager = FormatManager(binding.root.context)
    private val codeThrottle = CodeThrottle()
    private val placeHolder = R.drawable.dress_inventory
    /**
     * Resolved lazily from Koin on first access, so the lookup happens only when an album-sale row
     * first reads it.
     */
    private val storeInfo: StoreInfo by inject()

    fun bind(popup: Popup) {
        // A null shipOrdersByDefault counts as false.
        binding.shipIndicator.showIf(popup.shipOrdersByDefault ?: false, true)
        binding.albumIndicator.showIf(popup.isAlbumSale, true)
        if (popup.isAlbumSale) {
            if (storeInfo.storeBiography != null) {
                if (!storeInfo.storeBiography!!.bioImageUrl.isNullOrBlank()) {
                    GlideApp.with(binding.root.context)
                            .load(storeInfo.storeBiography!!.bioImageUrl)
                            .apply(RequestOptions.circleCropTransform())
                            .placeholder(placeHolder)
                            .into(binding.albumIndicator)
                } else
                    binding.albumIndicator.setImageResource(placeHolder)
            } else
                binding.albumIndicator.setImageResource(placeHolder)
        }
        // Cleared when there is no start date, so a recycled row does not keep the previous
        // popup's date.
        if (popup.startDate == null) binding.date.text = "" else
            binding.date.text = formatManager.fullDate().print(popup.startDate)
        // Falls back to the popup id when the description is null.
        binding.description.text = popup.description ?: popup.id.toString()
        binding.root.setOnClickListener {
            codeThrottle.throttle { listener.onPopupClicked(popup) }
        }
    }
}
