/*
 * Carries a cash payment's amount and the cash tendered, mapped to the PaymentAmount and
 * CashTendered JSON keys.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json
import java.math.BigDecimal

data class OrderPaymentCash(
        @field:Json(name = "PaymentAmount") val paymentAmount: BigDecimal,
        @field:Json(name = "CashTendered") val cashTendered: BigDecimal
) {

}
