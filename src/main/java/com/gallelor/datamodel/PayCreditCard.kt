/*
 * Holds one credit card payment exchange for an order as an immutable value that Moshi maps to and
 * from JSON. Each @field:Json annotation ties a camelCase property to its PascalCase JSON key, so
 * renaming a property leaves the JSON key unchanged. Money values are BigDecimal, which keeps
 * exact decimal amounts.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Only orderId, action and isSuccess are non-null, so every payload must carry those three keys.
 * All other properties are nullable and may be absent. ErrorMessages and ValidationFailures are
 * lists that can be null rather than empty, so callers must check for null before iterating them.
 */
data class PayCreditCard(
    @field:Json(name = "OrderId") val orderId: Int,
    @field:Json(name = "Action") val action: String,
    @field:Json(name = "PaymentId") val paymentId: Int?,
    @field:Json(name = "PaymentAmount") val paymentAmount: BigDecimal?,
    @field:Json(name = "TaxAmount") val taxAmount: BigDecimal?,
    @field:Json(name = "VoidPaymentId") val voidPaymentId: Int?,
    @field:Json(name = "CreditCardFees") val creditCardFees: BigDecimal?,
    @field:Json(name = "FundingAmount") val fundingAmount: BigDecimal?,
    @field:Json(name = "CashTendered") val cashTendered: BigDecimal?,
    @field:Json(name = "TaxTransactionID") val taxTransactionID: String?,
    @field:Json(name = "BillToAddressId") val billToAddressId: Int?,
    @field:Json(name = "BillToAddress") val billToAddress: String?,
    @field:Json(name = "BillToAddressLineTwo") val billToAddressLineTwo: String?,
    @field:Json(name = "BillToCity") val billToCity: String?,
    @field:Json(name = "BillToStateRegion") val billToStateRegion: String?,
    @field:Json(name = "BillToPostalCode") val billToPostalCode: String?,
    @field:Json(name = "AuthResponse") val authResponse: String?,
    @field:Json(name = "AuthCode") val authCode: String?,
    @field:Json(name = "ReferenceNo") val referenceNo: Int?,
    @field:Json(name = "OriginalFullAmount") val originalFullAmount: BigDecimal?,
    @field:Json(name = "PartialAmountApproved") val partialAmountApproved: BigDecimal?,
    @field:Json(name = "AvsResponse") val avsResponse: String?,
    @field:Json(name = "CvvResponse") val cvvResponse: String?,
    @field:Json(name = "ErrorMessages") val errorMessages: List<String>?,
    @field:Json(name = "ValidationFailures") val validationFailures: List<String>?,
    @field:Json(name = "Last4") val last4: String?,
    @field:Json(name = "MaskedPan") val maskedPan: String?,
    @field:Json(name = "CheckNo") val checkNo: String?,
    @field:Json(name = "PaymentStatusDefsId") val paymentStatusDefsId: Int?,
    @field:Json(name = "IsSuccess") val isSuccess: Boolean
)
