/*
 * Pairs an integer id with a BigDecimal rate, both read through Moshi.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json
import java.math.BigDecimal

class ShippingRate (@field:Json(name = "Id") var id: Int, @field:Json(name = "Rate") var rate: BigDecimal)
