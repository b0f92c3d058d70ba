package com.gallelor.datamodel

import java.math.BigDecimal

/**
 * Every field is var, and the data-class hashCode covers all of them, so mutating an instance held
 * in a set or map key breaks lookups.
 */
data class PayCreditCardResponse(
    var OrderId: Int,
    var CreditCardCryptogram: String,
    var CVV: Int?,
    var MagData: String?,
    var KSN: String?,
    var CheckNo: String?,
    var PaymentId: Int,
    var PaymentAmount: BigDecimal,
    var CashTendered: BigDecimal,
    var TaxAmount: BigDecimal,
    var TaxTransactionID: String?,
    var BillToAddress: String?,
    var BillToDescription: String?,
    var BillToCity: String?,
    var BillToStateRegion: String?,
    var BillToPostalCode: String?,
    var ProcessingData: ProcessingData
)
