/*
 * Immutable value that carries the sort field, sort direction and filter type from the customer
 * filter dialog to its listener.
 */
package com.melnelix.bless.customer

import com.gallelor.services.CustomerFilter
import com.gallelor.services.CustomerSort
import com.gallelor.services.CustomerSortOrder

data class CustomerFilterUpdateEvent(val sortKey: CustomerSort, val sortOrder: CustomerSortOrder, val filterType: CustomerFilter)
