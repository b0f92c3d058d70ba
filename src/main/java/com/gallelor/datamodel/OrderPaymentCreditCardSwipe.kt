/*
 * Carries a card-swipe payment: the MagData and KSN strings plus the amount. Cash tendered
 * defaults to zero when a Kotlin caller leaves it out.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json
import java.math.BigDecimal

data class OrderPaymentCreditCardSwipe(
        @field:Json(name = "MagData") val magData: String,
        @field:Json(name = "KSN") val ksn: String,
        @field:Json(name = "PaymentAmount") val paymentAmount: BigDecimal,
        @field:Json(name = "CashTendered") val cashTendered: BigDecimal = BigDecimal.ZERO)
