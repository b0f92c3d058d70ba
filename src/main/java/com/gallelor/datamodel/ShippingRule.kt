/*
 * Describes one shipping rule as a required id plus an item count, a low amount and a rate, any of
 * which may be null.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json
import java.math.BigDecimal

class ShippingRule (
    @field:Json(name = "Id") var id: Int,
    @field:Json(name = "ItemCount") var itemCount: Int?,
    @field:Json(name = "LowAmount") var lowAmount: BigDecimal?,
    @field:Json(name = "Rate") var rate: BigDecimal?
)
