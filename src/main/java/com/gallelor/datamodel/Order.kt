/*
 * Extension functions that total the payments recorded in a collection of transactions.
 * activePayments is the shared filter, and every total goes through it. It keeps Cash, Check and
 * Sale actions that have Payment status and that no void transaction references. checkTotal and
 * creditCardTotal delegate to totalForType. cashTenderedTotal and paymentTotal filter and sum the
 * active payments directly.
 */
package com.gallelor.datamodel

import com.gallelor.controls.sum
import java.math.BigDecimal

/**
 * Scans in order and returns the first Void-action, Void-status transaction whose voidPaymentId
 * equals paymentId, or null when none matches.
 */
fun Iterable<com.gallelor.datamodel.Transaction>.getVoidForTransaction(paymentId: Int): com.gallelor.datamodel.Transaction? {

    for (transaction in this) {

        if (transaction.action == com.gallelor.datamodel.Transaction.ActionType.Void &&
                transaction.paymentStatusDefsId == com.gallelor.datamodel.Transaction.PaymentStatus.Void) {

            val voidPaymentId = transaction.voidPaymentId

            if (voidPaymentId != null && voidPaymentId == paymentId) {
                return transaction
            }
        }
    }
    return null
}

fun Iterable<com.gallelor.datamodel.Transaction>.activePayments(): Iterable<com.gallelor.datamodel.Transaction> {

    val actions = arrayOf(com.gallelor.datamodel.Transaction.ActionType.Cash, com.gallelor.datamodel.Transaction.ActionType.Check, com.gallelor.datamodel.Transaction.ActionType.Sale)

    // Each candidate triggers a full rescan for a matching void, so the work grows with the square
    // of the collection size.
    return this.filter { payment -> actions.contains(payment.action) &&
            payment.paymentStatusDefsId == com.gallelor.datamodel.Transaction.PaymentStatus.Payment &&
            this.getVoidForTransaction(payment.paymentId) == null }
}

fun Iterable<com.gallelor.datamodel.Transaction>.checkTotal(): BigDecimal {

    return this.totalForType(com.gallelor.datamodel.Transaction.ActionType.Check)
}

fun Iterable<com.gallelor.datamodel.Transaction>.creditCardTotal(): BigDecimal {

    return this.totalForType(com.gallelor.datamodel.Transaction.ActionType.Sale)
}

fun Iterable<com.gallelor.datamodel.Transaction>.cashTenderedTotal(): BigDecimal {

    // Sums cashTendered instead of paymentAmount, so the result is the cash handed over, not the
    // amount applied to the order.
    return this.activePayments()
            .filter { p -> p.action == com.gallelor.datamodel.Transaction.ActionType.Cash }
            .map { it.cashTendered }.sum()
}

fun Iterable<com.gallelor.datamodel.Transaction>.paymentTotal(): BigDecimal {

    return this.activePayments()
            .map { it.paymentAmount }.sum()
}

/**
 * For example, active Check payments of 10.00 and 5.00 give 15.00, and a voided Check payment is
 * excluded.
 */
fun Iterable<com.gallelor.datamodel.Transaction>.totalForType(actionType: com.gallelor.datamodel.Transaction.ActionType): BigDecimal {

    return this.activePayments()
            .filter { p -> p.action == actionType }
            .map { it.paymentAmount }.sum()
}
