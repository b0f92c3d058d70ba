package com.gallelor.datamodel

/**
 * Billing address is required here, while shipping may be null.
 */
class CustomerAddress(
    var BillingAddress: AddressInfo,
    var ShippingAddress: AddressInfo? = null)
