/*
 * Sets shipping to the third price (index 2), or zero when there are two or fewer prices.
 */
package com.melnelix.bless.order

import java.math.BigDecimal

class PickThirdShippingPriceAction(private val adapter: OrderCreateAdapter) : () -> Unit {
    override fun invoke() {
        adapter.shipping =
            if (adapter.shippingPrices.size > 2) adapter.shippingPrices[2] else BigDecimal.ZERO
    }

}
