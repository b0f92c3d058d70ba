package com.gallelor.datamodel

import java.math.BigDecimal

/**
 * Model class for an order quote.
 * @param ShipFromAddressLineOne The line one address
 * @param ShipFromAddressLineTwo The line two address
 * @param ShipFromCity The city
 * @param ShipFromState The state
 * @param ShipFromZip The zip code
 * @param ShipToAddressLineOne The line one address
 * @param ShipToAddressLineTwo The line two address
 * @param ShipToCity The city
 * @param ShipToState The state
 * @param ShipToZip The zip code
 * @param OrderDiscountTypeDefsCode The order discount type code
 * @param OrderDiscountAmount The order discount amount
 * @param DiscountDollarAmount The discount dollar amount
 * @param ShouldBeShipped If the order should be shipped
 * @param ShippingAmount The shipping amount
 * @param ShippingTaxAmount The shipping tax amount
 * @param OrderTaxAmount The order tax amount
 * @param UseTaxAmount The use tax amount
 * @param OrderGrandTotalAmount The grand total amount
 * @param SubTotal The subtotal
 * @param Items The list of items in the order
 * */
data class OrderQuote(
        val ShipFromAddressLineOne: String,
        val ShipFromAddressLineTwo: String?,
        val ShipFromCity: String,
        val ShipFromState: String,
        val ShipFromZip: String,
        val ShipToAddressLineOne: String,
        val ShipToAddressLineTwo: String?,
        val ShipToCity: String,
        val ShipToState: String,
        val ShipToZip: String,
        val OrderDiscountTypeDefsCode: String,
        val OrderDiscountAmount: BigDecimal,
        val DiscountDollarAmount: BigDecimal,
        val ShouldBeShipped: Boolean,
        val ShippingAmount: BigDecimal,
        val ShippingTaxAmount: BigDecimal,
        val OrderTaxAmount: BigDecimal,
        val UseTaxAmount: BigDecimal,
        val OrderGrandTotalAmount: BigDecimal,
        val SubTotal: BigDecimal,
        val Items: List<QuoteItem>)
