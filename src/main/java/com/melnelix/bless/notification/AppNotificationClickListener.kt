/*
 * Callback for a tapped notification action, passing the action, the stored notification and its
 * link text.
 */
package com.melnelix.bless.notification

import com.gallelor.datamodel.AppNotification

interface AppNotificationClickListener {
    fun onAppNotificationClicked(action: NotificationAdapter.NotificationAction, appNotification: AppNotification, linkText : String)
}
