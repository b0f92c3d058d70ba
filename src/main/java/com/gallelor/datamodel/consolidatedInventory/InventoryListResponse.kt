/*
 * Pairs a list of InventoryProduct items with an item count and a page count.
 */
package com.gallelor.datamodel.consolidatedInventory

data class InventoryListResponse(
    val itemCount: Int,
    val pageCount: Int,
    val items: List<InventoryProduct>
)
