/*
 * Buckets that orders are grouped into for summaries and charts.
 */
package com.melnelix.bless.order

enum class OrderSummaryStatus {
    Partial,
    Open,
    Complete,
    Cancelled,
    Returned,
}
