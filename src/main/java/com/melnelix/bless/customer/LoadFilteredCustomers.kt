/*
 * Runs the customer query built from the activity's current filter, sort field and sort order, and
 * stores the rows in the reference for the caller.
 */
package com.melnelix.bless.customer

import com.gallelor.datamodel.CustomerMinimal

import kotlin.jvm.internal.Ref

/**
 * Suspends while the DAO runs; the caller should read filtered.element only after this returns.
 */
internal suspend fun loadFilteredCustomers(filtered: Ref.ObjectRef<List<CustomerMinimal>>, activity: CustomerSearchActivity) {
    filtered.element = activity.database.customerDao().getSortedFilteredCustomers(activity.database.customerSortAndFilterQuery(
        activity.customerFilter,
        activity.customerSort,
        activity.customerSortOrder
    ))
}
