/*
 * Exposes each remote order, shipment, invoice, payment, popup, customer, store and shipping-rate
 * operation as a one-shot UI state stream. Most public methods start a coroutine in
 * viewModelScope, post Loading, await a repository call and map ApiResult Success, Error or
 * InternalError to the matching UIState. Loading open and partially paid orders works differently.
 * getOpenPartialOrders resets shared state and pages both statuses at once into one list, which is
 * posted only after every status finishes without error. A round counter drops responses from a
 * refresh that a newer one has replaced.
 */
package com.melnelix.bless.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnelix.bless.customer.CustomerRepository
import com.melnelix.bless.login.LoginRepository
import com.melnelix.bless.orderpay.OrderPayRepository
import com.melnelix.bless.popup.PopupRepository
import com.gallelor.core.SingleLiveEvent
import com.gallelor.datamodel.ApiResult
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.OrderData
import com.gallelor.datamodel.OrderInfo
import com.gallelor.datamodel.OrderInvoice
import com.gallelor.datamodel.OrderPaymentCash
import com.gallelor.datamodel.OrderQuote
import com.gallelor.datamodel.Popup
import com.gallelor.datamodel.ShipmentInfo
import com.gallelor.datamodel.ShippingRate
import com.gallelor.datamodel.Store
import com.gallelor.datamodel.Transaction
import com.gallelor.datamodel.UIState
import com.gallelor.datamodel.consolidatedInventory.NewOrderCreate
import com.gallelor.datamodel.consolidatedInventory.OrderEdit
import com.gallelor.datamodel.wholesale.OpenOrdersRequest
import kotlinx.coroutines.launch

/**
 * api serves orders, shipments, invoices, receipts and stores. The other four repositories serve
 * cash payment, popups, customers and shipping rates, so the screen needs one view model instead
 * of several.
 */
class OrderViewModel(
    private val api: OrderRepository,
    private val orderPayRepository: OrderPayRepository,
    private val popupRepository: PopupRepository,
    private val customerRepository: CustomerRepository,
    private val loginRepository: LoginRepository,
) : ViewModel() {

    /**
     * Each operation has its own stream, so one screen can watch several calls without their
     * Loading and result states mixing; a call posts Loading, then one outcome for the ApiResult
     * subtype it gets.
     */
    val addShipmentState = SingleLiveEvent<UIState<OrderData>>()
    val updateShipmentState = SingleLiveEvent<UIState<OrderData>>()
    val orderByOrderIdState = SingleLiveEvent<UIState<OrderData>>()
    val orderInvoiceState = SingleLiveEvent<UIState<OrderInvoice>>()
    val createOrderState = SingleLiveEvent<UIState<OrderData>>()
    val createNewOrderState = SingleLiveEvent<UIState<OrderData>>()
    /**
     * Nullable Void because a successful edit posts Result(null) and drops whatever content the
     * repository returned.
     */
    val editNewOrderState = SingleLiveEvent<UIState<Void?>>()
    /**
     * These three streams carry Void content, so observers act only on which state arrives, not on
     * a payload.
     */
    val receiptState = SingleLiveEvent<UIState<Void>>()
    val invoiceState = SingleLiveEvent<UIState<Void>>()
    val invoicesState = SingleLiveEvent<UIState<Void>>()
    val orderQuoteState = SingleLiveEvent<UIState<OrderQuote>>()
    val cancelOrderState = SingleLiveEvent<UIState<OrderData>>()
    val openPartialOrdersState = SingleLiveEvent<UIState<List<BatchOrder>>>()
    val payCashState = SingleLiveEvent<UIState<Transaction>>()
    val popupByIdState = SingleLiveEvent<UIState<Popup>>()
    val openPopupsState = SingleLiveEvent<UIState<List<Popup>>>()
    val storeSearchState = SingleLiveEvent<UIState<Store>>()
    val customerState = SingleLiveEvent<UIState<Customer>>()
    val shippingRatesState = SingleLiveEvent<UIState<List<ShippingRate>>>()
    val storeByIdState = SingleLiveEvent<UIState<Store>>()
    /**
     * Holds one request per status, added in init. Each request keeps its own pageNo and complete
     * flag, which the paging code changes while pages load.
     */
    private val openOrdersRequests: MutableList<OpenOrdersRequest> = mutableListOf()
    /**
     * Collects pages from both statuses for the current round only. It is cleared on every refresh
     * and posted as a toList copy, so a later clear does not empty a list an observer already
     * holds.
     */
    private val orders: MutableList<BatchOrder> = mutableListOf()
    /**
     * Generation counter for open and partial loading: every coroutine keeps the value from its
     * launch and discards its response once a newer refresh has raised it.
     */
    private var openPartialRound = 0
    /**
     * Set by the first failing status in a round; it stops the combined success post, so observers
     * of that round see only the error.
     */
    private var openPartialFailed = false

    var customerRewards: Int? = null

    init {
        // Fixed order Open then PartiallyPaid; the list never changes afterwards, so every refresh
        // pages exactly these two statuses.
        openOrdersRequests.add(OpenOrdersRequest(OrderInfo.Status.Open))
        openOrdersRequests.add(OpenOrdersRequest(OrderInfo.Status.PartiallyPaid))
    }

    fun addShipmentAsync(orderId: Int, shipmentInfo: ShipmentInfo) {
        viewModelScope.launch {
            addShipmentState.postValue(UIState.Loading)
            // Suspends until the repository answers; Loading is posted before this, so the UI can
            // show progress for the whole request.
            val result = api.addShipmentAsync(orderId, shipmentInfo)
            if (result is ApiResult.Success) {
                addShipmentState.postValue(UIState.Result(result.content))
            } else if (result is ApiResult.Error) {
                addShipmentState.postValue(UIState.Error(result.error, result.fullResponse))
            } else if (result is ApiResult.InternalError) {
                addShipmentState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    fun updateShipmentAsync(orderId: Int, shipmentId: Int, shipmentInfo: ShipmentInfo) {
        viewModelScope.launch {
            updateShipmentState.postValue(UIState.Loading)
            // Needs both the order and the shipment id; the updated order comes back as OrderData,
            // the same type that adding a shipment yields.
            val result = api.updateShipmentAsync(orderId, shipmentId, shipmentInfo)
            if (result is ApiResult.Success) {
                updateShipmentState.postValue(UIState.Result(result.content))
            } else if (result is ApiResult.Error) {
                updateShipmentState.postValue(UIState.Error(result.error, result.fullResponse))
            } else if (result is ApiResult.InternalError) {
                updateShipmentState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    fun orderByOrderIdAsync(orderId: Int) {
        viewModelScope.launch {
            orderByOrderIdState.postValue(UIState.Loading)
            // The fetched order goes only to orderByOrderIdState, so a screen watching shipment
            // streams is not refreshed by this call.
            val result = api.orderByOrderIdAsync(orderId)
            if (result is ApiResult.Success) {
                orderByOrderIdState.postValue(UIState.Result(result.content))
            } else if (result is ApiResult.Error) {
                orderByOrderIdState.postValue(UIState.Error(result.error, result.fullResponse))
            } else if (result is ApiResult.InternalError) {
                orderByOrderIdState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    fun orderInvoiceAsync(orderId: Int) {
        viewModelScope.launch {
            orderInvoiceState.postValue(UIState.Loading)
            val result = api.orderInvoice(orderId)
            if (result is ApiResult.Success) {
                orderInvoiceState.postValue(UIState.Result(result.content))
            } else if (result is ApiResult.Error) {
                orderInvoiceState.postValue(UIState.Error(result.error, result.fullResponse))
            } else if (result is ApiResult.InternalError) {
                orderInvoiceState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    /**
     * Result content is the created OrderData, which callers can use to learn the new order.
     */
    fun createNewOrderAsync(newOrderCreate: NewOrderCreate) {
        viewModelScope.launch {
            createNewOrderState.postValue(UIState.Loading)
            val result = api.createNewOrderAsync(newOrderCreate)
            if (result is ApiResult.Success) {
                createNewOrderState.postValue(UIState.Result(result.content))
            } else if (result is ApiResult.Error) {
                createNewOrderState.postValue(UIState.Error(result.error, result.fullResponse))
            } else if (result is ApiResult.InternalError) {
                createNewOrderState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    fun editNewOrderAsync(orderId: Int, orderEdit: OrderEdit) {
        viewModelScope.launch {
            editNewOrderState.postValue(UIState.Loading)
            val result = api.editNewOrderAsync(orderId, orderEdit)
            if (result is ApiResult.Success) {
                // Success content is not forwarded; observers must reload the order if they need
                // its edited form.
                editNewOrderState.postValue(UIState.Result(null))
            } else if (result is ApiResult.Error) {
                editNewOrderState.postValue(UIState.Error(result.error, result.fullResponse))
            } else if (result is ApiResult.InternalError) {
                editNewOrderState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    fun receiptAsync(orderId: Int) {
        viewModelScope.launch {
            receiptState.postValue(UIState.Loading)
            val result = api.receiptAsync(orderId)
            if (result is ApiResult.Success) {
                receiptState.postValue(UIState.Result(result.content))
            } else if (result is ApiResult.Error) {
                receiptState.postValue(UIState.Error(result.error, result.fullResponse))
            } else if (result is ApiResult.InternalError) {
                receiptState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    fun invoiceAsync(orderId: Int) {
        viewModelScope.launch {
            invoiceState.postValue(UIState.Loading)
            val result = api.invoiceAsync(orderId)
            if (result is ApiResult.Success) {
                invoiceState.postValue(UIState.Result(result.content))
            } else if (result is ApiResult.Error) {
                invoiceState.postValue(UIState.Error(result.error, result.fullResponse))
            } else if (result is ApiResult.InternalError) {
                invoiceState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    /**
     * All ids go in a single repository call and give one outcome, so partial success across
     * orders cannot be told apart here.
     */
    fun invoicesAsync(orderIds: List<Int>) {
        viewModelScope.launch {
            invoicesState.postValue(UIState.Loading)
            val result = api.invoicesAsync(orderIds)
            if (result is ApiResult.Success) {
                invoicesState.postValue(UIState.Result(result.content))
            } else if (result is ApiResult.Error) {
                invoicesState.postValue(UIState.Error(result.error, result.fullResponse))
            } else if (result is ApiResult.InternalError) {
                invoicesState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    /**
     * The cancelled order comes back as OrderData in the Result.
     */
    fun cancelOrderAsync(orderId: Int) {
        viewModelScope.launch {
            cancelOrderState.postValue(UIState.Loading)
            val result = api.cancelOrderAsync(orderId)
            if (result is ApiResult.Success) {
                cancelOrderState.postValue(UIState.Result(result.content))
            } else if (result is ApiResult.Error) {
                cancelOrderState.postValue(UIState.Error(result.error, result.fullResponse))
            } else if (result is ApiResult.InternalError) {
                cancelOrderState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    /**
     * State here is shared with the paging coroutines; viewModelScope runs on the main dispatcher,
     * so calling this from the main thread keeps all these reads and writes on one thread.
     */
    fun getOpenPartialOrders() {
        orders.clear()
        // Raising the round first makes pages still loading from an earlier refresh drop their
        // results instead of adding them to the new list.
        openPartialRound += 1
        openPartialFailed = false
        openPartialOrdersState.postValue(UIState.Loading)
        for (request in openOrdersRequests) {
            // Both flags reset before loading, so a request left complete by the last round cannot
            // make the new round look finished early.
            request.complete = false
            request.pageNo = 1
            requestOpenAndPartialOrders(request)
        }
    }

    // Loads the request's orders page by page (50 per page); the collected orders are
    // posted once every open/partial request has completed.
    private fun requestOpenAndPartialOrders(request: OpenOrdersRequest) {
        // Read before launching; the recursive call for the next page reads the same round, since
        // nothing suspends between the staleness check and that call.
        val round = openPartialRound
        viewModelScope.launch {
            // Asks for page pageNo of this status with a fixed page size of 50, which the checks
            // below rely on to detect the last page.
            val result = api.ordersByActionAsync(request.status.value, request.pageNo, 50)
            // Stale response: a newer refresh has cleared orders and reset the requests, so
            // changing them here would corrupt the new round.
            if (round != openPartialRound) return@launch
            if (result is ApiResult.Success) {
                // A null page is treated like an empty one: this status has nothing more to load.
                if (result.content == null) {
                    request.complete = true
                    if (areOpenPartialRequestsComplete() && !openPartialFailed) {
                        openPartialOrdersState.postValue(UIState.Result(orders.toList()))
                    }
                } else {
                    orders.addAll(result.content!!)
                    if (!result.content!!.isEmpty()) {
                        if (result.content!!.size >= 50) {
                            request.pageNo += 1
                            requestOpenAndPartialOrders(request)
                        } else {
                            request.complete = true
                            // Only the status that finishes last posts. If Open completes while
                            // PartiallyPaid is still paging, nothing is posted until PartiallyPaid
                            // completes, and then the combined list goes out once.
                            if (areOpenPartialRequestsComplete() && !openPartialFailed) {
                                openPartialOrdersState.postValue(UIState.Result(orders.toList()))
                            }
                        }
                    } else {
                        request.complete = true
                        if (areOpenPartialRequestsComplete() && !openPartialFailed) {
                            openPartialOrdersState.postValue(UIState.Result(orders.toList()))
                        }
                    }
                }
            } else if (result is ApiResult.Error) {
                // A failed status counts as finished so a later refresh can ask again.
                request.complete = true
                // The other status may keep paging, but this flag stops its success post, so no
                // partial list is shown after an error.
                openPartialFailed = true
                // Each failing status posts its own error, so a round where both fail sends two
                // error states.
                openPartialOrdersState.postValue(UIState.Error(result.error, result.fullResponse))
            } else if (result is ApiResult.InternalError) {
                request.complete = true
                openPartialFailed = true
                openPartialOrdersState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    fun payCashAsync(orderId: Int, orderPaymentCash: OrderPaymentCash) {
        viewModelScope.launch {
            payCashState.postValue(UIState.Loading)
            // Paying cash goes through orderPayRepository, and the resulting Transaction is posted
            // instead of an updated order.
            val result = orderPayRepository.payCashAsync(orderId, orderPaymentCash)
            if (result is ApiResult.Success) {
                payCashState.postValue(UIState.Result(result.content))
            } else if (result is ApiResult.Error) {
                payCashState.postValue(UIState.Error(result.error, result.fullResponse))
            } else if (result is ApiResult.InternalError) {
                payCashState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    /**
     * Defaults load the first page of 40 popups; the caller pages by passing later pageNo values
     * and gets each page as a separate Result.
     */
    fun openPopupsAsync(pageNo: Int = 1, limit: Int = 40) {
        viewModelScope.launch {
            openPopupsState.postValue(UIState.Loading)
            val result = popupRepository.openPopupsAsync(pageNo, limit)
            if (result is ApiResult.Success) {
                openPopupsState.postValue(UIState.Result(result.content))
            } else if (result is ApiResult.Error) {
                openPopupsState.postValue(UIState.Error(result.error, result.fullResponse))
            } else if (result is ApiResult.InternalError) {
                openPopupsState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    fun popupByIdAsync(popupId: Int) {
        viewModelScope.launch {
            popupByIdState.postValue(UIState.Loading)
            // Single popup lookup; its stream is separate from the open-popups list, so both can
            // load at once.
            val result = popupRepository.popupByIdAsync(popupId)
            if (result is ApiResult.Success) {
                popupByIdState.postValue(UIState.Result(result.content))
            } else if (result is ApiResult.Error) {
                popupByIdState.postValue(UIState.Error(result.error, result.fullResponse))
            } else if (result is ApiResult.InternalError) {
                popupByIdState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    /**
     * Called after each status finishes; it returns true only when no request is pending, and with
     * the two fixed requests both must be done.
     */
    fun areOpenPartialRequestsComplete(): Boolean {
        for (request in openOrdersRequests) {
            if (!request.complete) {
                return false
            }
        }
        return true
    }

    fun storeSearchAsync(storeId: Int) {
        viewModelScope.launch {
            storeSearchState.postValue(UIState.Loading)
            // Looks up a store through the order repository; storeByIdAsync below posts its own
            // Store to a separate stream.
            val result = api.storeSearchAsync(storeId)
            if (result is ApiResult.Success) {
                storeSearchState.postValue(UIState.Result(result.content))
            } else if (result is ApiResult.Error) {
                storeSearchState.postValue(UIState.Error(result.error, result.fullResponse))
            } else if (result is ApiResult.InternalError) {
                storeSearchState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    fun customerAsync(customerId: Int) {
        viewModelScope.launch {
            customerState.postValue(UIState.Loading)
            // The Customer is posted as is; customerRewards is not set by this call.
            val result = customerRepository.customerAsync(customerId)
            if (result is ApiResult.Success) {
                customerState.postValue(UIState.Result(result.content))
            } else if (result is ApiResult.Error) {
                customerState.postValue(UIState.Error(result.error, result.fullResponse))
            } else if (result is ApiResult.InternalError) {
                customerState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    fun shippingRatesAsync(boutiqueId: Int) {
        viewModelScope.launch {
            shippingRatesState.postValue(UIState.Loading)
            // Shipping rates come from loginRepository keyed by boutiqueId and arrive as one list,
            // without paging.
            val result = loginRepository.shippingRatesAsync(boutiqueId)
            if (result is ApiResult.Success) {
                shippingRatesState.postValue(UIState.Result(result.content))
            } else if (result is ApiResult.Error) {
                shippingRatesState.postValue(UIState.Error(result.error, result.fullResponse))
            } else if (result is ApiResult.InternalError) {
                shippingRatesState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    fun storeByIdAsync(storeId: Int) {
        viewModelScope.launch {
            storeByIdState.postValue(UIState.Loading)
            // A second store lookup by id through the order repository, posted to storeByIdState
            // so its observers stay separate from those of storeSearchState.
            val result = api.storeByIdAsync(storeId)
            if (result is ApiResult.Success) {
                storeByIdState.postValue(UIState.Result(result.content))
            } else if (result is ApiResult.Error) {
                storeByIdState.postValue(UIState.Error(result.error, result.fullResponse))
            } else if (result is ApiResult.InternalError) {
                storeByIdState.postValue(UIState.InternalError(result.error))
            }
        }
    }
}
