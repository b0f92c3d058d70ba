package com.gallelor.datamodel.wholesale

import org.joda.time.DateTime

/**
 * BoxCount is stored apart from Boxes, and nothing here keeps them equal.
 */
data class WholesaleOrder(
        val LlrWholesaleOrderId: Long,
        val BoxCount: Int,
        val StatusName: String,
        val OrderDate : DateTime,
        val IsUnTrackedOrder: Boolean,
        val Boxes: List<WholesaleBox>
)
