/*
 * Room type converters in inverse pairs: Joda DateTime to epoch milliseconds, BigDecimal to its
 * string form, and integer lists to JSON text through one shared Moshi adapter. Date and decimal
 * converters pass null through unchanged.
 */
package com.gallelor.services

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.joda.time.DateTime
import java.math.BigDecimal

class Converters {
    /**
     * Builds the runtime type of a list of boxed Integer, which Moshi needs in order to make a
     * list adapter.
     */
    private val intArrayType = Types.newParameterizedType(MutableList::class.java, Int::class.javaObjectType)
    private val jsonAdapter: JsonAdapter<List<Int>> = Moshi.Builder().build().adapter<List<Int>>(intArrayType)

    @TypeConverter
    fun toDateFromLong(value: Long?) = value?.let { DateTime(it) }

    @TypeConverter
    fun toLongFromDate(value: DateTime?) = value?.millis

    @TypeConverter
    fun toStringFromBigDecimal(value: BigDecimal?): String? {
        return value?.toString()
    }

    @TypeConverter
    fun toBigDecimalFromString(value: String?): BigDecimal? {
        return value?.let { BigDecimal(it) }
    }

    @TypeConverter
    fun toStringFromIntArray(values: MutableList<Int>): String {
        return jsonAdapter.toJson(values)
    }

    @TypeConverter
    fun toIntArrayFromString(value: String): List<Int> {
        // Throws when the stored text is the JSON literal null, since fromJson then returns null.
        return jsonAdapter.fromJson(value)!!
    }

}
