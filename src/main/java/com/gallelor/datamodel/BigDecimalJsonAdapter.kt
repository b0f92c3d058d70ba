package com.gallelor.datamodel

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

// Moshi adapter: writes a BigDecimal as a float and reads it back from its string form.
class BigDecimalJsonAdapter {
    /**
     * Float keeps about seven significant digits, so large or precise amounts get rounded.
     */
    @ToJson
    fun toJson(bigDecimal: BigDecimal) = bigDecimal.toFloat()

    /**
     * Non-numeric text throws NumberFormatException.
     */
    @FromJson
    fun fromJson(value: String) = BigDecimal(value)
}
