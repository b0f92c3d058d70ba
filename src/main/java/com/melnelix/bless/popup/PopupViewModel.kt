/*
 * Runs popup and order network calls on viewModelScope and reports each one through its own
 * SingleLiveEvent of UIState: Loading first, then Result, Error or InternalError, picked by the
 * ApiResult case. Popup calls go through PopupRepository, while invoices and single orders go
 * through OrderRepository. Most events are set with postValue. The order-by-id event is set
 * directly so that results arriving close together are all kept. The orders-by-popup request
 * cancels its predecessor. Alongside the calls, the class keeps the user's date filter and a
 * readable description of it.
 */
package com.melnelix.bless.popup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melnelix.bless.BaseApp
import com.melnelix.bless.R
import com.melnelix.bless.control.DateRangeType
import com.melnelix.bless.order.OrderRepository
import com.gallelor.core.SingleLiveEvent
import com.gallelor.datamodel.ApiResult
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.OrderData
import com.gallelor.datamodel.Popup
import com.gallelor.datamodel.PopupCreate
import com.gallelor.datamodel.PopupEdit
import com.gallelor.datamodel.UIState
import com.gallelor.services.FormatManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * KoinComponent lets the class pull BaseApp through inject, while the two repositories arrive
 * through the constructor.
 */
class PopupViewModel(
    private val api: PopupRepository,
    private val orderRepository: OrderRepository,
) : ViewModel(), KoinComponent {

    /**
     * Nothing in this class fills or reads these two lists, so their callers own the contents.
     */
    val openPopups = mutableListOf<Popup>()
    val closedPopups = mutableListOf<Popup>()

    /**
     * Each event follows one kind of call, and a screen observes the event that matches the call
     * it started.
     */
    val openPopupsState = SingleLiveEvent<UIState<List<Popup>>>()
    val createPopupState = SingleLiveEvent<UIState<Popup>>()
    val editPopupState = SingleLiveEvent<UIState<Popup>>()
    /**
     * The Void type means a successful close carries no data, only the fact that it finished.
     */
    val closePopupState = SingleLiveEvent<UIState<Void>>()
    val popupsByStatusState = SingleLiveEvent<UIState<List<Popup>>>()
    val ordersByPopupIdState = SingleLiveEvent<UIState<List<BatchOrder>>>()
    val popupByIdState = SingleLiveEvent<UIState<Popup>>()
    val invoicesState = SingleLiveEvent<UIState<Void>>()
    val orderByOrderIdState = SingleLiveEvent<UIState<OrderData>>()

    /**
     * inject returns a Lazy, so the lookup happens on the first read of app. Because formatManager
     * and filterDescription read app during construction, BaseApp must be registered in Koin
     * before this ViewModel is built.
     */
    private val appDelegate = inject<BaseApp>()
    private val app: BaseApp get() = appDelegate.value
    val formatManager = FormatManager(app)

    val isInError = MutableLiveData<Boolean>(false)
    val isRefreshing = MutableLiveData<Boolean>(false)
    val orders = MutableLiveData<List<BatchOrder>>()
    /**
     * This starts with the same text that updateFilter writes for MostRecent, so the default state
     * and an explicit MostRecent look the same.
     */
    val filterDescription = MutableLiveData(app.getString(R.string.date_filter_most_recent))
    /**
     * These three fields only remember the last filter. No request in this class reads them, and
     * start and end are the same instant until updateFilter runs.
     */
    var filterDateRangeType = DateRangeType.MostRecent
    var filterStartDate: DateTime = DateTime.now()
    var filterEndDate: DateTime = DateTime.now()

    /**
     * Stores the range and rebuilds the description from it. For example, CustomRange yields
     * date_filter_range_format filled with two short dates. CurrentDay uses the formatted date
     * alone, with no string resource. endDate is read only for CustomRange.
     */
    fun updateFilter(dateRangeType: DateRangeType, startDate: DateTime, endDate: DateTime) {
        this.filterDateRangeType = dateRangeType
        this.filterStartDate = startDate
        this.filterEndDate = endDate

        // Setting value on MutableLiveData must happen on the main thread, so callers invoke
        // updateFilter from it. The when is used as a value, so any new DateRangeType needs its
        // own branch here.
        filterDescription.value = when (dateRangeType) {
            DateRangeType.MostRecent ->
                app.getString(R.string.date_filter_most_recent)
            DateRangeType.CurrentMonth, DateRangeType.MonthYear ->
                app.getString(R.string.date_filter_month_format, formatManager.monthYear().print(startDate))
            DateRangeType.CurrentWeek ->
                app.getString(R.string.date_filter_week_format, formatManager.shortDate().print(startDate))
            DateRangeType.CurrentDay ->
                formatManager.date().print(startDate)
            DateRangeType.CustomRange ->
                app.getString(R.string.date_filter_range_format, formatManager.shortDate().print(startDate), formatManager.shortDate().print(endDate))
        }
    }

    /**
     * The defaults ask for the first page of 40. Nothing cancels an earlier call, so overlapping
     * calls can finish in any order, and the last one posted is what observers see.
     */
    fun openPopupsAsync(
        pageNo: Int = 1,
        limit: Int = 40,
    ) {
        viewModelScope.launch {
            openPopupsState.postValue(UIState.Loading)
            // Error keeps the full response for the screen to inspect, while InternalError carries
            // only the error.
            when (val result = api.openPopupsAsync(pageNo, limit)) {
                is ApiResult.Success -> {
                    openPopupsState.postValue(UIState.Result(result.content))
                }
                is ApiResult.Error -> {
                    openPopupsState.postValue(UIState.Error(result.error, result.fullResponse))
                }
                is ApiResult.InternalError -> {
                    openPopupsState.postValue(UIState.InternalError(result.error))
                }
            }
        }
    }

    /**
     * The popupCreate body is handed to the repository unchanged, and a success returns the
     * created Popup.
     */
    fun createPopupAsync(popupCreate: PopupCreate) {
        viewModelScope.launch {
            createPopupState.postValue(UIState.Loading)
            when (val result = api.createPopupAsync(popupCreate)) {
                is ApiResult.Success -> {
                    createPopupState.postValue(UIState.Result(result.content))
                }
                is ApiResult.Error -> {
                    createPopupState.postValue(UIState.Error(result.error, result.fullResponse))
                }
                is ApiResult.InternalError -> {
                    createPopupState.postValue(UIState.InternalError(result.error))
                }
            }
        }
    }

    /**
     * popupId picks the popup to change and popupEdit is the body; a success returns the updated
     * Popup.
     */
    fun editPopupAsync(popupId: Int, popupEdit: PopupEdit) {
        viewModelScope.launch {
            editPopupState.postValue(UIState.Loading)
            when (val result = api.editPopupAsync(popupId, popupEdit)) {
                is ApiResult.Success -> {
                    editPopupState.postValue(UIState.Result(result.content))
                }
                is ApiResult.Error -> {
                    editPopupState.postValue(UIState.Error(result.error, result.fullResponse))
                }
                is ApiResult.InternalError -> {
                    editPopupState.postValue(UIState.InternalError(result.error))
                }
            }
        }
    }

    /**
     * A success posts Result with the Void content, which signals completion only.
     */
    fun closePopupAsync(popupId: Int) {
        viewModelScope.launch {
            closePopupState.postValue(UIState.Loading)
            when (val result = api.closePopupAsync(popupId)) {
                is ApiResult.Success -> {
                    closePopupState.postValue(UIState.Result(result.content))
                }
                is ApiResult.Error -> {
                    closePopupState.postValue(UIState.Error(result.error, result.fullResponse))
                }
                is ApiResult.InternalError -> {
                    closePopupState.postValue(UIState.InternalError(result.error))
                }
            }
        }
    }

    /**
     * status is an Int passed through as is; this class gives no meaning to its values.
     */
    fun popupsByStatusAsync(status: Int) {
        viewModelScope.launch {
            popupsByStatusState.postValue(UIState.Loading)
            when (val result = api.popupsByStatusAsync(status)) {
                is ApiResult.Success -> {
                    popupsByStatusState.postValue(UIState.Result(result.content))
                }
                is ApiResult.Error -> {
                    popupsByStatusState.postValue(UIState.Error(result.error, result.fullResponse))
                }
                is ApiResult.InternalError -> {
                    popupsByStatusState.postValue(UIState.InternalError(result.error))
                }
            }
        }
    }

    /**
     * Holds the most recent orders request so the next call can cancel it. Only
     * ordersByPopupIdAsync reads or writes this field.
     */
    private var ordersJob: Job? = null

    /**
     * The defaults ask for page 1 with up to 200 orders and no date bounds. Null dates and the
     * strings are passed to the repository exactly as given.
     */
    fun ordersByPopupIdAsync(
        popupId: Int,
        pageNo: Int = 1,
        limit: Int = 200,
        startDate: String? = null,
        endDate: String? = null,
    ) {
        // A new request (a new filter, a reload) makes the page still on its way stale.
        ordersJob?.cancel()
        // Cancelling stops the older coroutine at its next suspension point, so normally only the
        // newest request posts a result.
        ordersJob = viewModelScope.launch {
            ordersByPopupIdState.postValue(UIState.Loading)
            when (val result =
                api.ordersByPopupIdAsync(popupId, pageNo, limit, startDate, endDate)) {
                is ApiResult.Success -> {
                    ordersByPopupIdState.postValue(UIState.Result(result.content))
                }
                is ApiResult.Error -> {
                    ordersByPopupIdState.postValue(UIState.Error(result.error, result.fullResponse))
                }
                is ApiResult.InternalError -> {
                    ordersByPopupIdState.postValue(UIState.InternalError(result.error))
                }
            }
        }
    }

    /**
     * Fetches a single popup. Like the other popup calls, it is not cancelled by later calls.
     */
    fun popupByIdAsync(popupId: Int) {
        viewModelScope.launch {
            popupByIdState.postValue(UIState.Loading)
            when (val result = api.popupByIdAsync(popupId)) {
                is ApiResult.Success -> {
                    popupByIdState.postValue(UIState.Result(result.content))
                }
                is ApiResult.Error -> {
                    popupByIdState.postValue(UIState.Error(result.error, result.fullResponse))
                }
                is ApiResult.InternalError -> {
                    popupByIdState.postValue(UIState.InternalError(result.error))
                }
            }
        }
    }

    /**
     * The whole list of order ids goes in one repository call; an empty list is passed along
     * unchanged.
     */
    fun invoicesAsync(orderIds: List<Int>) {
        viewModelScope.launch {
            invoicesState.postValue(UIState.Loading)
            when (val result = orderRepository.invoicesAsync(orderIds)) {
                is ApiResult.Success -> {
                    invoicesState.postValue(UIState.Result(result.content))
                }
                is ApiResult.Error -> {
                    invoicesState.postValue(UIState.Error(result.error, result.fullResponse))
                }
                is ApiResult.InternalError -> {
                    invoicesState.postValue(UIState.InternalError(result.error))
                }
            }
        }
    }

    /**
     * Each call runs in its own coroutine, and none is cancelled. viewModelScope resumes on the
     * main dispatcher, which is what lets the direct value writes below happen safely off a
     * background thread.
     */
    fun orderByOrderIdAsync(orderId: Int) {
        viewModelScope.launch {
            // The recap starts one call per order at once. setValue (on the main dispatcher)
            // delivers every result; postValue would keep only the last one before the main
            // thread runs.
            orderByOrderIdState.value = UIState.Loading
            when (val result = orderRepository.orderByOrderIdAsync(orderId)) {
                is ApiResult.Success -> {
                    orderByOrderIdState.value = UIState.Result(result.content)
                }
                is ApiResult.Error -> {
                    orderByOrderIdState.value = UIState.Error(result.error, result.fullResponse)
                }
                is ApiResult.InternalError -> {
                    orderByOrderIdState.value = UIState.InternalError(result.error)
                }
            }
        }
    }

}
