/*
 * Pairs a required billing address with an optional shipping address, read from JSON through
 * Moshi.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

class CustomerAddress(
    @field:Json(name = "BillingAddress") var billingAddress: AddressInfo,
    @field:Json(name = "ShippingAddress") var shippingAddress: AddressInfo? = null)
