/*
 * Lists inventory statuses, each pairing the integer that InventoryStatusJsonAdapter writes to and
 * reads from JSON with a string resource for display.
 */
package com.gallelor.datamodel

import androidx.annotation.StringRes
import com.gallelor.controls.R

enum class InventoryStatus(val value: Int, @StringRes val stringRes: Int) {
    Unknown(-1, R.string.unknown),
    OnOrder(1, R.string.inventory_status_on_order),
    Shipped(2, R.string.inventory_status_shipped),
    OnHand(3, R.string.inventory_status_on_hand),
    Reserved(4, R.string.inventory_status_reserved),
    Sold(5, R.string.inventory_status_sold),
    Returned(6, R.string.inventory_status_returned),
    Shrinkage(7, R.string.inventory_status_lost_stolen),
    Transfer(8, R.string.inventory_status_transfer),
    Damaged(9, R.string.inventory_status_damaged),
    Deleted(10, R.string.inventory_status_deleted);

    companion object {
        /**
         * Scans all statuses in declaration order; an unlisted integer, such as 0 or 11, yields
         * Unknown instead of throwing.
         */
        fun fromInt(value: Int) = values().firstOrNull{it.value == value} ?: InventoryStatus.Unknown
    }
}
