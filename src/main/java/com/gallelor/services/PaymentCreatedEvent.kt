/*
 * Immutable value wrapping a single Batch; equality delegates to that Batch's equals.
 */
package com.gallelor.services

import com.gallelor.datamodel.Batch

data class PaymentCreatedEvent(
        val batch: Batch
)
