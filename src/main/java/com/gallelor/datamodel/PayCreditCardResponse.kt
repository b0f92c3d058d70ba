/*
 * Holds the result of a card payment, with Moshi field annotations binding each property to a JSON
 * key. Every property is a var, so values can be changed after the object is built.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * The order and payment ids, the cryptogram, the three BigDecimal amounts and the nested
 * ProcessingData are non-null. The card-read fields, check number, tax transaction id and billing
 * details may be null.
 */
data class PayCreditCardResponse(
    @field:Json(name = "OrderId") var orderId: Int,
    @field:Json(name = "CreditCardCryptogram") var creditCardCryptogram: String,
    @field:Json(name = "CVV") var cvv: Int?,
    @field:Json(name = "MagData") var magData: String?,
    @field:Json(name = "KSN") var ksn: String?,
    @field:Json(name = "CheckNo") var checkNo: String?,
    @field:Json(name = "PaymentId") var paymentId: Int,
    @field:Json(name = "PaymentAmount") var paymentAmount: BigDecimal,
    @field:Json(name = "CashTendered") var cashTendered: BigDecimal,
    @field:Json(name = "TaxAmount") var taxAmount: BigDecimal,
    @field:Json(name = "TaxTransactionID") var taxTransactionID: String?,
    @field:Json(name = "BillToAddress") var billToAddress: String?,
    @field:Json(name = "BillToDescription") var billToDescription: String?,
    @field:Json(name = "BillToCity") var billToCity: String?,
    @field:Json(name = "BillToStateRegion") var billToStateRegion: String?,
    @field:Json(name = "BillToPostalCode") var billToPostalCode: String?,
    @field:Json(name = "ProcessingData") var processingData: ProcessingData
)
