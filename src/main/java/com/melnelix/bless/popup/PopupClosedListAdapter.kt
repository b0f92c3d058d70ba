/*
 * Binds each closed Popup to a PopupViewHolder inflated from RowPopupBinding, passing the listener
 * on so that row taps reach it. The list is read on every call rather than copied, so the caller
 * must notify the adapter when the list changes.
 */
package com.melnelix.bless.popup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.databinding.RowPopupBinding
import com.gallelor.datamodel.Popup

class PopupClosedListAdapter(private val closedList: List<Popup>, val listener: PopupClickListener):

    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return closedList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RowPopupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PopupViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns PopupViewHolder.
        val popupViewHolder = holder as PopupViewHolder
        popupViewHolder.bind(closedList[position])
    }

    /**
     * Every row reports the same view type, so all rows share one holder layout.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }
}
