/*
 * Groups InventoryFilterItem entries into four separate lists: types, styles, sizes and other.
 */
package com.gallelor.datamodel.consolidatedInventory

data class InventoryFilterResponse(
    val types: List<InventoryFilterItem>,
    val styles: List<InventoryFilterItem>,
    val sizes: List<InventoryFilterItem>,
    val other: List<InventoryFilterItem>
)
