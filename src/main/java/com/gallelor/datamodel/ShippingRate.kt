package com.gallelor.datamodel

import java.math.BigDecimal

/**
 * Not a data class, so two rates with equal fields stay unequal.
 */
class ShippingRate (var Id: Int, var Rate: BigDecimal)
