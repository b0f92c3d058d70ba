/*
 * Callback contract that reports which payment batch the user tapped.
 */
package com.melnelix.bless.payment

import com.gallelor.datamodel.Batch

interface PaymentClickedListener {
    fun onPaymentClicked(batch: Batch)
}
