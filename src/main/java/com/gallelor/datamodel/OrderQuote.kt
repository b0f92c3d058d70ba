package com.gallelor.datamodel

import com.squareup.moshi.Json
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
        @field:Json(name = "ShipFromAddressLineOne") val shipFromAddressLineOne: String,
        @field:Json(name = "ShipFromAddressLineTwo") val shipFromAddressLineTwo: String?,
        @field:Json(name = "ShipFromCity") val shipFromCity: String,
        @field:Json(name = "ShipFromState") val shipFromState: String,
        @field:Json(name = "ShipFromZip") val shipFromZip: String,
        @field:Json(name = "ShipToAddressLineOne") val shipToAddressLineOne: String,
        @field:Json(name = "ShipToAddressLineTwo") val shipToAddressLineTwo: String?,
        @field:Json(name = "ShipToCity") val shipToCity: String,
        @field:Json(name = "ShipToState") val shipToState: String,
        @field:Json(name = "ShipToZip") val shipToZip: String,
        @field:Json(name = "OrderDiscountTypeDefsCode") val orderDiscountTypeDefsCode: String,
        @field:Json(name = "OrderDiscountAmount") val orderDiscountAmount: BigDecimal,
        @field:Json(name = "DiscountDollarAmount") val discountDollarAmount: BigDecimal,
        @field:Json(name = "ShouldBeShipped") val shouldBeShipped: Boolean,
        @field:Json(name = "ShippingAmount") val shippingAmount: BigDecimal,
        @field:Json(name = "ShippingTaxAmount") val shippingTaxAmount: BigDecimal,
        @field:Json(name = "OrderTaxAmount") val orderTaxAmount: BigDecimal,
        @field:Json(name = "UseTaxAmount") val useTaxAmount: BigDecimal,
        @field:Json(name = "OrderGrandTotalAmount") val orderGrandTotalAmount: BigDecimal,
        @field:Json(name = "SubTotal") val subTotal: BigDecimal,
        @field:Json(name = "Items") val items: List<QuoteItem>)
