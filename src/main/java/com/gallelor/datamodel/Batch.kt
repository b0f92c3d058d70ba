/*
 * Holds one batch record, with Moshi mapping each PascalCase JSON key named in the @Json
 * annotations onto a property. Money amounts are BigDecimal, and the creation time is a Joda
 * DateTime. The audit fields, transaction ids and error message are nullable, so a batch can lack
 * them.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json
import java.math.BigDecimal

import org.joda.time.DateTime

/**
 * As a data class, equals, hashCode, toString and copy cover every constructor property, including
 * the nullable ones.
 */
data class Batch(@field:Json(name = "BatchId") val batchId: Int,
                 @field:Json(name = "FundingAmount") val fundingAmount: BigDecimal,
                 @field:Json(name = "TaxFundingAmount") val taxFundingAmount: BigDecimal,
                 @field:Json(name = "SalesTaxAmount") val salesTaxAmount: BigDecimal,
                 @field:Json(name = "UseTaxAmount") val useTaxAmount: BigDecimal,
                 @field:Json(name = "ShippingTaxAmount") val shippingTaxAmount: BigDecimal,
                 @field:Json(name = "CreditCardFees") val creditCardFees: BigDecimal,
                 @field:Json(name = "CashCheck") val cashCheck: BigDecimal,
                 @field:Json(name = "CreditCard") val creditCard: BigDecimal,
                 @field:Json(name = "GrossTotal") val grossTotal: BigDecimal,
                 @field:Json(name = "NetTotal") val netTotal: BigDecimal,
                 @field:Json(name = "CreatedDate") val createdDate: DateTime?,
                 @field:Json(name = "CreatedBy") val createdBy: String?,
                 @field:Json(name = "LoadCardFailed") val loadCardFailed: Boolean,
                 @field:Json(name = "UnloadCardFailed") val unloadCardFailed: Boolean,
                 @field:Json(name = "LoadTaxFailed") val loadTaxFailed: Boolean,
                 @field:Json(name = "TransactionId") val transactionId: Int?,
                 @field:Json(name = "TaxTransactionId") val taxTransactionId: Int?,
                 @field:Json(name = "ErrorMessage") val errorMessage: String?)
{
    // Depends on errorMessage alone, so any non-null message, even an empty one, marks the batch
    // as an error. The three failure flags do not change this result.
    val isError get() = errorMessage != null
}
