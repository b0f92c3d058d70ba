/*
 * Flips the holder's ship toggle as a no-argument callback.
 */
package com.melnelix.bless.order

class ShipSwitchBind2Action(private val holder: OrderCreateAdapter.ShipSwitchViewHolder) :
    () -> Unit {
    override fun invoke() {
        holder.shipToggle.toggle()
    }
}
