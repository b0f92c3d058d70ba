/*
 * Event payload holding the Customer that was deleted.
 */
package com.gallelor.services

import com.gallelor.datamodel.Customer

data class CustomerDeletedEvent(
    val customer: Customer
)
