/*
 * Zero-argument action that opens NotificationActivity from the held MainMenuActivity, using
 * Anko's startActivity to build the intent.
 */
package com.melnelix.bless.login

import com.melnelix.bless.notification.NotificationActivity
import org.jetbrains.anko.startActivity

class InitMenuNotificationAction17(private val activity: MainMenuActivity) : () -> Unit {
    override fun invoke() = activity.startActivity<NotificationActivity>()
}
