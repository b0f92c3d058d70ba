/*
 * Zero-argument action that opens StoreActivity from the held MainMenuActivity through Anko's
 * startActivity.
 */
package com.melnelix.bless.login

import org.jetbrains.anko.startActivity

class OpenStoreAction(
    private val activity: MainMenuActivity
) : () -> Unit {
    override fun invoke() = activity.startActivity<StoreActivity>()
}
