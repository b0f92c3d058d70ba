package com.melnelix.livesales.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import org.koin.core.KoinComponent

/**
 * Raise version whenever ChatModel's columns change; Room rejects a changed schema whose version
 * was not raised.
 */
@Database(
    entities = [
        ChatModel::class
    ],
    // Keep in sync with the latest version at all times.
    version = 1,
    // Dont export the schema.
    exportSchema = false
)
/**
 * Needed so the DateTime column of ChatModel can be stored.
 */
@TypeConverters(Converters::class)
abstract class LiveSalesDatabase : RoomDatabase(), KoinComponent {

    /**
     * Data Access Object for the ChatModel table
     */
    abstract fun chatDao(): ChatDao

}
