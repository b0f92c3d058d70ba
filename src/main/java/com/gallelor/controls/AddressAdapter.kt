/*
 * Binds GoogleAddress items to a two-line row, with the street address on the first line and city,
 * state and zip on the second through a format string. getView and getDropDownView share
 * getSharedView, which reuses convertView and its ViewHolder tag. Drop-down rows also get uniform
 * padding.
 */
package com.gallelor.controls

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.getSystemService

class AddressAdapter(
  context: Context,
  @LayoutRes private val resId: Int,
  objects: List<GoogleAddress>
) : ArrayAdapter<GoogleAddress>(context, resId, objects) {

  /**
   * Pixel size read once and applied to all four sides of each drop-down row.
   */
  private var padding: Int = context.dimensionPixelSize(R.dimen.spinner_padding)

  private fun getSharedView(position: Int, convertView: View?, parent: ViewGroup): View {
    val view: View
    val holder: ViewHolder

    if (convertView == null) {
      val inflater = context.getSystemService<LayoutInflater>()!!
      view = inflater.inflate(resId, parent, false)
      holder = ViewHolder(view)
      view.tag = holder
    } else {
      view = convertView
      // A recycled view carries the ViewHolder tagged when it was inflated, so it skips the view
      // lookups.
      holder = convertView.tag as ViewHolder
    }

    // Asserted non-null, so position must lie within the adapter's items.
    val item = getItem(position)!!
    with(holder) {
      line1.text = item.address
      line2.text = context.getString(R.string.city_state_zip_format, item.city, item.state, item.zip)
    }

    return view
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    return getSharedView(position, convertView, parent)
  }

  override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
    return getSharedView(position, convertView, parent).also {
      // Padding is set on every call, recycled rows included, and replaces whatever padding the
      // layout declares.
      it.setPadding(padding, padding, padding, padding)
    }
  }

  class ViewHolder(view: View) {
    /**
     * The resId layout must contain text1 and text2, or assigning to these non-null fields fails.
     */
    var line1: TextView = view.findViewById(android.R.id.text1)
    var line2: TextView = view.findViewById(android.R.id.text2)
  }
}
