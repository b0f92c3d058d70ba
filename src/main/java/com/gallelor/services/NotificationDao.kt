/*
 * Room data access interface for the AppNotification table, offering single and batch inserts,
 * update, delete, a full read, a table wipe and an unread count.
 */
package com.gallelor.services

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.gallelor.datamodel.AppNotification

@Dao
interface NotificationDao {
    @Insert
    fun insert(appNotification: AppNotification)

    @Insert
    fun insertAll(appNotifications: List<AppNotification>)

    @Query("DELETE FROM AppNotification")
    fun clearTable()

    @Query("SELECT * FROM AppNotification")
    fun getNotifications(): List<AppNotification>

    @Delete
    fun delete(appNotification: AppNotification)

    @Update
    fun update(appNotification: AppNotification)

    /**
     * Counts rows whose isUnread is stored as 1, Room's form of true; returns 0 when none match.
     */
    @Query("SELECT COUNT(*) FROM AppNotification WHERE isUnread = 1")
    fun getUnreadCount(): Int
}
