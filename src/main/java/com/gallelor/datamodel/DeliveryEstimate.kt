package com.gallelor.datamodel

/**
 * Property names double as JSON keys, so keep their capitalisation.
 */
data class DeliveryEstimate(val ShippingDeliveryEstimate: String)
