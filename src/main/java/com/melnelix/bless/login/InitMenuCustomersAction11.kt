/*
 * Zero-argument action that shows customers through the held MainMenuActivity.
 */
package com.melnelix.bless.login

class InitMenuCustomersAction11(
    private val activity: MainMenuActivity
) : () -> Unit {
    override fun invoke() = activity.showCustomers()
}
