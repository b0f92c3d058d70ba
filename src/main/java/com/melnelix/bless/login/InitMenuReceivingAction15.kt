/*
 * Zero-argument action that shows receiving through the held MainMenuActivity.
 */
package com.melnelix.bless.login

class InitMenuReceivingAction15(private val activity: MainMenuActivity) : () -> Unit {
    override fun invoke() = activity.showReceiving()
}
