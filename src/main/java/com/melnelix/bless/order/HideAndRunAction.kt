/*
 * Hides an item's menu, asks the adapter to rebind its row, then runs the wrapped callback.
 */
package com.melnelix.bless.order

import com.gallelor.datamodel.consolidatedInventory.ItemOrder

class HideAndRunAction(
    private val item: ItemOrder,
    private val adapter: OrderCreateAdapter,
    private val position: Int,
    private val code: () -> Unit
) : () -> Unit {
    override fun invoke() {
        item.isMenuVisible = false
        // The position is fixed at construction, so it must still be this item's row when invoked.
        adapter.notifyItemChanged(position)
        code.invoke()
    }
}
