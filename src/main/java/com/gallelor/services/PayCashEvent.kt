/*
 * Immutable value carrying an order id with the cash payment and cash tendered amounts.
 */
package com.gallelor.services

import java.math.BigDecimal

data class PayCashEvent(
        val orderId: Int,
        val cashPayment: BigDecimal,
        val cashTendered: BigDecimal)
