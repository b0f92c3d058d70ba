/*
 * Runs customer requests through CustomerRepository and reports each one's progress and outcome on
 * its own SingleLiveEvent. Every request method launches a coroutine in viewModelScope, posts
 * Loading, suspends on one repository call, and maps the ApiResult onto UIState: Success becomes
 * Result with the returned content, Error becomes Error with both the error and the full response,
 * and InternalError becomes InternalError. Next to the events the class keeps plain mutable fields
 * (orders, order summary, note draft, current customer) that screens read and write directly. No
 * request method reads or writes those fields, so storing a loaded result in them is up to the
 * caller.
 */
package com.melnelix.bless.customer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnelix.bless.order.OrderSummary
import com.melnelix.bless.order.OrderSummaryStatus
import com.melnelix.bless.order.summarizeOrders
import com.gallelor.core.SingleLiveEvent
import com.gallelor.datamodel.ApiResult
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.CustomerAddress
import com.gallelor.datamodel.CustomerMinimal
import com.gallelor.datamodel.CustomerNote
import com.gallelor.datamodel.CustomerRewardsHistory
import com.gallelor.datamodel.LoyaltyUpdate
import com.gallelor.datamodel.UIState
import kotlinx.coroutines.launch

/**
 * The repository is the only data source. Because every request runs in viewModelScope, unfinished
 * requests are cancelled when the ViewModel is cleared.
 */
class CustomerViewModel(private val api: CustomerRepository
) : ViewModel() {

    /**
     * Each operation gets its own event, so a slow list load never hides the outcome of an add or
     * delete.
     */
    val customerListState = SingleLiveEvent<UIState<List<CustomerMinimal>?>>()
    /**
     * On success this carries the customer that the repository returned for the new record, not
     * the object that was passed in.
     */
    val addCustomerState = SingleLiveEvent<UIState<Customer?>>()
    val updateCustomerState = SingleLiveEvent<UIState<Customer?>>()
    val saveCustomerAddressState = SingleLiveEvent<UIState<CustomerAddress?>>()
    /**
     * Void? payloads can hold nothing but null, so on this event and the two delete events a
     * Result only signals success.
     */
    val mergeCustomersState = SingleLiveEvent<UIState<Void?>>()
    val addNoteState = SingleLiveEvent<UIState<CustomerNote?>>()
    val deleteCustomerNoteState = SingleLiveEvent<UIState<Void?>>()
    val deleteCustomerState = SingleLiveEvent<UIState<Void?>>()
    /**
     * Holds a single page of orders, as requested by ordersByCustomerIdAsync. Pages are not merged
     * here.
     */
    val ordersByCustomerIdState = SingleLiveEvent<UIState<List<BatchOrder>?>>()
    val updateCustomerNoteState = SingleLiveEvent<UIState<CustomerNote?>>()
    val customerRewardHistoryState = SingleLiveEvent<UIState<List<CustomerRewardsHistory>?>>()
    val updateCustomerLoyaltyState = SingleLiveEvent<UIState<Customer?>>()
    val customerState = SingleLiveEvent<UIState<Customer?>>()
    /**
     * No method in this class adds to or clears this list. Its contents belong entirely to
     * callers.
     */
    val orderList: MutableList<BatchOrder> = mutableListOf()
    /**
     * Declared as a read-only Map, and setOrders replaces it as a whole. A reference taken before
     * setOrders keeps the old summary.
     */
    var summaryMap: Map<OrderSummaryStatus, OrderSummary> = mutableMapOf()
    /**
     * noteText, noteId (starting at -1) and noteAddMode are only changed by callers. Nothing in
     * this class reads them, and the note request methods take their own arguments.
     */
    var noteText: String = ""
    var noteId = -1
    /**
     * The request methods take a customerId parameter that shadows this field. Calling them never
     * reads or updates it.
     */
    var customerId: Int = 0
    /**
     * customerAsync does not assign this field. Callers set it from customerState if they need it.
     */
    var customer: Customer? = null
    var noteAddMode: Boolean = false

    /**
     * Recomputes the per-status summary from the given orders and does not touch orderList. Orders
     * loaded through ordersByCustomerIdAsync appear here only after the caller passes them in.
     */
    fun setOrders(orders: List<BatchOrder>) {
        summaryMap = summarizeOrders(orders)
    }

    fun customerListAsync() {
        viewModelScope.launch {
            // Loading is posted before the suspending call, so observers see a busy state for the
            // whole request. A later post replaces it with the outcome.
            customerListState.postValue(UIState.Loading)
            when(val response = api.customerListAsync()) {
                is ApiResult.Success -> {
                    customerListState.postValue(UIState.Result(response.content))
                }
                is ApiResult.Error -> {
                    // Error keeps the full response next to the error, so the UI can inspect the
                    // server's reply. InternalError carries only the error.
                    customerListState.postValue(UIState.Error(response.error, response.fullResponse))
                }
                is ApiResult.InternalError -> {
                    customerListState.postValue(UIState.InternalError(response.error))
                }
            }
        }
    }

    /**
     * Each call starts a separate coroutine. Two quick calls can finish in either order, and the
     * last post decides what the event holds.
     */
    fun addCustomerAsync(customer: Customer) {
        viewModelScope.launch {
            addCustomerState.postValue(UIState.Loading)
            when(val response = api.addCustomerAsync(customer)) {
                is ApiResult.Success -> {
                    addCustomerState.postValue(UIState.Result(response.content))
                }

                is ApiResult.Error -> {
                    addCustomerState.postValue(UIState.Error(response.error, response.fullResponse))
                }

                is ApiResult.InternalError -> {
                    addCustomerState.postValue(UIState.InternalError(response.error))
                }
            }
        }
    }

    /**
     * customerId says which record to change, separately from the customer data. The result is the
     * updated Customer as the repository returns it.
     */
    fun updateCustomerAsync(customerId: Int, customer: Customer) {
        viewModelScope.launch {
            updateCustomerState.postValue(UIState.Loading)
            when(val response = api.updateCustomerAsync(customerId, customer)) {
                is ApiResult.Success -> {
                    updateCustomerState.postValue(UIState.Result(response.content))
                }

                is ApiResult.Error -> {
                    updateCustomerState.postValue(UIState.Error(response.error, response.fullResponse))
                }

                is ApiResult.InternalError -> {
                    updateCustomerState.postValue(UIState.InternalError(response.error))
                }
            }
        }
    }

    /**
     * Saves the given address under customerId and reports the stored address that the repository
     * returns.
     */
    fun saveCustomerAddressAsync(customerId: Int, customerAddress: CustomerAddress) {
        viewModelScope.launch {
            saveCustomerAddressState.postValue(UIState.Loading)
            when(val response = api.saveCustomerAddressAsync(customerId, customerAddress)) {
                is ApiResult.Success -> {
                    saveCustomerAddressState.postValue(UIState.Result(response.content))
                }

                is ApiResult.Error -> {
                    saveCustomerAddressState.postValue(UIState.Error(response.error, response.fullResponse))
                }

                is ApiResult.InternalError -> {
                    saveCustomerAddressState.postValue(UIState.InternalError(response.error))
                }
            }
        }
    }

    /**
     * mergeIds is passed to the repository as given, so an empty or duplicated list is not
     * filtered here. Success carries no payload.
     */
    fun mergeCustomersAsync(customerId: Int, mergeIds: List<Int>) {
        viewModelScope.launch {
            mergeCustomersState.postValue(UIState.Loading)
            when(val response = api.mergeCustomersAsync(customerId, mergeIds)) {
                is ApiResult.Success -> {
                    mergeCustomersState.postValue(UIState.Result(response.content))
                }

                is ApiResult.Error -> {
                    mergeCustomersState.postValue(UIState.Error(response.error, response.fullResponse))
                }

                is ApiResult.InternalError -> {
                    mergeCustomersState.postValue(UIState.InternalError(response.error))
                }
            }
        }
    }

    /**
     * On success the event carries the note returned by the repository, not the customerNote
     * argument.
     */
    fun addNoteAsync(customerId: Int, customerNote: CustomerNote) {
        viewModelScope.launch {
            addNoteState.postValue(UIState.Loading)
            when(val response = api.addCustomerNoteAsync(customerId, customerNote)) {
                is ApiResult.Success -> {
                    addNoteState.postValue(UIState.Result(response.content))
                }

                is ApiResult.Error -> {
                    addNoteState.postValue(UIState.Error(response.error, response.fullResponse))
                }

                is ApiResult.InternalError -> {
                    addNoteState.postValue(UIState.InternalError(response.error))
                }
            }
        }
    }

    /**
     * The noteId parameter shadows the noteId field. Deleting a note never resets the field to -1.
     */
    fun deleteCustomerNoteAsync(customerId: Int, noteId: Int) {
        viewModelScope.launch {
            deleteCustomerNoteState.postValue(UIState.Loading)
            when(val response = api.deleteCustomerNoteAsync(customerId, noteId)) {
                is ApiResult.Success -> {
                    deleteCustomerNoteState.postValue(UIState.Result(response.content))
                }

                is ApiResult.Error -> {
                    deleteCustomerNoteState.postValue(UIState.Error(response.error, response.fullResponse))
                }

                is ApiResult.InternalError -> {
                    deleteCustomerNoteState.postValue(UIState.InternalError(response.error))
                }
            }
        }
    }

    /**
     * Reports only success or failure. customer and customerId keep their values after a delete.
     */
    fun deleteCustomerAsync(customerId: Int) {
        viewModelScope.launch {
            deleteCustomerState.postValue(UIState.Loading)
            when(val response = api.deleteCustomerAsync(customerId)) {
                is ApiResult.Success -> {
                    deleteCustomerState.postValue(UIState.Result(response.content))
                }

                is ApiResult.Error -> {
                    deleteCustomerState.postValue(UIState.Error(response.error, response.fullResponse))
                }

                is ApiResult.InternalError -> {
                    deleteCustomerState.postValue(UIState.InternalError(response.error))
                }
            }
        }
    }

    /**
     * pageNo defaults to 1 but limit has no default. A caller that relies on the default page must
     * name the argument: ordersByCustomerIdAsync(42, limit = 20) asks for page 1 with a limit of
     * 20.
     */
    fun ordersByCustomerIdAsync(customerId: Int, pageNo: Int = 1, limit: Int) {
        viewModelScope.launch {
            ordersByCustomerIdState.postValue(UIState.Loading)
            when (val response = api.ordersByCustomerIdAsync(customerId, pageNo, limit)) {
                is ApiResult.Success -> {
                    // The page goes only to the event. It is not appended to orderList and
                    // summaryMap is not rebuilt.
                    ordersByCustomerIdState.postValue(UIState.Result(response.content))
                }
                is ApiResult.Error -> {
                    ordersByCustomerIdState.postValue(
                        UIState.Error(
                            response.error,
                            response.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    ordersByCustomerIdState.postValue(UIState.InternalError(response.error))
                }
            }
        }
    }

    /**
     * Takes no customer id. Whatever the repository needs to locate the note must already be
     * inside customerNote.
     */
    fun updateCustomerNoteAsync(customerNote: CustomerNote) {
        viewModelScope.launch {
            updateCustomerNoteState.postValue(UIState.Loading)
            when (val response = api.updateCustomerNoteAsync(customerNote)) {
                is ApiResult.Success -> {
                    updateCustomerNoteState.postValue(UIState.Result(response.content))
                }
                is ApiResult.Error -> {
                    updateCustomerNoteState.postValue(
                        UIState.Error(
                            response.error,
                            response.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    updateCustomerNoteState.postValue(UIState.InternalError(response.error))
                }
            }
        }
    }

    /**
     * Loads the customer's rewards history as a list. A null list inside Result is passed on to
     * observers unchanged.
     */
    fun customerRewardHistoryAsync(customerId: Int) {
        viewModelScope.launch {
            customerRewardHistoryState.postValue(UIState.Loading)
            when(val response = api.customerRewardHistoryAsync(customerId)) {
                is ApiResult.Success -> {
                    customerRewardHistoryState.postValue(UIState.Result(response.content))
                }

                is ApiResult.Error -> {
                    customerRewardHistoryState.postValue(UIState.Error(response.error, response.fullResponse))
                }

                is ApiResult.InternalError -> {
                    customerRewardHistoryState.postValue(UIState.InternalError(response.error))
                }
            }
        }
    }

    /**
     * On success the event carries the customer as returned after the loyalty change, so observers
     * can refresh points from it.
     */
    fun updateCustomerLoyaltyAsync(customerId: Int, loyaltyUpdate: LoyaltyUpdate) {
        viewModelScope.launch {
            updateCustomerLoyaltyState.postValue(UIState.Loading)
            when(val response = api.updateCustomerLoyaltyAsync(customerId, loyaltyUpdate)) {
                is ApiResult.Success -> {
                    updateCustomerLoyaltyState.postValue(UIState.Result(response.content))
                }

                is ApiResult.Error -> {
                    updateCustomerLoyaltyState.postValue(UIState.Error(response.error, response.fullResponse))
                }

                is ApiResult.InternalError -> {
                    updateCustomerLoyaltyState.postValue(UIState.InternalError(response.error))
                }
            }
        }
    }

    /**
     * Fetches one full Customer. The result is only posted to customerState and is not stored in
     * the customer field.
     */
    fun customerAsync(customerId: Int) {
        viewModelScope.launch {
            customerState.postValue(UIState.Loading)
            when(val response = api.customerAsync(customerId)) {
                is ApiResult.Success -> {
                    customerState.postValue(UIState.Result(response.content))
                }

                is ApiResult.Error -> {
                    customerState.postValue(UIState.Error(response.error, response.fullResponse))
                }

                is ApiResult.InternalError -> {
                    customerState.postValue(UIState.InternalError(response.error))
                }
            }
        }
    }


}
