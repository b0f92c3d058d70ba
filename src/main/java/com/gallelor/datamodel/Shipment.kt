package com.gallelor.datamodel

/**
 * Like ShipmentInfo, but with ShipmentId; carrier and tracking may be null.
 */
data class Shipment (
    var ShipmentId: Int,
    var Carrier: String?,
    var TrackingId: String?,
    var IsShipped: Boolean)
