/*
 * Identifies a cancelled order by its integer id alone.
 */
package com.gallelor.services

data class OrderCancelledEvent(val orderId: Int)
