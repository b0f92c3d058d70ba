package com.gallelor.datamodel

/**
 * Carrier and tracking data of a shipment, together with @IsShipped telling whether it has been shipped yet.
 */
data class ShipmentInfo (var Carrier: String?, var TrackingId: String?, var IsShipped: Boolean)
