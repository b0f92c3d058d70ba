/*
 * Pairs a numeric id with a display name for one sort option.
 */
package com.gallelor.datamodel.consolidatedInventory

data class InventorySortItem(
    val id: Int,
    val name: String
)
