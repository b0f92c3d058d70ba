/*
 * Immutable value carrying an order id and a coupon amount as BigDecimal.
 */
package com.gallelor.services

import java.math.BigDecimal

data class PayCouponEvent(
        val orderId: Int,
        val couponAmount: BigDecimal)
