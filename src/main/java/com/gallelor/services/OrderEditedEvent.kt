/*
 * Identifies an edited order by its integer id alone.
 */
package com.gallelor.services

data class OrderEditedEvent(val orderId: Int)
