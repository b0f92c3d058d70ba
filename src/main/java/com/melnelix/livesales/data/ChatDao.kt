package com.melnelix.livesales.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * REPLACE makes an insert whose id already exists overwrite that row, while an id of 0 gets a new
 * generated id. The observe queries return LiveData that Room re-runs when the table changes; the
 * suspend ones must be called from a coroutine.
 */
@Dao
interface ChatDao {
    /*
        Inserts a list/all of chats
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(chats: List<ChatModel>)

    /*
        Inserts a row
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(chat: ChatModel)

    /*
        Updates a row
     */
    @Update
    suspend fun update(chat: ChatModel)

    /*
        Deletes a row
     */
    @Delete
    suspend fun delete(chat: ChatModel)

    /*
        Returns a list/all of chats
     */
    @Query("SELECT * FROM ChatModel")
    suspend fun getChats(): List<ChatModel>

    /*
       Returns a list/all of chats for an event id
    */
    @Query("SELECT * FROM ChatModel where eventId = :id ORDER BY dateTime")
    suspend fun getChatsForEventId(id: Int): List<ChatModel>

    /*
        Returns the current # of rows in the table
     */
    @Query("SELECT COUNT(*) FROM ChatModel")
    suspend fun rowCount(): Int

    /*
        Emptys the table
     */
    @Query("DELETE FROM ChatModel")
    suspend fun clearTable()

    /*
        Returns a list of chats
     */
    @Query("SELECT * FROM ChatModel")
    fun observeChats(): LiveData<List<ChatModel>>

    /*
        Returns a list of chats for a specific eventId
     */
    @Query("SELECT * FROM ChatModel where eventId = :id ORDER BY dateTime")
    fun observeChatsForEventId(id: Int): LiveData<List<ChatModel>>
}
