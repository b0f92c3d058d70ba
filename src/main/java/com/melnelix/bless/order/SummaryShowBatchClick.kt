/*
 * Sends ShowBatch with the batch id read from the adapter at click time. A null orderBatchId
 * throws.
 */
package com.melnelix.bless.order

internal class SummaryShowBatchClick(
    private val adapter: OrderDetailsAdapter
) : () -> Unit {

    override fun invoke() = adapter.listener.onOrderAction(
        OrderDetailsAdapter.OrderAction.ShowBatch, adapter.orderData.orderInfo.orderBatchId!!
    )
}
