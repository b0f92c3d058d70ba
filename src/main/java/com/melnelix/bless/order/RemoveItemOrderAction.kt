/*
 * Closes an item's menu, rebinds its row, then asks the listener to remove the item.
 */
package com.melnelix.bless.order

import com.gallelor.datamodel.consolidatedInventory.ItemOrder

class RemoveItemOrderAction(
    private val item: ItemOrder,
    private val adapter: OrderCreateAdapter,
    private val holder: OrderCreateAdapter.ItemOrderViewHolder
) : () -> Unit {
    override fun invoke() {
        item.isMenuVisible = false
        // The position is read from the holder when invoked, not fixed when the action is built.
        adapter.notifyItemChanged(holder.adapterPosition)
        adapter.listener.removeItemOrder(item)
    }
}
