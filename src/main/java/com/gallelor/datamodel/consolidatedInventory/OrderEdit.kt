package com.gallelor.datamodel.consolidatedInventory

import java.math.BigDecimal

/**
 * Item lists default to null, so any of add, modify or remove may be omitted. All other fields are
 * required, and only CustomerId and TransferToStoreId accept null.
 */
data class OrderEdit(
    val CustomerId: Int?,
    val TransferToStoreId: Int?,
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
    val ReceiptNotes: String,
    val PointsEarned: Int,
    val ShippingAmount: BigDecimal,
    val OffsetMinutes: Int,
    val AddOrderItems: List<OrderItem>? = null,
    val ModifyOrderItems: List<OrderItem>? = null,
    val RemoveOrderItemIds: List<Int>? = null, //Optional
)
