/*
 * Forwards an item and its list position, both fixed when built, to the listener's
 * redeemRewardItemOrder.
 */
package com.melnelix.bless.order

import com.gallelor.datamodel.consolidatedInventory.ItemOrder

class RedeemRewardAction(
    private val adapter: OrderCreateAdapter,
    private val item: ItemOrder,
    private val positionOnList: Int
) : () -> Unit {
    override fun invoke() {
        adapter.listener.redeemRewardItemOrder(item, positionOnList)
    }
}
