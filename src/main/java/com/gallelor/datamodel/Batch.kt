package com.gallelor.datamodel

import java.math.BigDecimal

import org.joda.time.DateTime

data class Batch(val BatchId: Int,
                 val FundingAmount: BigDecimal,
                 val TaxFundingAmount: BigDecimal,
                 val SalesTaxAmount: BigDecimal,
                 val UseTaxAmount: BigDecimal,
                 val ShippingTaxAmount: BigDecimal,
                 val CreditCardFees: BigDecimal,
                 val CashCheck: BigDecimal,
                 val CreditCard: BigDecimal,
                 val GrossTotal: BigDecimal,
                 val NetTotal: BigDecimal,
                 val CreatedDate: DateTime?,
                 val CreatedBy: String?,
                 val LoadCardFailed: Boolean,
                 val UnloadCardFailed: Boolean,
                 val LoadTaxFailed: Boolean,
                 val TransactionId: Int?,
                 val TaxTransactionId: Int?,
                 val ErrorMessage: String?)
{
    /**
     * True for any non-null ErrorMessage, even an empty one. The LoadCardFailed, UnloadCardFailed
     * and LoadTaxFailed flags are not checked, so a set flag with no message is not an error.
     */
    val isError get() = ErrorMessage != null
}
