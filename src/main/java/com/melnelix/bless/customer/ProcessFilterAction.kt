/*
 * Builds a fresh search adapter for a new customer list, installs it in the list view, and updates
 * the title with the count the adapter reports after filtering.
 */
package com.melnelix.bless.customer

import com.gallelor.datamodel.CustomerMinimal
import com.gallelor.services.CustomerSort

internal class ProcessFilterAction constructor(
    private val activity: CustomerSearchActivity,
    private val newList: List<CustomerMinimal>
) : (CustomerSearchActivity) -> Unit {
    override fun invoke(context: CustomerSearchActivity) {
        // False only for the orders destination; both flags are passed by position to the adapter.
        val showState =
            activity.destination != "customerSearchDestinationOrders"
        val sizeState = activity.customerSort != CustomerSort.LastName
        activity.searchAdapter = CustomerSearchAdapter(
            activity, newList,
            activity, activity, showState, sizeState
        )
        // Carries the exact-search checkbox state over, because each new adapter starts with its
        // own setting.
        activity.searchAdapter!!.isExactSearch = activity.binding.searchExact.isChecked
        activity.binding.recyclerView.adapter = activity.searchAdapter
        activity.updateTitleWithCount(activity.searchAdapter!!.getItemFilteredCount())
    }
}
