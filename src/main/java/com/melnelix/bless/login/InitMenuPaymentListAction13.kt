/*
 * Zero-argument action that opens PaymentListActivity from the held MainMenuActivity, using Anko's
 * startActivity to build the intent.
 */
package com.melnelix.bless.login

import com.melnelix.bless.payment.PaymentListActivity
import org.jetbrains.anko.startActivity

class InitMenuPaymentListAction13(
    private val activity: MainMenuActivity
) : () -> Unit {
    override fun invoke() = activity.startActivity<PaymentListActivity>()
}
