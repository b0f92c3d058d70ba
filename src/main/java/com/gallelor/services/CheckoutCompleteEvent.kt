/*
 * Carries one integer order id; instances with equal ids compare equal.
 */
package com.gallelor.services

data class CheckoutCompleteEvent(val orderId: Int)
