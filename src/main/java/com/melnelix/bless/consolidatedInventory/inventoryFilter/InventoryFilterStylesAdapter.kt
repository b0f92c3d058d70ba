/*
 * Shows a searchable list of style filters, with a fixed first row that stands for no specific
 * style. Data rows are shifted by one against filteredItems, so position 3 binds filteredItems[2].
 * The Filter narrows items into filteredItems in the background, then publishes the result and
 * redraws the whole list. A tap on any row reaches the listener: null for the first row, or the
 * tapped item otherwise.
 */
package com.melnelix.bless.consolidatedInventory.inventoryFilter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melnelix.bless.R
import com.melnelix.bless.control.BlankViewHolder
import com.gallelor.datamodel.consolidatedInventory.InventoryFilterItem

import java.util.Locale

class InventoryFilterStylesAdapter(val items: List<InventoryFilterItem>,
                                   private val listener: (InventoryFilterItem?) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable{

    /**
     * Starts as the full list and is replaced by each published filter result; items itself is not
     * changed here.
     */
    private var filteredItems = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view : RecyclerView.ViewHolder
        // Both known view types inflate the same row layout; any other type gets a blank row.
        when(viewType) {
            ROW_ALL -> {
                view = ViewHolder(inflater.inflate(R.layout.row_inventory_filter_item, parent, false))
            }
            ROW_ITEM -> {
                view = ViewHolder(inflater.inflate(R.layout.row_inventory_filter_item, parent, false))
            }

            else -> {
                view = BlankViewHolder(inflater.inflate(R.layout.row_blank, parent, false))
            }
        }

        return view
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ViewHolder) {
            if (position == 0) {
                holder.bind()
            } else {
                holder.bind(filteredItems[position - 1])
            }
        }
    }

    /**
     * The extra one is the default row, so an empty filter result still gives a count of 1.
     */
    override fun getItemCount(): Int = filteredItems.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) ROW_ALL else ROW_ITEM
    }

    override fun getFilter(): Filter {
        return object : Filter() {

            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val filteredResults: List<InventoryFilterItem>
                // Lowercasing both the query and each name with the default locale makes the match
                // case-insensitive, so typing "bl" matches a name "Blue".
                val text = charSequence?.toString()?.lowercase(Locale.getDefault())
                val results = FilterResults()

                // A null or empty query brings back the full list rather than matching nothing.
                if (text.isNullOrEmpty()) {
                    filteredResults = items
                } else {
                    filteredResults = items.filter {
                        it.name.lowercase(Locale.getDefault()).contains(text)
                    }
                }

                results.values = filteredResults
                return results
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // FilterResults.values is untyped, so the list is rebuilt keeping only
                // InventoryFilterItem elements; a null result gives an empty list, which leaves
                // only the default row.
                filteredItems = (filterResults?.values as? List<*>)?.filterIsInstance<InventoryFilterItem>() ?: listOf()
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        const val ROW_ALL = 0
        const val ROW_ITEM = 1
    }

    private inner class ViewHolder(val view: View): RecyclerView.ViewHolder(view) {

        private val styleTextView : TextView = view.findViewById(R.id.styleTextView)

        fun bind() {
            styleTextView.text = view.resources.getString(R.string.inventory_filter_default_styles)
            // Null tells the listener that no particular style was picked.
            view.setOnClickListener{listener(null)}
        }

        fun bind(item:InventoryFilterItem) {
            styleTextView.text = item.name
            view.setOnClickListener{listener(item)}
        }
    }
}
