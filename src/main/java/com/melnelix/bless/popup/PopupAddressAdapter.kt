/*
 * Shows a fixed list of Popup addresses as title and subtitle rows, and reports a tapped row to a
 * PopupAddressClickedListener. Each view holder fills its two text views from one Popup. On click,
 * it wraps that Popup in a PopupCreate for the listener.
 */
package com.melnelix.bless.popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.R
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.formattedAddress
import com.gallelor.datamodel.Popup
import com.gallelor.datamodel.PopupCreate

class PopupAddressAdapter(private val addressList: List<Popup>, val listener: PopupAddressClickedListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AddressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_title_subtitle, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as AddressViewHolder
        row.bind(addressList[position], listener)
    }

    override fun getItemCount(): Int = addressList.count()

    override fun getItemViewType(position: Int): Int {
        // Every row uses the same view type, so onCreateViewHolder ignores viewType.
        return 1
    }

    public inner class AddressViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        private val title = view.findViewById<TextView>(R.id.title)
        private val subtitle = view.findViewById<TextView>(R.id.subtitle)
        /**
         * There is one instance per view holder, so it stays with the row view across rebinds.
         */
        private val codeThrottle = CodeThrottle()

        public fun bind(address: Popup, listener: PopupAddressClickedListener) {
            // Falls back to the id as text when description is null.
            title.text = address.description ?: address.id.toString()
            subtitle.text = formattedAddress(address.address, address.address2, address.city, address.stateRegion, address.postalCode)
            // The click goes through codeThrottle.throttle before a PopupCreate is built from this
            // row's Popup and passed on.
            view.setOnClickListener { codeThrottle.throttle { listener.onPopupAddressClicked(PopupCreate(address)) } }
        }
    }
}
