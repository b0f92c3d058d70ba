package com.gallelor.datamodel

import java.math.BigDecimal

/**
 * CashTendered defaults to BigDecimal.ZERO, so callers may leave it out.
 */
data class OrderPaymentCreditCardSwipe(
        val MagData: String,
        val KSN: String,
        val PaymentAmount: BigDecimal,
        val CashTendered: BigDecimal = BigDecimal.ZERO)
