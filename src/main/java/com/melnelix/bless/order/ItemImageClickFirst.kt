/*
 * Click callback that passes an order item to the listener together with the drawable its holder's
 * image shows at click time.
 */
package com.melnelix.bless.order

import com.gallelor.datamodel.OrderItem

internal class ItemImageClickFirst(
    private val adapter: OrderDetailsAdapter,
    private val item: OrderItem,
    private val holder: OrderDetailsAdapter.ItemViewHolder
) : () -> Unit {

    override fun invoke() = adapter.listener.onItemImageClicked(item, holder.image.drawable)
}
