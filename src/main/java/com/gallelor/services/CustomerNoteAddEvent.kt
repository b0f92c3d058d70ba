/*
 * Event payload carrying only the integer id of a customer.
 */
package com.gallelor.services

data class CustomerNoteAddEvent(val customerId: Int)
