/*
 * Holds one delivery estimate string, read from JSON key ShippingDeliveryEstimate.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

data class DeliveryEstimate(@field:Json(name = "ShippingDeliveryEstimate") val shippingDeliveryEstimate: String)
