/*
 * Read-only value tying a BigDecimal rate to an itemCount, identified by id.
 */
package com.gallelor.datamodel

import java.math.BigDecimal

data class AlbumShippingRate(
    val id: Int,
    val itemCount: Int,
    val rate: BigDecimal
)
