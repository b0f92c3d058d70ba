/*
 * Event payload pairing a customer id with that customer's note count.
 */
package com.gallelor.services

data class CustomerNoteCountEvent(val customerId: Int, val noteCount: Int)
