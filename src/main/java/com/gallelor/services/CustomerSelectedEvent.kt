package com.gallelor.services

import com.gallelor.datamodel.CustomerMinimal

/**
 * Event that lets other components know a customer has been selected
 */
data class CustomerSelectedEvent(
    val customer: CustomerMinimal
)
