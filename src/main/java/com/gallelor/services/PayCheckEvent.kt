/*
 * Immutable value carrying an order id, a check amount and the check number as text.
 */
package com.gallelor.services

import java.math.BigDecimal

data class PayCheckEvent(
        val orderId: Int,
        val amount: BigDecimal,
        val checkNumber: String)
