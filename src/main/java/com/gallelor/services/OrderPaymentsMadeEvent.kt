/*
 * Carries the order id and customer id for which payments were made.
 */
package com.gallelor.services

data class OrderPaymentsMadeEvent(val orderId: Int, val customerId: Int)
