/*
 * Holds the data for a new order: ship-from and ship-to addresses, an order-level discount code
 * and amount, shipping amount, points earned, receipt notes and its item lines as OrderCreateItem
 * values. Moshi reads and writes each property under the key given in its @field:Json annotation.
 * Renaming a Kotlin property therefore leaves the JSON name unchanged, while editing an annotation
 * changes the key.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * customerId and transferToStoreId are the only nullable properties, and the address-line-two
 * strings are non-null like the rest.
 */
data class OrderCreate(
    @field:Json(name = "PopupId") val popupId: Int,
    @field:Json(name = "CustomerId") val customerId: Int?,
    @field:Json(name = "ShipFromAddressLineOne") val shipFromAddressLineOne: String,
    @field:Json(name = "ShipFromAddressLineTwo") val shipFromAddressLineTwo: String,
    @field:Json(name = "ShipFromCity") val shipFromCity: String,
    @field:Json(name = "ShipFromState") val shipFromState: String,
    @field:Json(name = "ShipFromZip") val shipFromZip: String,
    @field:Json(name = "ShipToAddressLineOne") val shipToAddressLineOne: String,
    @field:Json(name = "ShipToAddressLineTwo") val shipToAddressLineTwo: String,
    @field:Json(name = "ShipToCity") val shipToCity: String,
    @field:Json(name = "ShipToState") val shipToState: String,
    @field:Json(name = "ShipToZip") val shipToZip: String,
    @field:Json(name = "DiscountTypeDefsCode") val discountTypeDefsCode: String,
    @field:Json(name = "DiscountAmount") val discountAmount: BigDecimal,
    @field:Json(name = "ShouldBeShipped") val shouldBeShipped: Boolean,
    @field:Json(name = "TransferToStoreId") val transferToStoreId: Int?,
    @field:Json(name = "ReceiptNotes") val receiptNotes: String,
    @field:Json(name = "PointsEarned") val pointsEarned: Int,
    @field:Json(name = "ShippingAmount") val shippingAmount: BigDecimal,
    @field:Json(name = "OffsetMinutes") val offsetMinutes: Int,
    @field:Json(name = "Items") val items: List<OrderCreateItem>
)
