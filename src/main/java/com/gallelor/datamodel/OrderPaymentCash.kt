package com.gallelor.datamodel

import java.math.BigDecimal

/**
 * Generated equals compares BigDecimal scale too, so 5.0 and 5.00 differ.
 */
data class OrderPaymentCash(
        val PaymentAmount: BigDecimal,
        val CashTendered: BigDecimal
) {

}
