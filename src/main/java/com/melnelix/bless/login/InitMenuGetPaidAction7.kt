/*
 * Zero-argument action that shows the get-paid view through the held MainMenuActivity.
 */
package com.melnelix.bless.login

class InitMenuGetPaidAction7(
    private val activity: MainMenuActivity
) : () -> Unit {
    override fun invoke() = activity.showGetPaid()
}
