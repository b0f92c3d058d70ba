/*
 * Sets the adapter's shipping to the second listed price, or zero when fewer than two prices
 * exist.
 */
package com.melnelix.bless.order

import java.math.BigDecimal

class PickSecondShippingPriceAction(private val adapter: OrderCreateAdapter) : () -> Unit {
    override fun invoke() {
        adapter.shipping =
            if (adapter.shippingPrices.size > 1) adapter.shippingPrices[1] else BigDecimal.ZERO
    }

}
