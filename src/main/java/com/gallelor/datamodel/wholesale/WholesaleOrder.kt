/*
 * Moshi model of a wholesale order, with its boxes nested as WholesaleBox values. The Json
 * annotations put each key mapping on the backing field.
 */
package com.gallelor.datamodel.wholesale

import com.squareup.moshi.Json
import org.joda.time.DateTime

/**
 * Moshi has no built-in adapter for Joda DateTime, so decoding orderDate needs one registered on
 * the Moshi instance.
 */
data class WholesaleOrder(
        @field:Json(name = "LlrWholesaleOrderId") val llrWholesaleOrderId: Long,
        @field:Json(name = "BoxCount") val boxCount: Int,
        @field:Json(name = "StatusName") val statusName: String,
        @field:Json(name = "OrderDate") val orderDate : DateTime,
        @field:Json(name = "IsUnTrackedOrder") val isUnTrackedOrder: Boolean,
        @field:Json(name = "Boxes") val boxes: List<WholesaleBox>
)
