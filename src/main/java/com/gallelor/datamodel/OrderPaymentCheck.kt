package com.gallelor.datamodel

import java.math.BigDecimal

/**
 * Unlike the card swipe payment, CashTendered has no default here.
 */
data class OrderPaymentCheck(val CheckNo: String, val PaymentAmount: BigDecimal, val CashTendered: BigDecimal)
