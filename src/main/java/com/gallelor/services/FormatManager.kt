/*
 * Builds Joda date and time formatters on demand, each from a fixed pattern. Patterns that show a
 * time embed timePattern(), which follows the device's 12- or 24-hour setting. Every formatter
 * except requestDate is pinned to the default time zone. No formatter is cached, so each call sees
 * the current setting and zone.
 */
package com.gallelor.services

import android.content.Context
import android.text.format.DateFormat
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class FormatManager(val app: Context) {
    /**
     * The device setting is read on every call, so 15:07 prints as "15:07" with 24-hour format and
     * as "3:07 PM" otherwise.
     */
    fun timePattern(): String {
        return when (DateFormat.is24HourFormat(app)) {
            true -> "HH:mm"
            else -> "h:mm a"
        }
    }

    /**
     * The quoted 'at' is literal text, giving output such as "…, 2024 at 3:07 PM".
     */
    fun fullDate(): DateTimeFormatter {
        return DateTimeFormat.forPattern("EEE, MMM dd, yyyy 'at' ${timePattern()}")
            .withZone(DateTimeZone.getDefault())
    }

    fun dateTime(): DateTimeFormatter {
        return DateTimeFormat.forPattern("MMMM dd, yyyy 'at' ${timePattern()}")
            .withZone(DateTimeZone.getDefault())
    }

    fun minDateTime(): DateTimeFormatter {
        return DateTimeFormat.forPattern("MM/dd/yyyy ${timePattern()}")
            .withZone(DateTimeZone.getDefault())
    }

    fun minDate(): DateTimeFormatter {
        return DateTimeFormat.forPattern("MM/dd/yyyy")
            .withZone(DateTimeZone.getDefault())
    }

    fun date(): DateTimeFormatter {
        return DateTimeFormat.forPattern("MMMM dd, yyyy")
            .withZone(DateTimeZone.getDefault())
    }

    fun shortDate(): DateTimeFormatter {
        return DateTimeFormat.forPattern("MMM dd, yyyy")
            .withZone(DateTimeZone.getDefault())
    }

    fun monthYear(): DateTimeFormatter {
        return DateTimeFormat.forPattern("MMM yy")
            .withZone(DateTimeZone.getDefault())
    }

    fun time(): DateTimeFormatter {
        return DateTimeFormat.forPattern(timePattern())
            .withZone(DateTimeZone.getDefault())
    }

    /**
     * This one has no withZone call, so printing keeps the zone of the value passed in. The fixed
     * ISO-style pattern does not depend on device settings.
     */
    fun requestDate(): DateTimeFormatter {
        return DateTimeFormat.forPattern("yyyy-MM-dd")
    }
}
