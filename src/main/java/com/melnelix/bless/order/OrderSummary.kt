/*
 * Groups batch orders into five status buckets and turns those buckets into list rows and a pie
 * chart. summarizeOrders walks the orders once, adding each to the bucket for its status and
 * accumulating grand total, item count and item amount, which is the grand total less tax,
 * shipping, shipping tax and use tax. Orders whose status matches none of the four handled
 * statuses are dropped. addOrdersForAdapter then appends a header id plus one row id per order to
 * a shared row list and stores that group's header text under the header id, while
 * loadOrderPieChartData draws one slice per non-empty bucket.
 */
package com.melnelix.bless.order

import android.content.Context
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.melnelix.bless.R
import com.melnelix.bless.control.OrderHeader
import com.gallelor.controls.compatColor
import com.gallelor.controls.compatThemeColor
import com.gallelor.controls.formatCurrency
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.OrderInfo
import com.gallelor.services.DollarValueFormatter
import com.gallelor.services.IntValueFormatter
import com.gallelor.services.PercentValueFormatter
import java.math.BigDecimal
import kotlin.math.absoluteValue

/**
 * Accumulator for one status bucket; the totals are mutable so summarizeOrders can add to them in
 * place.
 */
data class OrderSummary(
    val orders: MutableList<BatchOrder> = mutableListOf(),
    var totalAmount: BigDecimal = BigDecimal.ZERO,
    var itemCount: Int = 0,
    var itemAmount: BigDecimal = BigDecimal.ZERO
)

/**
 * Every bucket is created up front, so callers can read any status key without a null check; an
 * empty input gives five empty summaries.
 */
fun summarizeOrders(orders: List<BatchOrder>): Map<OrderSummaryStatus, OrderSummary> {
    val summaryMap = mutableMapOf<OrderSummaryStatus, OrderSummary>()
    summaryMap[OrderSummaryStatus.Partial] = OrderSummary()
    summaryMap[OrderSummaryStatus.Open] = OrderSummary()
    summaryMap[OrderSummaryStatus.Complete] = OrderSummary()
    summaryMap[OrderSummaryStatus.Cancelled] = OrderSummary()
    summaryMap[OrderSummaryStatus.Returned] = OrderSummary()

    for (order in orders) {
        val summary = when (order.orderStatus) {
            OrderInfo.Status.Open -> summaryMap[OrderSummaryStatus.Open]
            OrderInfo.Status.PartiallyPaid -> summaryMap[OrderSummaryStatus.Partial]
            // Completed orders are split by isReturn, so returns land in Returned rather than
            // Complete.
            OrderInfo.Status.Complete -> if (order.isReturn) {
                summaryMap[OrderSummaryStatus.Returned]
            } else {
                summaryMap[OrderSummaryStatus.Complete]
            }
            OrderInfo.Status.Canceled -> summaryMap[OrderSummaryStatus.Cancelled]
            else -> null
        }
        // A null summary comes from an unhandled status, and that order is skipped entirely.
        summary?.apply {
            totalAmount = totalAmount.add(order.grandTotalAmount)
            itemCount += order.totalItems
            // Example: grand total 110, tax 8, shipping 2, shipping tax 0 and use tax 0 add 100 to
            // itemAmount.
            itemAmount = itemAmount.add(
                order.grandTotalAmount
                    .subtract(order.taxAmount)
                    .subtract(order.shippingAmount)
                    .subtract(order.shippingTaxAmount)
                    .subtract(order.useTaxAmount)
            )
            // The explicit receiver is needed because a bare orders would resolve to the function
            // parameter, not the summary's list.
            this.orders.add(order)
        }
    }
    return summaryMap
}

/**
 * Returns the header's position, which is rows.size right after the header id is added; for
 * example, with 3 existing rows it returns 4. Returns 0 when the summary has no orders, and then
 * adds nothing to rows or headerMap.
 */
fun addOrdersForAdapter(context: Context, headerMap: MutableMap<Int, OrderHeader>, rows: MutableList<Int>,
        orderSummary: OrderSummary, headerId: Int, rowId: Int, orderPluralId: Int,
        badgeDrawable: Int = -1) : Int {
    var currentHeaderPosition = 0
    if (orderSummary.orders.isNotEmpty()) {
        rows.add(headerId)
        currentHeaderPosition = rows.size
        // The plural form is chosen by itemCount, while orderPluralId is chosen by the number of
        // orders.
        val itemSummaryString = context.resources.getQuantityString(R.plurals.summary_group_items_format,
            orderSummary.itemCount, orderSummary.itemCount)
        val itemAmountString = formatCurrency(orderSummary.itemAmount)
        val orderSummaryString = context.resources.getQuantityString(orderPluralId,
            orderSummary.orders.size, orderSummary.orders.size)
        val amountString = formatCurrency(orderSummary.totalAmount)
        headerMap[headerId] = OrderHeader(currentHeaderPosition, itemSummaryString, itemAmountString,
            orderSummaryString, amountString, badgeDrawable)
        // Each order adds the same rowId, so a row entry carries no per-order identity, only its
        // position after the header.
        for (i in orderSummary.orders.indices) {
            rows.add(rowId)
        }

    }
    return currentHeaderPosition
}

/**
 * Slice size is the order count when byOrder is set, otherwise totalAmount when includeTaxes is
 * set, otherwise itemAmount. Amounts use their absolute value, so a negative total still gives a
 * positive slice.
 */
fun loadOrderPieChartData(pieChart: PieChart, context: Context, summaryMap: Map<OrderSummaryStatus, OrderSummary>,
                          byOrder: Boolean, showPercent: Boolean, includeTaxes: Boolean) {

    val entries = mutableListOf<PieEntry>()
    val colors = mutableListOf<Int>()
    listOf(
        Triple(OrderSummaryStatus.Partial, R.string.order_status_partially_paid, R.color.orderStatusPartial),
        Triple(OrderSummaryStatus.Open, R.string.order_status_open, R.color.orderStatusOpen),
        Triple(OrderSummaryStatus.Complete, R.string.order_status_complete, R.color.orderStatusComplete),
        Triple(OrderSummaryStatus.Cancelled, R.string.order_status_canceled, R.color.orderStatusCanceled),
        Triple(OrderSummaryStatus.Returned, R.string.order_status_return, R.color.orderStatusReturn))
        .forEach {
            if (summaryMap[it.first] != null) {
                if (summaryMap[it.first]!!.orders.isNotEmpty()) {
                    if (byOrder) {
                        entries.add(PieEntry(summaryMap[it.first]!!.orders.size.toFloat(), context.getString(it.second)))
                    } else if (includeTaxes) {
                        entries.add(PieEntry(summaryMap[it.first]!!.totalAmount.toFloat().absoluteValue, context.getString(it.second)))
                    } else {
                        entries.add(PieEntry(summaryMap[it.first]!!.itemAmount.toFloat().absoluteValue, context.getString(it.second)))
                    }
                    // A color is added only alongside an entry, which keeps colors index-aligned
                    // with the slices.
                    colors.add(context.compatColor(it.third))
                }
            }
        }
    val dataSet = PieDataSet(entries, context.getString(R.string.pop_up_chart_orders))
    val data = PieData(dataSet)

    with(pieChart) {
        setUsePercentValues(showPercent)
        setHoleColor(context.compatThemeColor(R.attr.listBackground))
        legend.textColor = context.compatThemeColor(R.attr.listText)
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
    }
    when {
        // Percent display takes precedence over byOrder when picking the value formatter.
        showPercent -> data.setValueFormatter(PercentValueFormatter())
        byOrder -> data.setValueFormatter(IntValueFormatter())
        else -> data.setValueFormatter(DollarValueFormatter())
    }
    dataSet.colors = colors
    dataSet.valueTextSize = context.resources.getInteger(R.integer.chart_data_font_size).toFloat()
    pieChart.data = data
    with(pieChart) {
        description = null
        invalidate()
    }
}
