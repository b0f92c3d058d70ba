/*
 * Carries a tax quote's data. Moshi maps each field to a capitalised JSON key: nullable ship-from
 * and ship-to address parts, a required discount code and amount, a shipping flag and the order
 * items.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json
import java.math.BigDecimal

data class TaxQuote(
    @field:Json(name = "ShipFromAddressLineOne") val shipFromAddressLineOne: String?,
    @field:Json(name = "ShipFromAddressLineTwo") val shipFromAddressLineTwo: String?,
    @field:Json(name = "ShipFromCity") val shipFromCity: String?,
    @field:Json(name = "ShipFromState") val shipFromState: String?,
    @field:Json(name = "ShipFromZip") val shipFromZip: String?,
    @field:Json(name = "ShipToAddressLineOne") val shipToAddressLineOne: String?,
    @field:Json(name = "ShipToAddressLineTwo") val shipToAddressLineTwo: String?,
    @field:Json(name = "ShipToCity") val shipToCity: String?,
    @field:Json(name = "ShipToState") val shipToState: String?,
    @field:Json(name = "ShipToZip") val shipToZip: String?,
    @field:Json(name = "DiscountTypeDefsCode") val discountTypeDefsCode: String,
    @field:Json(name = "DiscountAmount") val discountAmount: BigDecimal,
    @field:Json(name = "ShouldBeShipped") val shouldBeShipped: Boolean,
    @field:Json(name = "Items") val items: List<OrderCreateItem>
)
