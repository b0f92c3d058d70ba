package com.gallelor.datamodel

import java.math.BigDecimal

/**
 * CustomerId and TransferToStoreId are the only nullable fields; every address, discount, note and
 * amount value must be supplied, even if empty.
 */
data class OrderCreate(
    val PopupId: Int,
    val CustomerId: Int?,
    val ShipFromAddressLineOne: String,
    val ShipFromAddressLineTwo: String,
    val ShipFromCity: String,
    val ShipFromState: String,
    val ShipFromZip: String,
    val ShipToAddressLineOne: String,
    val ShipToAddressLineTwo: String,
    val ShipToCity: String,
    val ShipToState: String,
    val ShipToZip: String,
    val DiscountTypeDefsCode: String,
    val DiscountAmount: BigDecimal,
    val ShouldBeShipped: Boolean,
    val TransferToStoreId: Int?,
    val ReceiptNotes: String,
    val PointsEarned: Int,
    val ShippingAmount: BigDecimal,
    val OffsetMinutes: Int,
    val Items: List<OrderCreateItem>
)
