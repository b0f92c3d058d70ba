/*
 * Wraps one BigDecimal rate; data-class equality uses BigDecimal equals, so scale counts as well
 * as value.
 */
package com.gallelor.datamodel

import java.math.BigDecimal

data class AlbumDefaultShippingRate(
    val rate: BigDecimal
)
