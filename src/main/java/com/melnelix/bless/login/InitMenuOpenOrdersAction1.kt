/*
 * Zero-argument action that launches OpenOrdersActivity from the held MainMenuActivity through
 * Anko's startActivity.
 */
package com.melnelix.bless.login

import com.melnelix.bless.order.OpenOrdersActivity
import org.jetbrains.anko.startActivity

class InitMenuOpenOrdersAction1(
    private val activity: MainMenuActivity
) : () -> Unit {

    override fun invoke() = activity.startActivity<OpenOrdersActivity>()
}
