/*
 * Immutable value carrying only an order id; data class equality compares that id.
 */
package com.gallelor.services

data class PayCreditCardEvent(
        val orderId: Int)
