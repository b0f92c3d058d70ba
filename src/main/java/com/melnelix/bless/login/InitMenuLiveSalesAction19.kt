/*
 * Zero-argument action that shows live sales through the held MainMenuActivity.
 */
package com.melnelix.bless.login

class InitMenuLiveSalesAction19(private val activity: MainMenuActivity) : () -> Unit {
    override fun invoke() = activity.showLiveSales()
}
