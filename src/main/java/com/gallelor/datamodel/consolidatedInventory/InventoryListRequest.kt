/*
 * Describes a list query in which the paging fields are required and every filter defaults to null
 * when omitted.
 */
package com.gallelor.datamodel.consolidatedInventory

/**
 * The style filter takes a single id, while the type, size and other filters take lists.
 */
data class InventoryListRequest(
    val pageNumber: Int,
    val pageSize: Int,
    val ignorePaging: Boolean,
    val sortBy: Int? = null,
    val listingGroupId: Int? = null,
    val eventId: Int? = null,
    val typeTagIds: List<Int>? = null,
    val styleTagId: Int? = null,
    val sizeTagIds: List<Int>? = null,
    val otherFilterOptionIds: List<Int>? = null,
    val searchText: String? = null
)
