/*
 * Stores a notification as a Room row; Room generates the id when it is left at 0, and rows start
 * unread.
 */
package com.gallelor.datamodel
import androidx.room.PrimaryKey
import androidx.room.Entity

@Entity
class AppNotification(
        @PrimaryKey(autoGenerate = true) var id: Int = 0,
        var timeDate: String,
        var title: String,
        var body: String,
        var imageUrl: String?,
        var notificationId: Int = 0,
        var isUnread: Boolean = true,
        var dataJson: String = ""
)
