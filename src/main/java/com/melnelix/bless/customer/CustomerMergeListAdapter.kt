/*
 * Shows a two-section merge list: selected merge candidates under one header, and the searchable
 * customer list under a second header. The `rows` list lays out the header and candidate slots,
 * plus one slot that stands for the whole filtered section. `CustomerFilter` builds `filteredList`
 * from `customers` and leaves out anyone already in the shared `mergeCustomers` list. The add and
 * remove buttons change `mergeCustomers`, then rerun the filter with the last search string, then
 * rebuild `rows`. The radio button on a candidate row picks the primary customer.
 */
package com.melnelix.bless.customer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melnelix.bless.R
import com.melnelix.bless.control.HeaderViewHolder
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.JaroWinkler
import com.gallelor.controls.showIf
import com.gallelor.datamodel.CustomerMinimal
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.qualifier.named
import java.util.Locale

/**
 * `firstNameLastName` decides which search word is matched against the first name and which
 * against the last name. It also sets the name order passed to `customerName`.
 */
class CustomerMergeListAdapter(
    val context: Context,
    val customers: List<CustomerMinimal>,
    val listener: CustomerClickedListener,
    val firstNameLastName: Boolean = true
)
    : Filterable, RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * Holds the last filter result and is replaced whole in `publishResults`. Until the first
     * filter pass publishes, it is a copy of `customers`.
     */
    private var filteredList: MutableList<CustomerMinimal> = mutableListOf()
    /**
     * Stays 0 until the first candidate is added. Only the candidate row whose id equals this
     * value shows a checked radio button.
     */
    var primaryCustomerId: Int = 0
    /**
     * When true, names must contain the search word, with no fuzzy fallback. `forceFuzzySearch`
     * can override this for one pass.
     */
    var isExactSearch = false

    /**
     * Both header types share a layout, and both customer types share a layout. The type only
     * decides how a row is bound.
     */
    companion object {
        const val ROW_MERGE_HEADER = 0
        const val ROW_MERGE_CUSTOMER = 1
        const val ROW_HEADER = 2
        const val ROW_CUSTOMER = 3
    }

    /**
     * `mergeOffset` is the position of the first candidate row, and `customerOffset` is the
     * position of the first filtered-customer row.
     */
    private var mergeOffset = 0
    private var customerOffset = 0
    private val rows = mutableListOf<Int>()

    private val filter = CustomerFilter()
    override fun getFilter(): Filter {
        return filter
    }

    /**
     * The same list object is read by the filter's worker thread and changed by click handlers, so
     * access to it is wrapped in `synchronized`.
     */
    private val mergeCustomers: MutableList<CustomerMinimal> by inject(named("MergeCustomers"))
    /**
     * Shown when the search matches no one. Its id of -1 hides the add button in `bind`.
     */
    private val emptyCustomer = CustomerMinimal(-1,
        context.getString(R.string.customer_no_filtered),
        null,null,"",0)

    init {
        filteredList.addAll(customers)
        // The filter runs with an empty string, so it returns every customer except current
        // candidates. The result arrives asynchronously.
        filter.filter(filter.filterString)
        updateRows()
    }

    /**
     * Example: with 2 candidates, `rows` is [0,1,1,2,3], `mergeOffset` is 1 and `customerOffset`
     * is 4. Only one customer slot is stored however many customers are filtered.
     */
    private fun updateRows() {
        rows.clear()
        rows.add(ROW_MERGE_HEADER)
        mergeOffset =  rows.size
        for (mergeCustomer in mergeCustomers) {
            rows.add(ROW_MERGE_CUSTOMER)
        }
        rows.add(ROW_HEADER)
        customerOffset = rows.size
        rows.add(ROW_CUSTOMER)
    }

    override fun getItemCount(): Int {
        // The single customer slot already counts one customer. Example: 5 rows with 3 filtered
        // customers gives 7 items. With none filtered it gives 5, and that last slot shows
        // `emptyCustomer`.
        return rows.size + if(filteredList.isEmpty()) 0 else filteredList.size-1
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Positions after `customerOffset` lie beyond `rows`, so they are mapped to customer
            // rows instead of being indexed.
            position > customerOffset -> ROW_CUSTOMER
            else -> rows[position]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            ROW_MERGE_HEADER -> HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_header, parent, false))
            ROW_MERGE_CUSTOMER -> CustomerMergeViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_customer_merge, parent, false))
            ROW_HEADER -> HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_header, parent, false))
            ROW_CUSTOMER -> CustomerMergeViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_customer_merge, parent, false))
            else -> CustomerMergeViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_customer_merge, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is HeaderViewHolder) {
            // The lower header shows the filtered count. The upper header shows the candidate
            // count with a prompt to pick the primary.
            if(getItemViewType(position) == ROW_HEADER)
                holder.bind(context.getString(R.string.merge_group_filter_format, filteredList.size))
            else
                holder.bind(context.getString(R.string.merge_group_merge_format, mergeCustomers.size),
                    context.getString(R.string.merge_select_primary))
        }
        else if (holder is CustomerMergeViewHolder) {
            if(getItemViewType(position) == ROW_CUSTOMER) {
                // This is only reached when `filteredList` is empty: the first customer slot then
                // gives index 0, which is not below size 0.
                if((position - customerOffset) >= filteredList.size)
                    holder.bind(emptyCustomer, false)
                else
                    holder.bind(filteredList[position - customerOffset], false)
            }
            else
                holder.bind(mergeCustomers[position - mergeOffset], true)
        }
    }

    /**
     * Its `performFiltering` runs off the main thread and its `publishResults` on the main thread,
     * as Android's `Filter` does.
     */
    inner class CustomerFilter : Filter() {
        /**
         * Keeps the last lowercased search so the add and remove handlers and `init` can rerun the
         * same search.
         */
        var filterString = ""
        /**
         * These two flags apply to one filtering pass only and are cleared at its start.
         */
        var forceFuzzySearch = false
        var forceNameOnly = false

        /**
         * With two or more space-separated words, it needs both first and last name to match their
         * words. With one word, it accepts a match on either name, or on email or phone unless
         * `nameOnly` is set.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            //get the text typed in the filter and clean the input to match our needs
            filterString = constraint.toString().lowercase(Locale.getDefault())

            val results = FilterResults()
            val mList = mutableListOf<CustomerMinimal>()
            // Splitting on single spaces means only the first two words are used. A trailing space
            // gives an empty second word, which every non-null name contains.
            val filterList = filterString.split(" ")

            val fnIndex = if(firstNameLastName) 0 else 1
            val lnIndex = if(firstNameLastName) 1 else 0

            // The flags are copied and then cleared, so they affect only this pass, whatever the
            // search text is.
            val exactSearchCopy = if(forceFuzzySearch)
                false
            else
                isExactSearch
            val nameOnly = forceNameOnly
            forceFuzzySearch = false
            forceNameOnly = false

            if(filterString.isNotEmpty()) {
                var acceptableCustomer: Boolean
                for (customer in customers) {
                    acceptableCustomer = false
                    if (filterList.isNotEmpty() && filterList.size > 1) {
                        // In two-word mode, customers missing either name are skipped outright.
                        if (customer.firstName == null || customer.lastName == null)
                            continue;
                        var similarity = passesFilter(customer.firstName!!.lowercase(Locale.getDefault()), filterList[fnIndex], exactSearchCopy)
                        if (!similarity)
                            continue
                        similarity = passesFilter(customer.lastName!!.lowercase(Locale.getDefault()), filterList[lnIndex], exactSearchCopy)
                        if (!similarity)
                            continue

                        acceptableCustomer = true
                    }
                    else {
                        if (customer.lastName != null)
                            acceptableCustomer = passesFilter(customer.lastName!!.lowercase(Locale.getDefault()),filterString, exactSearchCopy)

                        if (customer.firstName != null && passesFilter(customer.firstName!!.lowercase(Locale.getDefault()), filterString, exactSearchCopy))
                            acceptableCustomer = true

                        // Email and phone use a plain case-insensitive substring check, with no
                        // fuzzy fallback.
                        if (!acceptableCustomer && !nameOnly)
                            acceptableCustomer = customer.email.contains(filterString, true)

                        if (!acceptableCustomer && !nameOnly)
                            acceptableCustomer = customer.phone != null && customer.phone!!.contains(filterString,true)
                    }
                    if(acceptableCustomer)
                        mList.add(customer)
                }
            }
            else
                mList.addAll(customers)

            // Candidates are removed so a customer appears in only one section.
            synchronized(mergeCustomers) {
                if(mergeCustomers.isNotEmpty())
                    mList.removeAll { customer -> // remove the merge candidates from the available list
                        mergeCustomers.any { it.id == customer.id }
                    }
            }

            results.values = mList
            results.count = mList.size
            return results
        }

        /**
         * Uses the same name rules as `performFiltering` but returns at the first hit. It also
         * checks email, but never phone, and it neither reads nor changes the one-pass flags or
         * `filterString`.
         */
        fun hasAtLeastOneNameMatch(searchString: String, exactSearch: Boolean = false): Boolean {
            val filterString = searchString.lowercase(Locale.getDefault())
            val filterList = filterString.split(" ")
            val fnIndex = if(firstNameLastName) 0 else 1
            val lnIndex = if(firstNameLastName) 1 else 0
            for (customer in customers) {
                if (filterList.isNotEmpty() && filterList.size > 1) {
                    if (customer.firstName == null || customer.lastName == null)
                        continue
                    val fnMatch = passesFilter(customer.firstName!!.lowercase(Locale.getDefault()), filterList[fnIndex], exactSearch)
                    if (!fnMatch)
                        continue
                    val lnMatch = passesFilter(customer.lastName!!.lowercase(Locale.getDefault()), filterList[lnIndex], exactSearch)
                    if (lnMatch)
                        return true
                }
                else {
                    if (customer.lastName != null && passesFilter(customer.lastName!!.lowercase(Locale.getDefault()),filterString, exactSearch))
                        return true
                    if (customer.firstName != null && passesFilter(customer.firstName!!.lowercase(Locale.getDefault()), filterString, exactSearch))
                        return true
                    if (customer.email.contains(filterString, true))
                        return true
                }
            }
            return false
        }

        //Run a string compare first for speed then use our JaroWinkler similarity comparison if necessary
        //This reduces the amount of comparison work to do the Jaro for fuzzy searches
        //We also need to see if the data element contains the filter string due to multiple words/names and this
        //saves the cost of doing both
        private val looseCompare = JaroWinkler()
        /**
         * The cheap substring test runs first. Only when it fails and `exact` is false does the
         * Jaro-Winkler score decide, and the score must be strictly above 0.8.
         */
        private fun passesFilter(data: String, filter: String, exact: Boolean): Boolean {
            if(data.contains(filter))
                return true
            if(!exact) {
                val similarity = looseCompare.similarity(data, filter)
                return similarity > 0.8
            }
            return false
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // `notifyDataSetChanged` is needed because the list is replaced whole, with no
            // per-item change tracking.
            filteredList = results.values as ArrayList<CustomerMinimal>
            notifyDataSetChanged()
        }
    }

    inner class CustomerMergeViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val name = view.findViewById<TextView>(R.id.name)
        private val email = view.findViewById<TextView>(R.id.email)
        private val addFab = view.findViewById<FloatingActionButton>(R.id.fabAdd)
        private val removeFab = view.findViewById<FloatingActionButton>(R.id.fabRemove)
        private val radioButton = view.findViewById<RadioButton>(R.id.radioButton)
        /**
         * Each holder has its own throttle, shared by all of its click handlers.
         */
        private val codeThrottle = CodeThrottle()

        fun bind(customer: CustomerMinimal, isMergeCustomer: Boolean) {

            name.text = customer.customerName(context.getString(R.string.order_label_guest), firstNameLastName)
            email.text = customer.email

            // The add button is hidden on candidate rows and on the empty placeholder. Remove and
            // the radio button appear only on candidate rows.
            addFab.showIf(!isMergeCustomer && customer.id != -1)
            removeFab.showIf(isMergeCustomer)
            radioButton.showIf(isMergeCustomer)
            radioButton.isChecked = (isMergeCustomer && customer.id == primaryCustomerId)

            name.setOnClickListener { codeThrottle.throttle { listener.onCustomerClicked(customer, false) } }
            email.setOnClickListener { codeThrottle.throttle { listener.onCustomerClicked(customer, false) } }
            // The whole list is refreshed so the previously checked candidate's radio button is
            // cleared as well.
            radioButton.setOnClickListener { codeThrottle.throttle {
                if(primaryCustomerId != customer.id) {
                    primaryCustomerId = customer.id
                    notifyDataSetChanged()
                }
            } }
            // A repeat add of the same customer is ignored. The first candidate added becomes the
            // primary. The filter is rerun to drop the customer from the lower section, and its
            // result triggers a second refresh when it publishes.
            addFab.setOnClickListener { codeThrottle.throttle {
                if(!mergeCustomers.contains(customer)) {
                    synchronized(mergeCustomers) { mergeCustomers.add(customer) }
                    if(mergeCustomers.size == 1)
                        primaryCustomerId = mergeCustomers[0].id

                    filter.filter(filter.filterString)
                    updateRows()
                    notifyDataSetChanged()
                }
            } }
            // If the primary is removed, the first remaining candidate takes its place. When none
            // remain, `primaryCustomerId` keeps the removed id. Rerunning the filter returns the
            // customer to the lower section.
            removeFab.setOnClickListener { codeThrottle.throttle {
                synchronized(mergeCustomers) { mergeCustomers.remove(customer) }
                if((primaryCustomerId == customer.id) && mergeCustomers.size != 0)
                    primaryCustomerId = mergeCustomers[0].id

                filter.filter(filter.filterString)
                updateRows()
                notifyDataSetChanged()
            } }
        }
    }

}
