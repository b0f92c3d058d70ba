package com.melnelix.livesales.data

import androidx.room.TypeConverter
import org.joda.time.DateTime

/**
 * Room type converters between DateTime and epoch milliseconds
 */
class Converters {
    /**
     * Only epoch milliseconds are stored, so values read back use the default zone; null stays
     * null.
     */
    @TypeConverter
    fun toDateFromLong(value: Long?): DateTime? = if (value == null) null else DateTime(value)

    @TypeConverter
    fun toLongFromDate(value: DateTime?): Long? = value?.millis
}
