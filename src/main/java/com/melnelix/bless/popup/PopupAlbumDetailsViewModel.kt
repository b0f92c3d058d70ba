/*
 * Holds the date filter and list state for a popup details screen as LiveData fields that a view
 * can observe. Callers pass a range type and its start and end dates to updateFilter, which stores
 * them and builds a localized description using the injected app's strings and FormatManager's
 * date printers. The refresh, error, order and count fields are only declared with defaults here.
 */
package com.melnelix.bless.popup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melnelix.bless.BaseApp
import com.melnelix.bless.R
import com.melnelix.bless.control.DateRangeType
import com.gallelor.datamodel.BatchOrder
import com.gallelor.services.FormatManager
import org.joda.time.DateTime
import org.koin.core.KoinComponent
import org.koin.core.inject

class PopupAlbumDetailsViewModel : ViewModel(), KoinComponent {
    private val app:BaseApp by inject()
    /**
     * Built from the injected app when the view model is created, so the app must be resolvable
     * through Koin by then.
     */
    val formatManager = FormatManager(app)

    val needsRefresh = MutableLiveData(false)
    val isInError = MutableLiveData(false)
    val isRefreshing = MutableLiveData(false)

    val orders = MutableLiveData<List<BatchOrder>>()
    val onlineCount = MutableLiveData(0)
    val pickupCount = MutableLiveData(0)
    /**
     * Starts with the most-recent text so that it matches the MostRecent default below before
     * updateFilter is ever called.
     */
    val filterDescription = MutableLiveData(app.getString(R.string.date_filter_most_recent))

    var filterDateRangeType = DateRangeType.MostRecent
    /**
     * Both dates default to the creation time and stay there until updateFilter replaces them.
     */
    var filterStartDate: DateTime = DateTime.now()
    var filterEndDate: DateTime = DateTime.now()

    fun updateFilter(dateRangeType: DateRangeType, startDate:DateTime, endDate:DateTime) {
        filterDateRangeType = dateRangeType
        filterStartDate = startDate
        filterEndDate = endDate

        // Used as an expression, so the when must cover every DateRangeType case.
        val description = when (dateRangeType) {
            DateRangeType.MostRecent -> app.getString(R.string.date_filter_most_recent)
            // Current month and a chosen month are described the same way, by the month and year
            // of startDate.
            DateRangeType.CurrentMonth, DateRangeType.MonthYear -> app.getString(
                R.string.date_filter_month_format, formatManager.monthYear().print(startDate)
            )
            DateRangeType.CurrentWeek -> app.getString(
                R.string.date_filter_week_format, formatManager.shortDate().print(startDate)
            )
            // A single day is shown as a formatted date without a wrapping string resource.
            DateRangeType.CurrentDay -> formatManager.date().print(startDate)
            // CustomRange is the only case that reads endDate, e.g. a start and end shown as two
            // short dates in the range format.
            DateRangeType.CustomRange -> app.getString(
                R.string.date_filter_range_format,
                formatManager.shortDate().print(startDate),
                formatManager.shortDate().print(endDate)
            )
        }

        // LiveData.setValue must run on the main thread, so updateFilter must be called from it.
        filterDescription.value = description
    }
}
