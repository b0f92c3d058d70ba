/*
 * Pairs an integer id with a name; data class equality compares both fields.
 */
package com.gallelor.datamodel.consolidatedInventory

data class InventoryFilterItem (
    val id: Int,
    val name: String
)
