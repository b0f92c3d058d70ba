/*
 * Wraps one received AppNotification so it can travel as a single value.
 */
package com.gallelor.services

import com.gallelor.datamodel.AppNotification

data class NotificationReceivedEvent(val notification: AppNotification)
