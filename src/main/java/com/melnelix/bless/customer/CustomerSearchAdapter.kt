/*
 * Shows customers in a RecyclerView and narrows them with a typed query. The constructor copies
 * every customer into filteredList. CustomerFilter.performFiltering always searches the full
 * customers list and builds a new result list. publishResults then swaps that list in, redraws the
 * rows and reports the match count and first match to filterListener. The rows are the matches
 * followed by one blank row, or a single empty-message row when nothing matches, and customer rows
 * pass clicks to listener through the holder's codeThrottle.
 */
package com.melnelix.bless.customer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.R
import com.melnelix.bless.control.BlankViewHolder
import com.melnelix.bless.control.TitleViewHolder
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.JaroWinkler
import com.gallelor.controls.formatPhone
import com.gallelor.controls.showIf
import com.gallelor.datamodel.CustomerMinimal
import java.util.Locale

/**
 * customers is the fixed source that every filter pass searches. firstNameLastName sets both how
 * names are shown and which query word is compared with the first name.
 */
class CustomerSearchAdapter(
    val context: Context,
    val customers: List<CustomerMinimal>,
    val listener: CustomerClickedListener,
    val filterListener: CustomerFilterListener,
    val showIndicator: Boolean = false,
    val firstNameLastName: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Backs every row position and is replaced as a whole by publishResults rather than edited in
     * place.
     */
    private var filteredList: MutableList<CustomerMinimal> = mutableListOf()
    private var filter: CustomerFilter = CustomerFilter()
    /**
     * When true, name matches need a plain substring hit and the similarity fallback is skipped,
     * unless the filter's forceFuzzySearch is set for that pass.
     */
    var isExactSearch = false

    init {
        filteredList.addAll(customers)
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun getItemCount(): Int {
        // Adds one row beyond the matches. With 3 matches there are 4 rows, the last being the
        // blank row; with none there is 1 row for the empty message.
        return if (filteredList.isNotEmpty()) 1 + filteredList.size else 1
    }

    override fun getItemViewType(position: Int): Int {
        // A position equal to the list size is the trailing blank row. With 3 matches, positions 0
        // to 2 are customers and 3 is blank; an empty list makes position 0 the empty-message row.
        return if (filteredList.isEmpty()) ROW_EMPTY else if (position == filteredList.size) ROW_BLANK else ROW_CUSTOMER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        viewHolder = when (viewType) {
            ROW_EMPTY -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_title, parent, false)
                TitleViewHolder(view)
            }
            ROW_BLANK -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_blank, parent, false)
                BlankViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_customer, parent, false)
                CustomerViewHolder(view)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is TitleViewHolder) {
            viewHolder.title.text = context.getString(R.string.customer_empty)
        } else if (viewHolder is CustomerViewHolder) {
            // Only positions below filteredList.size get ROW_CUSTOMER, so this index is always in
            // range.
            viewHolder.bind(filteredList[position])
        } else if (viewHolder is BlankViewHolder) {
        }
    }

    /**
     * Counts matches only, without the blank or empty-message row that getItemCount adds.
     */
    fun getItemFilteredCount(): Int {
        return filteredList.size
    }

    inner class CustomerViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * One throttle per holder is shared by the row, indicator and notes listeners, so taps on
         * any of the three are throttled together.
         */
        private val codeThrottle = CodeThrottle()
        private val name: TextView
        private val email: TextView
        private val phone: TextView
        private val notes: AppCompatImageView
        private val indicator: AppCompatImageView

        init {
            name = view.findViewById(R.id.name)
            email = view.findViewById(R.id.email)
            phone = view.findViewById(R.id.phone)
            notes = view.findViewById(R.id.notes)
            indicator = view.findViewById(R.id.indicator)
        }

        fun bind(customer: CustomerMinimal) {
            name.text = customer.customerName(context.getString(R.string.order_label_guest), firstNameLastName)
            email.text = customer.email
            phone.text = formatPhone(customer.phone)
            // The indicator depends only on the adapter's showIndicator flag, while the notes icon
            // shows only when notesCount is nonzero.
            indicator.showIf(showIndicator, true)
            notes.showIf(customer.notesCount != 0, true)
            // Listeners are set again on every bind so they capture the customer now in this
            // reused holder. A row tap passes false, and indicator or notes taps pass true.
            view.setOnClickListener {
                codeThrottle.throttle { listener.onCustomerClicked(customer, false) }
            }
            indicator.setOnClickListener {
                codeThrottle.throttle { listener.onCustomerClicked(customer, true) }
            }
            notes.setOnClickListener {
                codeThrottle.throttle { listener.onCustomerClicked(customer, true) }
            }
        }
    }

    /**
     * forceFuzzySearch and forceNameOnly apply to the next filtering pass only and are cleared at
     * its start.
     */
    inner class CustomerFilter : Filter() {
        var forceFuzzySearch = false
        var forceNameOnly = false
        private val looseCompare = JaroWinkler()

        /**
         * The query is lowercased and split on single spaces. Two or more words are matched as a
         * first-name and last-name pair; a single word may match either name, then email, then
         * phone.
         */
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            var charString = charSequence.toString()
            charString = charString.lowercase(Locale.getDefault())
            val filteredResults = FilterResults()
            val filteredList: ArrayList<CustomerMinimal> = ArrayList<CustomerMinimal>()
            val arr = charString.split(" ")
            // indices of the first-name and last-name words in the query
            val l = if (!firstNameLastName) 1 else 0
            // With firstNameLastName true, "ann lee" compares "ann" with firstName and "lee" with
            // lastName. When false, "lee ann" compares arr[1] "ann" with firstName. Words after
            // the second are ignored.
            val r = if (!firstNameLastName) 0 else 1
            // forceFuzzySearch turns this pass fuzzy even when isExactSearch is true.
            val isExact = if (forceFuzzySearch) false else isExactSearch
            // Both flags are copied into locals before being reset, so this pass still uses them.
            val nameOnly = forceNameOnly
            forceFuzzySearch = false
            forceNameOnly = false
            if (charString.isNotEmpty()) {
                for (i in customers.indices) {
                    val customer = customers[i]
                    if (arr.size > 1) {
                        // On multi-word queries, customers with no first or last name are skipped.
                        val firstNameFilter = customer.firstName?.lowercase(Locale.getDefault()) ?: continue
                        if (passesFilter(firstNameFilter, arr[l], isExact)) {
                            val lastNameFilter = customer.lastName?.lowercase(Locale.getDefault()) ?: continue
                            if (passesFilter(lastNameFilter, arr[r], isExact)) {
                                filteredList.add(customer)
                            }
                        }
                    } else {
                        var matches = false
                        if (customer.lastName != null) {
                            // Names go through passesFilter, while email and phone below use plain
                            // case-insensitive substring checks that are never fuzzy and are
                            // skipped when nameOnly is set.
                            matches = passesFilter(customer.lastName!!.lowercase(Locale.getDefault()), charString, isExact)
                        }
                        if (customer.firstName != null &&
                            passesFilter(customer.firstName!!.lowercase(Locale.getDefault()), charString, isExact)
                        ) {
                            matches = true
                        }
                        if (!matches && !nameOnly) {
                            matches = customer.email.contains(charString, true)
                        }
                        if (!matches && !nameOnly && customer.phone != null) {
                            matches = customer.phone!!.contains(charString, true)
                        }
                        if (matches) {
                            filteredList.add(customer)
                        }
                    }
                }
            } else {
                filteredList.addAll(customers) // empty query, add all
            }
            // This local list shadows the adapter's filteredList, which stays unchanged until
            // publishResults.
            filteredResults.values = filteredList
            filteredResults.count = filteredList.size
            return filteredResults
        }

        /**
         * Pairs query words with names in the same way as performFiltering. It ignores phone,
         * nameOnly and the force flags, takes exactness only from exactSearch, returns at the
         * first hit and leaves filteredList untouched.
         */
        fun hasAtLeastOneNameMatch(searchString: String, exactSearch: Boolean = false): Boolean {
            var charString = searchString.lowercase(Locale.getDefault())
            val arr = charString.split(" ")
            val l = if (!firstNameLastName) 1 else 0
            val r = if (!firstNameLastName) 0 else 1
            for (i in customers.indices) {
                val customer = customers[i]
                if (arr.size > 1) {
                    val firstNameFilter = customer.firstName?.lowercase(Locale.getDefault()) ?: continue
                    if (passesFilter(firstNameFilter, arr[l], exactSearch)) {
                        val lastNameFilter = customer.lastName?.lowercase(Locale.getDefault()) ?: continue
                        if (passesFilter(lastNameFilter, arr[r], exactSearch)) {
                            return true
                        }
                    }
                } else {
                    if (customer.lastName != null &&
                        passesFilter(customer.lastName!!.lowercase(Locale.getDefault()), charString, exactSearch)
                    ) {
                        return true
                    }
                    if (customer.firstName != null &&
                        passesFilter(customer.firstName!!.lowercase(Locale.getDefault()), charString, exactSearch)
                    ) {
                        return true
                    }
                    if (customer.email.contains(charString, true)) {
                        return true
                    }
                }
            }
            return false
        }

        private fun passesFilter(data: String, filter: String, isExact: Boolean): Boolean {
            // Callers lowercase the data, and the query was lowercased earlier. For example, "lee"
            // passes against "leeds" as a substring. Otherwise, outside exact mode, a looseCompare
            // similarity above 0.8 also passes.
            return data.contains(filter) || (!isExact && looseCompare.similarity(data, filter) > 0.8)
        }

        override fun publishResults(p0: CharSequence, filterResults: FilterResults) {
            // values always holds the ArrayList that performFiltering built for this pass.
            filteredList = filterResults.values as ArrayList<CustomerMinimal>
            notifyDataSetChanged()
            // The first match follows the order of customers, and null is passed when nothing
            // matched.
            filterListener.onCustomerFilterCount(
                filteredList.size, if (filteredList.isNotEmpty()) filteredList[0] else null
            )
        }
    }

    companion object {
        /**
         * These view-type codes are returned by getItemViewType and switched on in
         * onCreateViewHolder.
         */
        const val ROW_CUSTOMER = 0
        const val ROW_EMPTY = 1
        const val ROW_BLANK = 2
    }
}
