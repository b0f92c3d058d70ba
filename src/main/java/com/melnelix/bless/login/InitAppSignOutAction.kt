/*
 * Zero-argument action that signs out by calling the held MainMenuActivity.
 */
package com.melnelix.bless.login

class InitAppSignOutAction(
    private val activity: MainMenuActivity
) : () -> Unit {
    override fun invoke() = activity.signOut()
}
