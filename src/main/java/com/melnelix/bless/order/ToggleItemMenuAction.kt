/*
 * Flips an item's menu visibility, rebinds its row at the holder's current position, and records
 * the item as the adapter's item being edited.
 */
package com.melnelix.bless.order

import com.gallelor.datamodel.consolidatedInventory.ItemOrder

class ToggleItemMenuAction(
    private val item: ItemOrder,
    private val adapter: OrderCreateAdapter,
    private val holder: OrderCreateAdapter.ItemOrderViewHolder,
    private val clickPos: Int
) : () -> Unit {
    override fun invoke() {
        item.isMenuVisible = !item.isMenuVisible
        // Scroll the clicked item into view shortly after its menu is shown
        if (item.isMenuVisible) adapter.attachedRecyclerView?.postDelayed(
            ScrollToPositionRunnable(adapter, clickPos),
            300L
        )
        adapter.notifyItemChanged(holder.adapterPosition)
        // This runs whether the menu opened or closed, so closing a menu still leaves this item as
        // editItemOrder.
        adapter.editItemOrder = item
    }
}
