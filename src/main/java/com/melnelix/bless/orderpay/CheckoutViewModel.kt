/*
 * Runs the checkout screen's server calls and holds the checkout's shared data. Each operation
 * pairs a public SingleLiveEvent with a method that launches a coroutine on viewModelScope. The
 * method posts Loading, awaits one repository call and maps its ApiResult onto the matching
 * UIState. Payments, voids, returns and image attachment go through OrderPayRepository, while
 * addresses, the order, popups and the store come from the other three repositories. The fields at
 * the end are plain state that the screens read and write; none of the launched coroutines touches
 * them.
 */
package com.melnelix.bless.orderpay

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnelix.bless.customer.CustomerRepository
import com.melnelix.bless.order.OrderRepository
import com.melnelix.bless.popup.PopupRepository
import com.gallelor.core.SingleLiveEvent
import com.gallelor.datamodel.AddressInfo
import com.gallelor.datamodel.ApiResult
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.CustomerAddress
import com.gallelor.datamodel.OrderData
import com.gallelor.datamodel.OrderPaymentCash
import com.gallelor.datamodel.OrderPaymentCheck
import com.gallelor.datamodel.OrderPaymentCreditCardSwipe
import com.gallelor.datamodel.OrderReturnCash
import com.gallelor.datamodel.OrderReturnCredit
import com.gallelor.datamodel.OrderReturnCreditFaps
import com.gallelor.datamodel.PayCreditCard
import com.gallelor.datamodel.PayCreditCardHandKeyToken
import com.gallelor.datamodel.Popup
import com.gallelor.datamodel.Store
import com.gallelor.datamodel.Transaction
import com.gallelor.datamodel.UIState
import java.math.BigDecimal
import kotlinx.coroutines.launch

/**
 * The ViewModel keeps no per-call bookkeeping, so calling the same method twice launches two
 * coroutines on one event. The event then receives Loading twice, and the results arrive in
 * whatever order the repository returns them.
 */
class CheckoutViewModel(
        private val api: OrderPayRepository,
        private val customerRepository: CustomerRepository,
        private val orderRepository: OrderRepository,
        private val popupRepository: PopupRepository
) : ViewModel() {

    /**
     * Backs checkoutStatus, which starts at Unknown. Nothing in this class moves it to another
     * value; only callers assign it.
     */
    enum class CheckoutStatus {
        Unknown,
        Failure,
        Success,
        SuccessNeedSignature
    }

    /**
     * The hand-keyed payment resolves to a PayCreditCard, whereas the swipe, cash, check and void
     * payments resolve to a Transaction, so observers of this event need their own handling.
     */
    val payCreditCardHandKeyState = SingleLiveEvent<UIState<PayCreditCard>>()
    fun payCreditCardHandKeyAsync(orderId: Int, payCreditCardHandKeyToken: PayCreditCardHandKeyToken){
        // Loading is posted inside the coroutine before the suspending call, so an observer sees
        // it ahead of any outcome for this launch.
        viewModelScope.launch { payCreditCardHandKeyState.postValue(UIState.Loading)
            // Error forwards both the error and fullResponse, while InternalError forwards only
            // the error, so an observer can inspect the raw response only in the Error case. Every
            // method below uses this same three-way mapping.
            when(val result = api.payCreditCardHandKeyAsync(orderId, payCreditCardHandKeyToken)) {
                is ApiResult.Success -> payCreditCardHandKeyState.postValue(UIState.Result(result.content))
                is ApiResult.Error -> payCreditCardHandKeyState.postValue(UIState.Error(result.error, result.fullResponse))
                is ApiResult.InternalError -> payCreditCardHandKeyState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    /**
     * This event is separate from payCreditCardHandKeyState, so a swipe result never reaches an
     * observer of hand-keyed payments, and the reverse also holds.
     */
    val payCreditCardSwipeState = SingleLiveEvent<UIState<Transaction>>()
    /**
     * The swipe data arrives already built in orderPaymentCreditCardSwipe. This method never reads
     * the ksn or encryptedTrack fields, so the caller must copy them in.
     */
    fun payCreditCardSwipeAsync(orderId: Int, orderPaymentCreditCardSwipe: OrderPaymentCreditCardSwipe){
        viewModelScope.launch { payCreditCardSwipeState.postValue(UIState.Loading)
            when(val result = api.payCreditCardSwipeAsync(orderId, orderPaymentCreditCardSwipe)) {
                is ApiResult.Success -> payCreditCardSwipeState.postValue(UIState.Result(result.content))
                is ApiResult.Error -> payCreditCardSwipeState.postValue(UIState.Error(result.error, result.fullResponse))
                is ApiResult.InternalError -> payCreditCardSwipeState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    /**
     * Unlike the other events, this one carries the Async suffix in its name.
     */
    val voidPaymentAsyncState = SingleLiveEvent<UIState<Transaction>>()
    /**
     * A void identifies a single payment by orderId and paymentId and yields that void's
     * Transaction.
     */
    fun voidPaymentAsync(orderId: Int, paymentId: Int){
        viewModelScope.launch { voidPaymentAsyncState.postValue(UIState.Loading)
            when(val result = api.voidPaymentAsync(orderId, paymentId)) {
                is ApiResult.Success -> voidPaymentAsyncState.postValue(UIState.Result(result.content))
                is ApiResult.Error -> voidPaymentAsyncState.postValue(UIState.Error(result.error, result.fullResponse))
                is ApiResult.InternalError -> voidPaymentAsyncState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    /**
     * The payload type is Void, so a Result here signals only success and its content carries no
     * usable data.
     */
    val attachPaymentImageState = SingleLiveEvent<UIState<Void>>()
    /**
     * The imageUrl parameter is passed straight to the repository and is independent of the
     * imageUrl LiveData field below.
     */
    fun attachPaymentImageAsync(orderId: Int, paymentId: Int, imageUrl: String){
        viewModelScope.launch { attachPaymentImageState.postValue(UIState.Loading)
            when(val result = api.attachPaymentImageAsync(orderId, paymentId, imageUrl)) {
                is ApiResult.Success -> attachPaymentImageState.postValue(UIState.Result(result.content))
                is ApiResult.Error -> attachPaymentImageState.postValue(UIState.Error(result.error, result.fullResponse))
                is ApiResult.InternalError -> attachPaymentImageState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    /**
     * The card, FAPS and cash returns each resolve to OrderData, the order as the server returns
     * it, rather than a Transaction.
     */
    val returnItemsCardState = SingleLiveEvent<UIState<OrderData>>()
    /**
     * A card return posts to this event. A FAPS return posts to returnItemsCreditFapsState, so an
     * observer must watch the event that matches the call it made.
     */
    fun returnItemsCardAsync(orderId: Int, orderReturnCredit: OrderReturnCredit){
        viewModelScope.launch { returnItemsCardState.postValue(UIState.Loading)
            when(val result = api.returnItemsCardAsync(orderId, orderReturnCredit)) {
                is ApiResult.Success -> returnItemsCardState.postValue(UIState.Result(result.content))
                is ApiResult.Error -> returnItemsCardState.postValue(UIState.Error(result.error, result.fullResponse))
                is ApiResult.InternalError -> returnItemsCardState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    val returnItemsCreditFapsState = SingleLiveEvent<UIState<OrderData>>()
    fun returnItemsCreditFapsAsync(orderId: Int, orderReturnCreditFaps: OrderReturnCreditFaps){
        viewModelScope.launch { returnItemsCreditFapsState.postValue(UIState.Loading)
            when(val result = api.returnItemsCreditFapsAsync(orderId, orderReturnCreditFaps)) {
                is ApiResult.Success -> returnItemsCreditFapsState.postValue(UIState.Result(result.content))
                is ApiResult.Error -> returnItemsCreditFapsState.postValue(UIState.Error(result.error, result.fullResponse))
                is ApiResult.InternalError -> returnItemsCreditFapsState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    /**
     * A cash return has its own event, so its outcome never mixes with a card or FAPS return.
     */
    val returnItemsCashState = SingleLiveEvent<UIState<OrderData>>()
    fun returnItemsCashAsync(orderId: Int, orderReturnCash: OrderReturnCash){
        viewModelScope.launch { returnItemsCashState.postValue(UIState.Loading)
            when(val result = api.returnItemsCashAsync(orderId, orderReturnCash)) {
                is ApiResult.Success -> returnItemsCashState.postValue(UIState.Result(result.content))
                is ApiResult.Error -> returnItemsCashState.postValue(UIState.Error(result.error, result.fullResponse))
                is ApiResult.InternalError -> returnItemsCashState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    /**
     * The cash and check payments use separate events even though both carry a Transaction.
     */
    val payCashState = SingleLiveEvent<UIState<Transaction>>()
    fun payCashAsync(orderId: Int, orderPaymentCash: OrderPaymentCash){
        viewModelScope.launch { payCashState.postValue(UIState.Loading)
            when(val result = api.payCashAsync(orderId, orderPaymentCash)) {
                is ApiResult.Success -> payCashState.postValue(UIState.Result(result.content))
                is ApiResult.Error -> payCashState.postValue(UIState.Error(result.error, result.fullResponse))
                is ApiResult.InternalError -> payCashState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    val payCheckState = SingleLiveEvent<UIState<Transaction>>()
    fun payCheckAsync(orderId: Int, orderPaymentCheck: OrderPaymentCheck){
        viewModelScope.launch { payCheckState.postValue(UIState.Loading)
            when(val result = api.payCheckAsync(orderId, orderPaymentCheck)) {
                is ApiResult.Success -> payCheckState.postValue(UIState.Result(result.content))
                is ApiResult.Error -> payCheckState.postValue(UIState.Error(result.error, result.fullResponse))
                is ApiResult.InternalError -> payCheckState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    /**
     * The loaded result is typed as one CustomerAddress rather than a list, both here and for the
     * save below.
     */
    val customerAddressesState = SingleLiveEvent<UIState<CustomerAddress>>()
    fun customerAddressesAsync(customerId: Int){
        viewModelScope.launch { customerAddressesState.postValue(UIState.Loading)
            when(val result = customerRepository.customerAddressesAsync(customerId)) {
                is ApiResult.Success -> customerAddressesState.postValue(UIState.Result(result.content))
                is ApiResult.Error -> customerAddressesState.postValue(UIState.Error(result.error, result.fullResponse))
                is ApiResult.InternalError -> customerAddressesState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    val saveCustomerAddressState = SingleLiveEvent<UIState<CustomerAddress>>()
    /**
     * Saving posts to saveCustomerAddressState, not customerAddressesState, so observers of the
     * loaded address are not notified of the save.
     */
    fun saveCustomerAddressAsync(customerId: Int, customerAddress: CustomerAddress){
        viewModelScope.launch { saveCustomerAddressState.postValue(UIState.Loading)
            when(val result = customerRepository.saveCustomerAddressAsync(customerId, customerAddress)) {
                is ApiResult.Success -> saveCustomerAddressState.postValue(UIState.Result(result.content))
                is ApiResult.Error -> saveCustomerAddressState.postValue(UIState.Error(result.error, result.fullResponse))
                is ApiResult.InternalError -> saveCustomerAddressState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    /**
     * The result is only posted to this event; it is not copied into the orderData field.
     */
    val orderByOrderIdState = SingleLiveEvent<UIState<OrderData>>()
    fun orderByOrderIdAsync(orderId: Int){
        viewModelScope.launch { orderByOrderIdState.postValue(UIState.Loading)
            when(val result = orderRepository.orderByOrderIdAsync(orderId)) {
                is ApiResult.Success -> orderByOrderIdState.postValue(UIState.Result(result.content))
                is ApiResult.Error -> orderByOrderIdState.postValue(UIState.Error(result.error, result.fullResponse))
                is ApiResult.InternalError -> orderByOrderIdState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    /**
     * Like orderByOrderIdState and storeByIdState, this event is not written back into a field.
     * Callers must store any value they need themselves.
     */
    val openPopupsState = SingleLiveEvent<UIState<List<Popup>>>()
    /**
     * Calling with no arguments fetches page 1 with a limit of 40.
     */
    fun openPopupsAsync(pageNo: Int = 1, limit: Int = 40){
        viewModelScope.launch { openPopupsState.postValue(UIState.Loading)
            when(val result = popupRepository.openPopupsAsync(pageNo, limit)) {
                is ApiResult.Success -> openPopupsState.postValue(UIState.Result(result.content))
                is ApiResult.Error -> openPopupsState.postValue(UIState.Error(result.error, result.fullResponse))
                is ApiResult.InternalError -> openPopupsState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    /**
     * The store is fetched through orderRepository, not through a repository of its own.
     */
    val storeByIdState = SingleLiveEvent<UIState<Store>>()
    fun storeByIdAsync(storeId: Int){
        viewModelScope.launch { storeByIdState.postValue(UIState.Loading)
            when(val result = orderRepository.storeByIdAsync(storeId)) {
                is ApiResult.Success -> storeByIdState.postValue(UIState.Result(result.content))
                is ApiResult.Error -> storeByIdState.postValue(UIState.Error(result.error, result.fullResponse))
                is ApiResult.InternalError -> storeByIdState.postValue(UIState.InternalError(result.error))
            }
        }
    }

    // Data
    var store: Store? = null
    /**
     * store, customer and orderData are plain nullable vars, so they stay null until a screen
     * assigns them and changing them notifies no observer.
     */
    var customer: Customer? = null
    var orderData: OrderData? = null

    /**
     * Defaults to false until a caller records the permission result; nothing in this class checks
     * it.
     */
    var haveDevicePermissions: Boolean = false

    /**
     * BigDecimal keeps the amount exact. Starting at ZERO rather than null means a read before
     * assignment yields 0, not an exception.
     */
    var amount: BigDecimal = BigDecimal.ZERO

    /**
     * ksn, encryptedTrack, cardToken and imageUrl start as empty strings, not null, so their
     * initial value is non-null.
     */
    val ksn: MutableLiveData<String> = MutableLiveData<String>("")
    val encryptedTrack: MutableLiveData<String> = MutableLiveData<String>("")
    val cardToken: MutableLiveData<String> = MutableLiveData<String>("")
    val imageUrl: MutableLiveData<String> = MutableLiveData<String>("")

    /**
     * Starts with a default-constructed AddressInfo, so observers receive an object before any
     * address is chosen.
     */
    val addressInfo: MutableLiveData<AddressInfo> = MutableLiveData<AddressInfo>(AddressInfo())

    /**
     * Unlike the plain vars above, this is observable, so status changes reach any screen watching
     * it.
     */
    val checkoutStatus: MutableLiveData<CheckoutStatus> = MutableLiveData<CheckoutStatus>(CheckoutStatus.Unknown)

    /**
     * Starts at Int.MIN_VALUE rather than 0 until assigned, so code that reads it can compare
     * against that value to tell whether anything has been assigned.
     */
    var popupId: Int = Int.MIN_VALUE

}
