package com.gallelor.services

import com.gallelor.datamodel.AppNotification

/**
 * Storage contract for AppNotification records; implementations decide where the records are kept.
 */
interface NotificationDao {
    fun insert(appNotification: AppNotification)

    fun insertAll(appNotifications: List<AppNotification>)

    fun clearTable()

    fun getNotifications(): List<AppNotification>

    fun delete(appNotification: AppNotification)

    fun update(appNotification: AppNotification)

    fun getUnreadCount(): Int
}
