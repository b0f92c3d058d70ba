package com.gallelor.controls

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The receiver is epoch milliseconds, formatted in the given zone with a fresh formatter on each
 * call.
 */
fun Long.toDate(format: String, locale: Locale, timeZone: TimeZone): String {
    val d = Date(this)
    val outputFormatter = SimpleDateFormat(format, locale)
    outputFormatter.timeZone = timeZone
    return outputFormatter.format(d)
}
@JvmName("toDateOf") fun toDate(time: Long, format: String, locale: Locale, timeZone: TimeZone) = time.toDate(format, locale, timeZone)

/** Ensure the value has at least two digits
 */

fun String.add0ToTime(): String {
    // Pads one character only: "7" gives "07" and "" gives "0"; longer strings are unchanged.
    return if (this.length < 2) "0$this" else this
}


/**
 * Translate 24 hours to 12-hour clock
 * @receiver Number - The hours to convert
 * @return Int - The hours converted to 12-hour clock
 */
fun Int.formatHourToClock12h() = if (this > 12) this - 12 else if (this == 0) 12 else this
@JvmName("formatHourToClock12hOf") fun formatHourToClock12h(hour: Int) = hour.formatHourToClock12h()

/**
 * @receiver Number - Int value from which AM/PM word is calculated
 * @return Word - AM or PM
 */
fun Int.periodAmPm() = if (this < 12) "AM" else "PM"

        
/** Date format for a start date
 * */
const val START_DATE_FORMAT = "MM/dd/yyyy"
