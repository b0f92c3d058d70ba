package com.gallelor.datamodel

import com.squareup.moshi.Json

/**
 * Carrier and tracking data of a shipment, together with @IsShipped telling whether it has been shipped yet.
 */
data class ShipmentInfo (@field:Json(name = "Carrier") var carrier: String?, @field:Json(name = "TrackingId") var trackingId: String?, @field:Json(name = "IsShipped") var isShipped: Boolean)
