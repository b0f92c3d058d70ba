package com.gallelor.datamodel

import com.gallelor.analytics.AppAnalytics
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.DateTimeFormatterBuilder
import org.joda.time.format.ISODateTimeFormat
import org.koin.core.KoinComponent
import org.koin.core.scope.Scope

/**
 * Serialises DateTime as second-precision ISO text and parses it back; a parse failure gives null
 * instead of throwing.
 */
class DateJsonAdapter : KoinComponent {
  private val rootScope: Scope = getKoin().rootScope
  /**
   * Resolved lazily, so analytics is only looked up on the first parse failure.
   */
  private val analytics: AppAnalytics by lazy { rootScope.get<AppAnalytics>() }

  @ToJson
  fun toJson(date: DateTime): String = utcFormatter.print(date)

  // Parses ISO dates as UTC; values without a timezone are treated as UTC.
  @FromJson
  fun fromJson(value: String): DateTime? {
    // strip off all fractions of seconds so the dateTimeNoMillis() formatter can be used
    val dot = value.indexOf(".", 0)
    // The fraction digits after the dot are dropped and any offset that follows them is kept.
    var s = if (dot != -1) {
      value.substring(0, dot) + value.substring(dot + 1).dropWhile { it.isDigit() }   // keep the timezone after dropping the fraction
    } else {value}

    // Now append the timezone if it wasn't specified
    if (s.length == 19)   // no tz, so hack in a tz of +00:00
      s += "+00:00"

    // Unparseable text is reported to analytics and becomes null.
    try {
      return utcFormatter.parseDateTime(s)
    } catch (e: Exception) {
      analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "${DateTime.now().toString(ISODateTimeFormat.dateTime())}:V:null:" +
        "Unable to parse date [${s}] (original ${value}): ${e.message}"))
    }

    return null
  }

  companion object{
    /**
     * Parsed values are converted to UTC, and printing always uses UTC without millis.
     */
    val utcFormatter: DateTimeFormatter = DateTimeFormatterBuilder().append(ISODateTimeFormat.dateTimeNoMillis()).toFormatter()
      .withOffsetParsed().withZoneUTC()
  }
}
