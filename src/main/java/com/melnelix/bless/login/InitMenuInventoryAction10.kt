/*
 * Zero-argument action that shows inventory through the held MainMenuActivity.
 */
package com.melnelix.bless.login

class InitMenuInventoryAction10(
    private val activity: MainMenuActivity
) : () -> Unit {
    override fun invoke() = activity.showInventory()
}
