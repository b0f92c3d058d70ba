/*
 * Moshi adapter that writes a Transaction payment status as its enum ordinal and rebuilds it with
 * PaymentStatus.fromInt.
 */
package com.gallelor.datamodel

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class TransactionPaymentStatusJsonAdapter {

    @ToJson
    fun toJson(paymentStatus: Transaction.PaymentStatus): Int {
        // Reordering the enum's constants changes the numbers written.
        return paymentStatus.ordinal
    }

    @FromJson
    fun fromJson(value: Int): Transaction.PaymentStatus {
        return Transaction.PaymentStatus.fromInt(value)
    }

}
