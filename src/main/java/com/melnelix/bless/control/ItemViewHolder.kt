/*
 * Caches the image, title, subtitle, amount, discount and loyalty views of an order-item row for
 * an adapter to fill. There is no bind method here, and LAYOUT_RES names the layout whose ids it
 * looks up.
 */
package com.melnelix.bless.control

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.melnelix.bless.R

class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.image)
    val title : TextView = view.findViewById(R.id.title)
    val subtitle : TextView = view.findViewById(R.id.subtitle)
    val amount: TextView = view.findViewById(R.id.amount)
    val discount: TextView = view.findViewById(R.id.amountDiscount)
    val loyalty: AppCompatImageView = view.findViewById(R.id.loyalty)

    companion object {
        const val LAYOUT_RES = R.layout.row_order_item
    }
}
