/*
 * Forwards an item and its list position, both fixed when built, to the listener's
 * removeRewardItemOrder.
 */
package com.melnelix.bless.order

import com.gallelor.datamodel.consolidatedInventory.ItemOrder

class RemoveRewardAction(
    private val adapter: OrderCreateAdapter,
    private val item: ItemOrder,
    private val positionOnList: Int
) : () -> Unit {
    override fun invoke() {
        adapter.listener.removeRewardItemOrder(item, positionOnList)
    }
}
