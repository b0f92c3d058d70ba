package com.gallelor.datamodel

import java.math.BigDecimal

/**
 * Only OrderId, Action and IsSuccess are required; every other field is nullable and may be
 * absent. Amounts use BigDecimal so currency values keep exact decimal digits without
 * floating-point rounding.
 */
data class PayCreditCard(
    val OrderId: Int,
    val Action: String,
    val PaymentId: Int?,
    val PaymentAmount: BigDecimal?,
    val TaxAmount: BigDecimal?,
    val VoidPaymentId: Int?,
    val CreditCardFees: BigDecimal?,
    val FundingAmount: BigDecimal?,
    val CashTendered: BigDecimal?,
    val TaxTransactionID: String?,
    val BillToAddressId: Int?,
    val BillToAddress: String?,
    val BillToAddressLineTwo: String?,
    val BillToCity: String?,
    val BillToStateRegion: String?,
    val BillToPostalCode: String?,
    val AuthResponse: String?,
    val AuthCode: String?,
    val ReferenceNo: Int?,
    val OriginalFullAmount: BigDecimal?,
    val PartialAmountApproved: BigDecimal?,
    val AvsResponse: String?,
    val CvvResponse: String?,
    val ErrorMessages: List<String>?,
    val ValidationFailures: List<String>?,
    val Last4: String?,
    val MaskedPan: String?,
    val CheckNo: String?,
    val PaymentStatusDefsId: Int?,
    val IsSuccess: Boolean
)
