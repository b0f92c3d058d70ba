/*
 * Holds a shipment's id, carrier, tracking id and shipped flag, each mapped by Moshi to a
 * capitalized JSON key.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

data class Shipment (
    @field:Json(name = "ShipmentId") var shipmentId: Int,
    @field:Json(name = "Carrier") var carrier: String?,
    @field:Json(name = "TrackingId") var trackingId: String?,
    @field:Json(name = "IsShipped") var isShipped: Boolean)
