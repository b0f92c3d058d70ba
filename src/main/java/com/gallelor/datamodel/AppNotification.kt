package com.gallelor.datamodel

/**
 * By default a notification starts unread, with empty data JSON.
 */
class AppNotification(
        var id: Int = 0,
        var timeDate: String,
        var title: String,
        var body: String,
        var imageUrl: String?,
        var notificationId: Int = 0,
        var isUnread: Boolean = true,
        var dataJson: String = ""
)
