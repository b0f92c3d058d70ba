package com.gallelor.datamodel.consolidatedInventory

import java.math.BigDecimal

/**
 * OrderItems defaults to null rather than an empty list, so readers must handle both. Equality
 * compares BigDecimal amounts by scale too, so 1.0 and 1.00 differ.
 */
data class NewOrderCreate(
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
    val OrderItems: List<OrderItem>? = null
)
