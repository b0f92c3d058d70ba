/*
 * Carries a check payment, with its check number, amount and cash tendered, each bound to a
 * capitalised JSON key.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json
import java.math.BigDecimal

data class OrderPaymentCheck(@field:Json(name = "CheckNo") val checkNo: String, @field:Json(name = "PaymentAmount") val paymentAmount: BigDecimal, @field:Json(name = "CashTendered") val cashTendered: BigDecimal)
