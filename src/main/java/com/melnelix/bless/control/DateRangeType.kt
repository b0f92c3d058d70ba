/*
 * Lists six kinds of date range, from most recent to month-and-year.
 */
package com.melnelix.bless.control

enum class DateRangeType {
    MostRecent,
    CurrentMonth,
    CurrentWeek,
    CurrentDay,
    CustomRange,
    MonthYear
}
