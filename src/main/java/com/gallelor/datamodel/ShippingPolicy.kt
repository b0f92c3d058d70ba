/*
 * Wraps a single shipping-policy text, which may be null.
 */
package com.gallelor.datamodel

data class ShippingPolicy(val shippingPolicy: String?)
