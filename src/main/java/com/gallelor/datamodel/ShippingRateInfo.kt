package com.gallelor.datamodel

/**
 * This class collects the shipping rates
 */
class ShippingRateInfo {
    /**
     * Starts empty and never null, so rates can be added directly.
     */
    var rates: MutableList<ShippingRate> = mutableListOf()
}
