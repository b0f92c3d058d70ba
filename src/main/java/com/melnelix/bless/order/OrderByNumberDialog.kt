/*
 * Shows a dialog where an order number is typed or spoken, fetches that order and shows a short
 * summary, then opens the order's detail screen on request. A search parses the text into orderId
 * and asks the shared OrderViewModel for the order. The order observer then asks for the order's
 * customer if it has a customer id, otherwise for its transfer store if it has one, otherwise it
 * shows the order as it is. The customer and store observers fill the customer and store fields
 * and redraw through updateUi. A pending voice Order command runs a search when the view is
 * created, and updateUi opens the details by itself once a customer or store has loaded.
 */
package com.melnelix.bless.order

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.melnelix.bless.R
import com.melnelix.bless.databinding.DialogOrderNumberBinding
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.showAlertWithClose
import com.gallelor.controls.showIf
import com.gallelor.controls.trimText
import com.gallelor.core.BaseActivity
import com.gallelor.core.BaseDialog
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.OrderInfo
import com.gallelor.datamodel.Store
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.CustomerSort
import com.gallelor.services.NoConnectivityException
import com.gallelor.services.VoiceCommand
import com.gallelor.services.VoiceParser
import com.gallelor.services.throwableToThrowableStatus
import java.math.BigDecimal
import java.text.NumberFormat
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class OrderByNumberDialog : BaseDialog()
{
    /**
     * Holds the view binding only between onCreateView and onDestroyView; binding throws if it is
     * read outside that window.
     */
    private var _binding: DialogOrderNumberBinding? = null
    private val binding get() = _binding!!
    private val voiceParser by inject<VoiceParser>()
    /**
     * Last number that parsed in searchForOrder, starting at -1; the "not found" alerts and
     * subtitle use it.
     */
    var orderId = -1
    /**
     * Filled by the customer lookup and cleared when a found order has neither a customer id nor a
     * transfer store id; used for the title of non-transfer orders.
     */
    var customer: Customer? = null
    var order: OrderInfo? = null
    /**
     * Filled by the store lookup; used for the title of transfer orders.
     */
    var store: Store? = null

    /**
     * Scoped to the host activity, so the dialog observes state that the activity's view model
     * holds.
     */
    private val orderViewModel: OrderViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogOrderNumberBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.OrderById))

        binding.apply {
            cancelButton
                .setOnClickListener {
                    // The throttle keeps rapid repeated taps from running the action several
                    // times.
                    codeThrottle
                            .throttle {
                                dismissAllowingStateLoss()
                            }
                }
            searchButton
                    .setOnClickListener {
                        codeThrottle
                                .throttle {
                                    // Blank input does nothing, so no request or alert is made for
                                    // an empty field.
                                    val searchData = searchText.trimText()
                                    if (searchData.isNotBlank()) {
                                        searchForOrder(searchData)
                                    }
                                }
                    }

            // Only editor actions that come with a key-down event, or with no KeyEvent (the
            // on-screen keyboard's action key), start a search. True is returned only when a
            // search was started.
            searchText
                    .setOnEditorActionListener { _, actionId, event ->
                        if ((actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) &&
                                (event == null || event.action == KeyEvent.ACTION_DOWN)) {
                            val searchData = searchText.trimText()
                            if (searchData.isNotBlank()) {
                                searchForOrder(searchData)
                                true
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    }

            detailsButton
                    .setOnClickListener {
                        codeThrottle
                                .throttle {
                                    showDetail()
                                }
                    }


            // Draws the empty placeholder state and then hides the progress bar. showDetail stays
            // harmless while no order is loaded because it checks order first.
            updateUi()
            updateProgress(false)


            // Each unprocessed voice Order command fills the field and starts a search with its
            // first data item. The command is marked processed only in updateUi, when the details
            // are opened.
            voiceParser
                    .voiceActions
                    .forEach { action ->
                        if (action.command == VoiceCommand.Order && !action.isProcessed) {
                            searchText.setText(action.data[0])
                            searchForOrder(action.data[0])
                        }
                    }

            showKeyboard(searchText)
        }

        // orderByOrderIdState is the first stage of a lookup; its result decides whether a
        // customer or a store request follows.
        orderViewModel
                .orderByOrderIdState
                .observe(this, {
                    when (it) {
                        is UIState.Loading -> {
                            // The progress bar stays visible through the follow-up customer or
                            // store request, because those observers ignore Loading and only hide
                            // it on a result or an error.
                            updateProgress(true)
                        }

                        is UIState.Result -> {
                            order = it.data?.orderInfo

                            val foundOrder = order
                            if (foundOrder != null) {
                                // requestCustomer returns Unit, so each let yields a non-null
                                // value and the elvis runs only when the id before it is null. A
                                // customer id therefore wins over a transfer store id, and only
                                // one follow-up request is made.
                                foundOrder
                                        .orderCustomerId?.let {
                                            requestCustomer(it)
                                        }
                                        ?: foundOrder.transferToStoreId?.let {
                                            requestStore(it)
                                        }
                                        ?: run {
                                            // With no follow-up request, any customer or store
                                            // from an earlier search is cleared so the title does
                                            // not show stale data.
                                            customer = null
                                            store = null
                                            updateProgress(false)
                                            updateUi()
                                        }
                            } else {
                                // A result with no orderInfo is reported with the number the user
                                // searched for.
                                updateProgress(false)

                                context?.apply {
                                    showAlertWithClose(R.string.sales_find_orders, getString(R.string.sales_error_search_order_number_format, orderId))
                                }
                            }
                        }
                        is UIState.Error -> {
                            updateProgress(false)

                            order = null

                            // A client error response is shown as "order not found"
                            if (it.fullResponse?.code() in 400..499) {
                                updateUi(orderId, true)
                            } else {
                                updateUi()

                                (activity as? BaseActivity)?.apply {
                                    // The !! assumes every Error state carries its HTTP response.
                                    showServerErrorAlert(it.fullResponse!!, R.string.sales_find_orders)
                                }
                            }
                        }
                        is UIState.InternalError -> {
                            updateProgress(false)

                            order = null

                            updateUi()

                            when (it.exception) {
                                is NoConnectivityException -> {
                                    context?.apply {
                                        showAlertWithClose(R.string.sales_find_orders, getString(R.string.error_no_network_connection))
                                    }
                                }
                            }
                        }
                    }
                })

        // Second stage for non-transfer orders: the customer's name becomes the dialog title.
        orderViewModel
                .customerState
                .observe(this, {
                    when (it) {
                        is UIState.Loading -> {}
                        is UIState.Result -> {
                            updateProgress(false)

                            customer = it.data
                            updateUi()
                        }
                        is UIState.Error -> {
                            updateProgress(false)

                            // Clearing order disables the details button in updateUi, so a failed
                            // customer lookup leaves nothing to open.
                            order = null

                            updateUi()

                            // apiErrorParse reads the error body of the failed response, again
                            // assumed to be non-null; the result is only logged.
                            val error = commonRepository.apiErrorParse(it.fullResponse!!)
                            // Skips building the log string when no Timber tree is planted.
                            if (Timber.treeCount != 0) {
                                Timber.d("Error code is ${error.errorCode} and message is ${error.message}")
                            }

                            context?.apply {
                                showAlertWithClose(R.string.sales_find_orders, getString(R.string.sales_error_search_order_number_format, orderId))
                            }
                        }
                        is UIState.InternalError -> {
                            updateProgress(false)

                            order = null
                            updateUi()

                            // throwableToThrowableStatus receives the analytics instance and a
                            // screen value and returns a status whose logError decides whether an
                            // extra exception event is sent. It is null when the dialog has no
                            // context.
                            val status = context?.let { ctx ->
                                throwableToThrowableStatus(ctx, it.exception, analytics, AnalyticScreen.RetailerById)
                            }

                            if (status?.logError == true) {
                                analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Customer -> ${status.errorText}: ${it.exception.message}"))
                            }

                            context?.apply {
                                showAlertWithClose(R.string.sales_find_orders, getString(R.string.sales_error_search_order_number_format, orderId))
                            }
                        }
                    }
                })

        // Second stage for transfer orders: the store's name becomes the dialog title.
        orderViewModel
                .storeByIdState
                .observe(this, {
                    when (it) {
                        is UIState.Loading -> {}
                        is UIState.Result -> {
                            updateProgress(false)
                            store = it.data
                            updateUi()
                        }
                        is UIState.Error -> {
                            updateProgress(false)

                            // Unlike the customer error path, order is kept here and updateUi is
                            // not called.
                            analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Store -> Store: ${order?.transferToStoreId}  Order: ${order?.orderId}"))

                            context?.apply {
                                showAlertWithClose(R.string.sales_find_orders, getString(R.string.sales_error_search_order_number_format, order?.orderId))
                            }
                        }
                        is UIState.InternalError -> {
                            updateProgress(false)

                            updateProgress(false)

                            val status = context?.let { ctx ->
                                throwableToThrowableStatus(ctx, it.exception, analytics, AnalyticScreen.RetailerById)
                            }

                            if (status?.logError == true) {
                                analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Store -> ${status.errorText}"))
                            }
                            // The stack trace is printed and the exception's own message is shown,
                            // falling back to a generic string when the message is null.
                            it.exception.printStackTrace()

                            context?.apply {
                                showAlertWithClose(R.string.sales_find_orders, it.exception.message
                                        ?: getString(R.string.order_error_unable_to_get))
                            }
                        }
                    }
                })
    }

    /**
     * Does nothing while order is null. Otherwise it closes the dialog first and then starts
     * OrderDetailsActivity with the order id and a transfer flag. The flag is true exactly when
     * transferToStoreId is set, for example null gives false.
     */
    private fun showDetail() {
        order?.let { order ->
            hideKeyboard()
            dismissAllowingStateLoss()

            activity?.apply {
                startActivity<OrderDetailsActivity>("orderDetailOrderId" to order.orderId,
                        "orderDetailIsTransfer" to (order.transferToStoreId != null))
            }
        }
    }

    /**
     * toInt throws for non-numeric or out-of-range text, such as "12a" or "99999999999", and the
     * catch shows a format alert. orderId is assigned only after a successful parse, so a failed
     * search leaves the previous value. For example, "1234" sets orderId to 1234 and requests
     * order 1234.
     */
    private fun searchForOrder(orderData: String) {
        try {
            orderId = orderData.toInt()
            requestOrder(orderId)
        } catch (ex: Exception) {
            context?.apply {
                showAlertWithClose(R.string.sales_find_orders, getString(R.string.sales_error_order_number_format, orderData))
            }
        }
    }

    /**
     * Reopens the keyboard on the search field each time the dialog comes back to the foreground.
     */
    override fun onResume() {
        showKeyboard(binding.searchText)
        super.onResume()
    }

    /**
     * With notFound true, only the title and the searched id are shown, and status and amount are
     * blanked. Otherwise the summary is drawn from order, customer and store, or placeholders are
     * shown when there is no order.
     */
    private fun updateUi(orderId: Int = -1, notFound: Boolean = false) {
        // The details button follows whether an order is loaded, but a later updateProgress(false)
        // enables it again.
        binding.detailsButton.isEnabled = order != null

        if (notFound) {
            binding.apply {
                title.text = getString(R.string.order_not_found)
                subtitle.text = getString(R.string.pop_up_label_order_id_format, orderId)
                status.text = ""
                amount.text = ""
            }
        } else {
            binding.apply {
                order?.let {
                    // For a transfer the title is the store name, or the guest label until the
                    // store has loaded or when it has no name.
                    if (it.orderIsTransfer) {
                        title.text = store?.storeName ?: getString(R.string.pop_up_label_guest)
                    } else {
                        // getOrElse guards against a stored ordinal outside the enum, falling back
                        // to FirstName; for example, a saved value of 99 gives FirstName.
                        val customerSortSaved = CustomerSort.values().getOrElse(prefManager.intPref("customerSortKey", CustomerSort.FirstName.ordinal)) { CustomerSort.FirstName }
                        // The second argument is false only when the saved sort is LastName. Until
                        // the customer loads, the title becomes null.
                        title.text = customer?.customerName(getString(R.string.pop_up_label_guest), customerSortSaved != CustomerSort.LastName)
                    }
                    subtitle.text = getString(R.string.pop_up_label_order_id_format, order?.orderId)
                    status.text = getString(order?.orderStatus?.displayId ?: R.string.not_available)
                    // A missing grand total is shown as a formatted zero.
                    amount.text = (order?.orderGrandTotalAmount ?: BigDecimal(0.0)).formatCurrency()

                    // Auto-opening waits for a customer or store, so it never fires for an order
                    // with neither.
                    if (store != null || customer != null) {
                        voiceParser
                                .voiceActions
                                .forEach { action ->
                                    if (action.command == VoiceCommand.Order && !action.isProcessed) {
                                        // Marked processed before showDetail so the same voice
                                        // command cannot reopen the details or search again.
                                        action.isProcessed = true
                                        showDetail()
                                    }
                                }
                    }
                }

                ?: run {
                    title.text = getString(R.string.not_available)
                    subtitle.text = getString(R.string.not_available)
                    status.text = getString(R.string.not_available)
                    // Formats zero with the device locale's default currency format rather than
                    // formatCurrency.
                    amount.text = NumberFormat.getCurrencyInstance().format(0)
                    return
                }
            }
        }

        // After 250 ms the field is focused and its text selected, so a new number overwrites the
        // old one. _binding is read nullably because the view may be destroyed during the delay.
        binding.searchText.postDelayed({
                                           _binding?.apply {
                                               searchText.requestFocus()
                                               searchText.selectAll()
                                           }
                                       }
                , 250)

    }

    /**
     * Showing progress disables both the search and details buttons, and hiding it enables both,
     * whether or not an order is loaded.
     */
    private fun updateProgress(visible: Boolean) {
        binding.apply {
            progressBar.showIf(visible)
            (!visible).also {
                detailsButton.isEnabled = it
                searchButton.isEnabled = it
            }
        }
    }

    /**
     * Results arrive through the orderByOrderIdState observer in onViewCreated, not through a
     * return value.
     */
    private fun requestOrder(orderId: Int) {
        orderViewModel.orderByOrderIdAsync(orderId)
    }

    /**
     * Answered through the customerState observer.
     */
    private fun requestCustomer(customerId: Int) {
        orderViewModel.customerAsync(customerId)
    }

    /**
     * Answered through the storeByIdState observer.
     */
    private fun requestStore(storeId:Int){
        orderViewModel.storeByIdAsync(storeId)
    }
}
