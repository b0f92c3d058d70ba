/*
 * Identifies a newly created order by its integer id alone.
 */
package com.gallelor.services

data class OrderCreatedEvent(val orderId: Int)
