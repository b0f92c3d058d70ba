/*
 * Wraps a list of StoreEvent records, and data class equality compares the whole list.
 */
package com.gallelor.datamodel.liveSales

data class LiveSaleEventsResponse(
    val storeEvents: List<StoreEvent>
)
