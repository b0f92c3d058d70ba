package com.gallelor.datamodel

import java.math.BigDecimal

/**
 * Addresses may be null, but discount code, discount amount, shipping flag and items must always
 * be given.
 */
data class TaxQuote(
    val ShipFromAddressLineOne: String?,
    val ShipFromAddressLineTwo: String?,
    val ShipFromCity: String?,
    val ShipFromState: String?,
    val ShipFromZip: String?,
    val ShipToAddressLineOne: String?,
    val ShipToAddressLineTwo: String?,
    val ShipToCity: String?,
    val ShipToState: String?,
    val ShipToZip: String?,
    val DiscountTypeDefsCode: String,
    val DiscountAmount: BigDecimal,
    val ShouldBeShipped: Boolean,
    val Items: List<OrderCreateItem>
)
