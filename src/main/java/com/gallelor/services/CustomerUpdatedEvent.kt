/*
 * Event payload carrying the full Customer object after an update.
 */
package com.gallelor.services

import com.gallelor.datamodel.Customer

data class CustomerUpdatedEvent(val customer: Customer)
