/*
 * Event payload carrying a newly created customer and its originatingObject string.
 */
package com.gallelor.services

import com.gallelor.datamodel.Customer

data class CustomerCreatedEvent(
    val customer: Customer,
    val originatingObject: String
)
