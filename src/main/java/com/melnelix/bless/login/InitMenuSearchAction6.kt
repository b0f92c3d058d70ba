/*
 * Zero-argument action that starts an order search through the held MainMenuActivity.
 */
package com.melnelix.bless.login

class InitMenuSearchAction6(private val activity: MainMenuActivity) : () -> Unit {
    override fun invoke() = activity.searchOrders()
}
