/*
 * Immutable value carrying an order id, an amount and a hand-key flag.
 */
package com.gallelor.services

import java.math.BigDecimal

data class PaymentCreditCardEvent(
        val orderId: Int,
        val amount: BigDecimal,
        val isHandKey: Boolean)
