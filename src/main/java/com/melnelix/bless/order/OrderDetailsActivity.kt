/*
 * Shows one order or transfer, loaded by the id in the launching intent, and lets the user act on
 * it: cancel, check out, complete with a zero cash payment, return, ship, edit, and send an
 * invoice, invoice link or receipt. Each request goes through OrderViewModel, and its LiveData
 * states are handled in setupObservers, where Result branches update fields, redraw the list or
 * navigate away. Loading the order starts a customer or store request plus a popup request, and
 * loading flags hold back createTable until those replies have arrived. EventBus subscriptions let
 * payment, checkout, return, popup and customer screens mark the order for reload on resume, ask
 * for a receipt or refresh it. Large objects go to other screens as JSON rows in the cache
 * database's string-parameter table, and only the insert key travels in the intent.
 */
package com.melnelix.bless.order

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback

import com.afollestad.materialdialogs.MaterialDialog
import com.melnelix.bless.GlideApp
import com.melnelix.bless.R
import com.melnelix.bless.customer.CustomerDetailsActivity
import com.melnelix.bless.databinding.ActivityOrderDetailsBinding
import com.melnelix.bless.orderpay.CheckoutActivity
import com.melnelix.bless.orderpay.ReturnActivity
import com.melnelix.bless.payment.PaymentDetailsActivity
import com.melnelix.bless.popup.PopupAlbumDetailsActivity
import com.melnelix.bless.popup.PopupDetailsActivity
import com.melnelix.bless.popup.PopupEditActivity
import com.gallelor.controls.MessageAdapter
import com.gallelor.controls.ProgressAdapter
import com.gallelor.controls.iconForDialog
import com.gallelor.controls.isNetworkConnected
import com.gallelor.controls.showAlertWithClose
import com.gallelor.controls.toastCentered
import com.gallelor.controls.viewsVisibility
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.CreateOrderInfo
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.OrderData
import com.gallelor.datamodel.OrderItem
import com.gallelor.datamodel.OrderPaymentCash
import com.gallelor.datamodel.Popup
import com.gallelor.datamodel.ShipmentInfo
import com.gallelor.datamodel.Store
import com.gallelor.datamodel.StringParameter
import com.gallelor.datamodel.UIState
import com.gallelor.datamodel.consolidatedInventory.ItemOrder
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticResult
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticType
import com.gallelor.services.AnalyticValue
import com.gallelor.services.BackStackItem
import com.gallelor.services.CacheDatabase
import com.gallelor.services.CheckoutCompleteEvent
import com.gallelor.services.ClipboardService
import com.gallelor.services.CustomerDeletedEvent
import com.gallelor.services.CustomerNoteCountEvent
import com.gallelor.services.CustomerUpdatedEvent
import com.gallelor.services.NavigationEvent
import com.gallelor.services.NavigationTarget
import com.gallelor.services.OrderCancelledEvent
import com.gallelor.services.OrderPaymentsMadeEvent
import com.gallelor.services.OrderReturnedEvent
import com.gallelor.services.PayCashEvent
import com.gallelor.services.PayCheckEvent
import com.gallelor.services.PayCouponEvent
import com.gallelor.services.PayCreditCardEvent
import com.gallelor.services.PopupCreatedEvent
import com.gallelor.services.PopupRefreshEvent
import com.gallelor.services.showNoNetworkAlert

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

/**
 * Implements the adapter's listener so taps on rows arrive in onOrderAction and the click
 * callbacks. It also implements OrderShipDialog.OrderShipSelected so a ship dialog can report the
 * chosen carrier and tracking back through onOrderShipSelected.
 */
class OrderDetailsActivity :
    BaseActivity(AnalyticScreen.OrderDetails, "order_details", false, true),
    OrderDetailsAdapter.OrderDetailListener,
    OrderShipDialog.OrderShipSelected
{
    // Holds serialized order, customer and item JSON for hand-off. Each insert returns a key, and
    // the receiving activity is started with that key instead of the full object.
    val database: CacheDatabase by inject()
    private val clipboardService: ClipboardService by inject()
    // Receives the popup loaded for this order, so other screens that use the same injected object
    // see it.
    private val createOrderInfo: CreateOrderInfo by inject()

    private val viewModel: OrderViewModel by viewModel()
    // Pages of open popups are gathered here while a return is being prepared. The list is cleared
    // and the page counter reset to 1 each time ReturnOrder starts, so earlier results never mix
    // in.
    private val openPopups: MutableList<Popup> = mutableListOf()
    private var openPopUpRequestPage = 1

    private lateinit var binding: ActivityOrderDetailsBinding
    private lateinit var backPressedCallback: OnBackPressedCallback

    private lateinit var progressAdapter : ProgressAdapter
    private lateinit var messageAdapter : MessageAdapter

    // The latest loaded order. Most actions dereference it and its orderInfo with !!, so they
    // assume an order has loaded before any row can be tapped.
    var orderData: OrderData? = null
    private var store: Store? = null
    private var customer: Customer? = null
    private var popup: Popup? = null

    // Set only in setOrderResult, when the order has no customer id but has a transferToStoreId.
    // It chooses the transfer wording in cancelOrder and the store extras in editOrder. The
    // PARAM_IS_TRANSFER extra changes only the title.
    private var isTransfer = false
    // Comes from the intent, where 0 means no order was given. onReturnCompleteEvent replaces it
    // with the new return order's id, and shipment calls use this field rather than orderData's
    // id.
    private var orderId = 0

    // orderIsLoading stops requestOrder from sending a second request while one is in flight. The
    // other three flags go true on their Loading state and false on Result or Error, and the table
    // is built only when all three are false.
    private var orderIsLoading = false
    private var storeIsLoading = false
    private var customerIsLoading = false
    private var popupIsLoading = false

    // Set after a zero cash payment succeeds. The next setOrderResult clears it and sends one
    // receipt, so the receipt follows the reloaded order.
    private var sendReceiptOnRefresh = false
    // Set by payment events for this order while another screen is in front. onResume then reloads
    // the order once, but only if orderData is present.
    private var refreshOnShow = false

    // A per-instance timestamp tag. It is handed to PopupEditActivity and checked in
    // onPopupCreatedEvent, so only the instance that asked for a new popup goes on to create the
    // return.
    private var originatingObject: String = System.currentTimeMillis().toString()
    // Page size threshold for open popups. A page with 40 or more entries makes the observer fetch
    // the next page; a shorter page ends the paging.
    private var limit : Int = 40

    // Intent keys used to open this screen, including by showOrder.
    companion object {
        const val PARAM_ORDER_ID = "orderDetailOrderId"
        const val PARAM_IS_TRANSFER = "orderDetailIsTransfer"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Finishing here happens before bus registration, which is why onDestroy ignores
        // unregister failures.
        if (isSignedOut()) {
            finish()
            return
        }

        // If registration throws, the screen finishes, because the payment, checkout and return
        // events it relies on could not reach it.
        try {
            bus.register(this)
        } catch (e: Exception) {
            // Logs only when a Timber tree is planted; the stack trace is printed either way.
            if (Timber.treeCount != 0) {
                Timber.e("$analyticScreen failed to launch $e")
            }
            e.printStackTrace()
            finish()
            return
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))

        // messageAdapter shows the server error text when there is no network, and progressAdapter
        // fills the list while data loads. createTable replaces both with the real adapter.
        messageAdapter = MessageAdapter(getString(R.string.order_error_server))
        progressAdapter = ProgressAdapter(getString(R.string.order_detail_progress))

        binding.swipeRefresh.setOnRefreshListener {
            refreshData(AnalyticEvent.Swipe)
        }

        // With no id extra, orderId stays 0. The title is not set, no request is sent, nothing is
        // pushed on the back stack, and refreshData only stops the spinner.
        orderId = intent.getIntExtra(PARAM_ORDER_ID, 0)
        if (orderId != 0) {
            // The intent flag sets only the initial title. setOrderResult switches to the transfer
            // title if the loaded order turns out to be a transfer.
            if (intent.getBooleanExtra(PARAM_IS_TRANSFER, false)) {
                supportActionBar?.title = getString(R.string.order_title_transfer_format, orderId)
            } else {
                supportActionBar?.title = getString(R.string.order_title_order_format, orderId)
            }

            binding.recyclerView.adapter = progressAdapter

            analytics.sendEvent(AnalyticEvent.Info, AnalyticValue(AnalyticKey.Type, "Order Id: $orderId"))
            requestOrder(orderId)

            // Lets other screens find this order through isItemOnStack. onDestroy pops only when
            // orderId is non-zero, which matches the condition for this push.
            backStackManager.push(BackStackItem(analyticScreen, orderId))
        }

        // The zoom overlay starts hidden; onItemImageClicked shows it.
        viewsVisibility(View.GONE, binding.zoomLayout, binding.zoomImage, binding.imageTitle)

        // Returning true consumes every touch on the overlay, so taps do not fall through to the
        // order list underneath.
        binding.zoomLayout.setOnTouchListener {v, event ->
            true
        }

        setupObservers()

        // Starts disabled so back works normally. onItemImageClicked enables it; the next back
        // press hides the overlay and disables the callback again, so a later back press leaves
        // the screen.
        backPressedCallback = onBackPressedDispatcher.addCallback(this, false) {
            viewsVisibility(View.GONE, binding.zoomLayout, binding.zoomImage, binding.imageTitle)
            this.isEnabled = false
        }
    }

    // Uses the base activity menu with the help item hidden.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.base_activity, menu)
        updateMenuIcons(menu)
        menu.findItem(R.id.helpAction)?.isVisible = false
        return true
    }

    // Each observer handles the four UIState cases. Most alerts are shown only while the activity
    // is neither destroyed nor finishing, so a late reply does not open a dialog on a closing
    // screen.
    private fun setupObservers() {
        // Pages through open popups for a return. Each Result appends its page. A page at or above
        // limit asks for the next page and keeps the progress dialog up. A short or empty page
        // hides the dialog and calls returnOrder. For example, pages of 40, 40 and 5 make three
        // requests and leave 85 popups.
        viewModel.openPopupsState.observe(this) {
            when (it) {
                is UIState.Loading -> showProgressDialog(R.string.pop_up_progress)
                is UIState.Result -> {
                    it.data?.let { it ->
                        openPopups.addAll(it)

                        // refund is true only when another page has been requested, which defers
                        // returnOrder to a later Result.
                        var refund = false
                        if (it.isNotEmpty()) {
                            refund = if (it.size >= limit) {
                                this.openPopUpRequestPage++
                                this.viewModel.openPopupsAsync(this.openPopUpRequestPage)
                                true
                            } else {
                                false
                            }
                        }

                        if (!refund) {
                            hideProgressDialog()
                            returnOrder()
                        }
                    }
                }
                is UIState.Error -> {
                    hideProgressDialog()
                    showServerErrorAlert(it.fullResponse!!, R.string.pop_up_title)
                }
                is UIState.InternalError -> {
                    hideProgressDialog()
                    showRequestException(it.exception, R.string.pop_up_title, "Open pop-ups")
                }
            }
        }

        // The popup is kept for the table title and the return flow. An InternalError still builds
        // the table, where createTable falls back to the popup id for the name, while a server
        // Error leaves the list as it was.
        viewModel.popupByIdState.observe(this) {
            when (it) {
                is UIState.Loading -> {
                    popupIsLoading = true
                }
                is UIState.Result -> {
                    popup = it.data

                    this.createOrderInfo.orderPopup = popup
                    popupIsLoading = false
                    createTableWhenComplete()
                }
                is UIState.Error -> {
                    popupIsLoading = false
                    if (!isDestroyed && !isFinishing) {
                        showServerErrorAlert(it.fullResponse!!, R.string.order_title_order_detail)
                    }
                }
                is UIState.InternalError -> {
                    popupIsLoading = false
                    createTable()
                }
            }
        }

        // A zero cash payment completes the order. On success the popup screen is told to refresh,
        // the receipt is flagged for after reload, and the order is requested again. Nothing
        // follows if orderData or its orderInfo is missing.
        viewModel.payCashState.observe(this) {
            when (it) {
                is UIState.Loading -> {
                    showProgressDialog(R.string.pay_progress)
                }
                is UIState.Result -> {
                    hideProgressDialog()
                    this.orderData?.let { data ->
                        data.orderInfo?.let { info ->
                            bus.post(PopupRefreshEvent(info.orderPopupId))

                            this.sendReceiptOnRefresh = true
                            requestOrder(info.orderId)
                        }
                    }
                }
                is UIState.Error -> {
                    hideProgressDialog()
                    if (!isDestroyed && !isFinishing)
                        showServerErrorAlert(it.fullResponse!!, R.string.order_title_complete_order)
                }
                is UIState.InternalError -> {
                    hideProgressDialog()
                    if (!isDestroyed && !isFinishing) {
                        hideProgressDialog()
                        showRequestException(it.exception, R.string.order_title_complete_order, "Order zero cash -> Order Id ${orderData?.orderInfo?.orderId}")
                    }
                }
            }
        }

        // The add-shipment reply carries the updated order, which replaces orderData directly. No
        // second order request is needed before redrawing.
        viewModel.addShipmentState.observe(this) {
            when (it) {
                is UIState.Loading -> {
                    showProgressDialog(R.string.order_shipment_progress)
                }
                is UIState.Result -> {
                    hideProgressDialog()

                    this.orderData = it.data
                    bus.post(PopupRefreshEvent(this.orderData!!.orderInfo!!.orderPopupId))
                    createTableWhenComplete()
                }
                is UIState.Error -> {
                    hideProgressDialog()
                    if (!isDestroyed && !isFinishing)
                        showServerErrorAlert(it.fullResponse!!, R.string.order_title_complete_order)
                }
                is UIState.InternalError -> {
                    hideProgressDialog()
                    if (!isDestroyed && !isFinishing) {
                        hideProgressDialog()
                        showRequestException(it.exception, R.string.order_title_complete_order, "Order add shipment -> Order Id $orderId")
                    }
                }
            }
        }

        // Same handling as add: the returned order replaces orderData, the popup is refreshed and
        // the table redrawn.
        viewModel.updateShipmentState.observe(this) {
            when (it) {
                is UIState.Loading -> {
                    showProgressDialog(R.string.order_shipment_progress)
                }
                is UIState.Result -> {
                    hideProgressDialog()

                    this.orderData = it.data
                    bus.post(PopupRefreshEvent(this.orderData!!.orderInfo!!.orderPopupId))
                    createTableWhenComplete()
                }
                is UIState.Error -> {
                    hideProgressDialog()
                    if (!isDestroyed && !isFinishing)
                        showServerErrorAlert(it.fullResponse!!, R.string.order_title_complete_order)
                }
                is UIState.InternalError -> {
                    hideProgressDialog()
                    if (!isDestroyed && !isFinishing) {
                        hideProgressDialog()
                        showRequestException(it.exception, R.string.order_title_complete_order, "Order add shipment -> Order Id $orderId")
                    }
                }
            }
        }

        // Errors clear orderIsLoading so a swipe or a later event can request the order again.
        // Only InternalError also stops the swipe spinner here.
        viewModel.orderByOrderIdState.observe(this) {
            when (it) {
                is UIState.Loading -> {
                    orderIsLoading = true
                }
                is UIState.Result -> {
                    setOrderResult(it.data)
                }
                is UIState.Error -> {
                    orderIsLoading = false
                    if (!isDestroyed && !isFinishing)
                        showServerErrorAlert(it.fullResponse!!, R.string.order_title_order_detail)
                }
                is UIState.InternalError -> {
                    orderIsLoading = false
                    if (!isDestroyed && !isFinishing) {
                        binding.swipeRefresh.isRefreshing = false

                        showRequestException(it.exception, R.string.order_title_order_detail, "Order -> OrderId $orderId")
                    }
                }
            }
        }

        // The returned invoice URL is copied to the clipboard, and the outcome is recorded in
        // analytics whether it succeeds or fails.
        viewModel.orderInvoiceState.observe(this) {
            when (it) {
                is UIState.Loading -> {
                    showProgressDialog(R.string.order_progress_invoice)
                }
                is UIState.Result -> {
                    hideProgressDialog()

                    analytics.sendEvent(AnalyticEvent.Send,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticType.InvoiceUrl),
                        AnalyticValue(AnalyticResult.Success)
                    )

                    it.data?.let {data ->
                        clipboardService.copy(data.invoiceUrl)
                        toastCentered(this, R.string.order_message_invoice_clipboard, Toast.LENGTH_LONG)
                    }
                }
                is UIState.Error -> {
                    hideProgressDialog()
                    val errorDetails = showServerErrorAlert(it.fullResponse!!, R.string.invoice_request_title)
                    analytics.sendEvent(AnalyticEvent.Send,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticType.InvoiceUrl),
                        AnalyticValue(AnalyticResult.Failure),
                        AnalyticValue(AnalyticKey.Error, errorDetails)
                    )
                }
                is UIState.InternalError -> {
                    hideProgressDialog()

                    if (!isDestroyed && !isFinishing) {
                        hideProgressDialog()
                        showRequestException(it.exception, R.string.invoice_request_title, "Order Invoice Url -> Order Id $orderId")
                    }

                    analytics.sendEvent(AnalyticEvent.Send,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticType.InvoiceUrl),
                        AnalyticValue(AnalyticResult.Failure),
                        AnalyticValue(AnalyticKey.Error, it.exception.message ?: getString(R.string.order_error_unable_to_get))
                    )
                }
            }
        }

        // After the invoice is sent, a navigation event is posted for the order's popup. The id is
        // 0 if no popup loaded, and the tag is "albumSale" for album popups. finishAffinity then
        // closes this task's activities so that navigation can take over.
        viewModel.invoiceState.observe(this) {
            when (it) {
                is UIState.Loading -> {
                    showProgressDialog(R.string.order_progress_invoice)
                }
                is UIState.Result -> {
                    hideProgressDialog()
                    analytics.sendEvent(AnalyticEvent.Send,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticType.Invoice),
                        AnalyticValue(AnalyticResult.Success)
                    )

                    Toast.makeText(this, R.string.order_message_invoice_sent, Toast.LENGTH_SHORT).show()
                    bus.post(NavigationEvent(NavigationTarget.PopUp, this.popup?.id ?: 0, if (popup?.isAlbumSale == true) "albumSale" else ""))
                    finishAffinity()
                }
                is UIState.Error -> {
                    hideProgressDialog()
                    val errorDetails = showServerErrorAlert(it.fullResponse!!, R.string.invoice_request_title)
                    analytics.sendEvent(AnalyticEvent.Send,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticType.Invoice),
                        AnalyticValue(AnalyticResult.Failure),
                        AnalyticValue(AnalyticKey.Error, errorDetails)
                    )
                }
                is UIState.InternalError -> {
                    hideProgressDialog()

                    if (!isDestroyed && !isFinishing) {
                        hideProgressDialog()
                        showRequestException(it.exception, R.string.invoice_request_title, "Order Invoice -> Order Id $orderId")
                    }

                    analytics.sendEvent(AnalyticEvent.Send,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticType.Invoice),
                        AnalyticValue(AnalyticResult.Failure),
                        AnalyticValue(AnalyticKey.Error, it.exception.message ?: getString(R.string.order_error_unable_to_get))
                    )
                }
            }
        }

        // A sent receipt closes this screen. This includes receipts sent after a zero cash
        // payment, a checkout or a return.
        viewModel.receiptState.observe(this) {
            when (it) {
                is UIState.Loading -> {
                    showProgressDialog(R.string.order_progress_receipt)
                }
                is UIState.Result -> {
                    hideProgressDialog()
                    analytics.sendEvent(AnalyticEvent.Send,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticType.Receipt),
                        AnalyticValue(AnalyticResult.Success)
                    )

                    Toast.makeText(this, R.string.order_message_receipt_sent, Toast.LENGTH_SHORT).show()
                    finish()
                }
                is UIState.Error -> {
                    hideProgressDialog()
                    val errorDetails = showServerErrorAlert(it.fullResponse!!, R.string.order_title_order_detail)
                    analytics.sendEvent(AnalyticEvent.Send,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticType.Receipt),
                        AnalyticValue(AnalyticResult.Failure),
                        AnalyticValue(AnalyticKey.Error, errorDetails)
                    )
                }
                is UIState.InternalError -> {
                    hideProgressDialog()
                    if (!isDestroyed && !isFinishing) {
                        hideProgressDialog()
                        showRequestException(it.exception, R.string.order_title_order_detail, "Order Receipt -> Order Id $orderId")
                    }

                    analytics.sendEvent(AnalyticEvent.Send,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticType.Receipt),
                        AnalyticValue(AnalyticResult.Failure),
                        AnalyticValue(AnalyticKey.Error, it.exception.message ?: getString(R.string.order_error_unable_to_get))
                    )
                }
            }
        }

        // On success the popup list is refreshed if an id is known, the order is reloaded to show
        // its cancelled state, and OrderCancelledEvent tells other screens. Analytics for a server
        // Error is sent only when the alert is shown.
        viewModel.cancelOrderState.observe(this) {
            when (it) {
                is UIState.Loading -> {
                    showProgressDialog(R.string.order_progress_cancel)
                }
                is UIState.Result -> {
                    hideProgressDialog()
                    val popupId : Int? = this.orderData?.orderInfo?.orderPopupId
                    if (popupId != null) {
                        bus.post(PopupRefreshEvent(popupId))
                    }

                    requestOrder(this.orderId)
                    bus.post(OrderCancelledEvent(this.orderId))
                    analytics.sendEvent(AnalyticEvent.Cancel,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticResult.Success)
                    )
                }
                is UIState.Error -> {
                    hideProgressDialog()
                    if (!isDestroyed && !isFinishing) {
                        hideProgressDialog()
                        val errorDetails = showServerErrorAlert(it.fullResponse!!, R.string.order_title_cancel_order)
                        analytics.sendEvent(AnalyticEvent.Cancel,
                            AnalyticValue(analyticScreen),
                            AnalyticValue(AnalyticResult.Failure),
                            AnalyticValue(AnalyticKey.Error, errorDetails)
                        )
                    }
                }
                is UIState.InternalError -> {
                    hideProgressDialog()
                    if (!isDestroyed && !isFinishing)
                        showRequestException(it.exception, R.string.order_title_order_detail, "Order cancel -> Order Id $orderId")
                    analytics.sendEvent(AnalyticEvent.Cancel,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticResult.Failure),
                        AnalyticValue(AnalyticKey.Error, it.exception.message ?: getString(R.string.order_error_unable_to_get))
                    )
                }
            }
        }

        // Only requested for orders with a customer id; the result feeds createTable and the edit,
        // checkout and return hand-offs.
        viewModel.customerState.observe(this) {
            when (it) {
                is UIState.Loading -> {
                    customerIsLoading = true
                }
                is UIState.Result -> {
                    customerIsLoading = false

                    customer = it.data
                    createTableWhenComplete()
                }
                is UIState.Error -> {
                    customerIsLoading = false

                    if (!isDestroyed && !isFinishing)
                        showServerErrorAlert(it.fullResponse!!, R.string.order_title_order_detail)
                }
                is UIState.InternalError -> {
                    if (!isDestroyed && !isFinishing) {
                        showRequestException(it.exception, R.string.order_title_order_detail, "Order Customer")
                        customerIsLoading = true
                    }
                }
            }
        }

        // Only requested for transfer orders; the result is what the store row, checkout and
        // return use for transfers.
        viewModel.storeByIdState.observe(this) {
            when (it) {
                is UIState.Loading -> {
                    storeIsLoading = true
                }
                is UIState.Result -> {
                    storeIsLoading = false

                    store = it.data!!
                    createTableWhenComplete()
                }
                is UIState.Error -> {
                    storeIsLoading = false

                    if (!isDestroyed && !isFinishing)
                        showServerErrorAlert(it.fullResponse!!, R.string.order_title_order_detail)
                }
                is UIState.InternalError -> {
                    if (!isDestroyed && !isFinishing) {
                        showRequestException(it.exception, R.string.order_title_order_detail, "Order Store")
                        storeIsLoading = true
                    }
                }
            }
        }
    }

    // Called for each loaded order. It assumes the order and its orderInfo are present. A customer
    // id takes precedence over a transfer store id, and each branch also requests the popup.
    // Whichever requests are sent, their Loading states set the flags, so createTable waits for
    // the last reply.
    private fun setOrderResult(order: OrderData?) {
        orderIsLoading = false

        orderData = order
        if (orderData?.orderInfo?.orderCustomerId != null) {
            requestCustomer(orderData!!.orderInfo!!.orderCustomerId!!)
            this.viewModel.popupByIdAsync(this.orderData!!.orderInfo!!.orderPopupId)
        } else if (orderData?.orderInfo?.transferToStoreId != null) {
            isTransfer = true
            supportActionBar?.title = getString(R.string.order_title_transfer_format, orderData!!.orderInfo!!.orderId)
            requestStore(orderData!!.orderInfo!!.transferToStoreId!!)

            this.viewModel.popupByIdAsync(this.orderData!!.orderInfo!!.orderPopupId)
        } else
            this.viewModel.popupByIdAsync(this.orderData!!.orderInfo!!.orderPopupId)

        // The receipt is requested with the field orderId, after the reload has been started.
        if (sendReceiptOnRefresh) {
            sendReceiptOnRefresh = false
            requestReceipt(orderId)
        }
    }

    // Puts the progress list back and reloads. onCreate's swipe listener and the customer events
    // call this; with no order id it only stops the spinner.
    override fun refreshData(event: AnalyticEvent) {
        if (orderId != 0) {
            super.refreshData(event)

            binding.recyclerView.adapter = progressAdapter
            requestOrder(orderId)
        } else
            binding.swipeRefresh.isRefreshing = false
    }

    // Payment screens run on top of this one, so the reload they trigger waits until this screen
    // is visible again.
    override fun onResume() {
        super.onResume()

        if (refreshOnShow) {
            orderData?.let {
                refreshOnShow = false
                requestOrder(it.orderInfo!!.orderId)
            }
        }
    }

    override fun onDestroy() {
        // onCreate can finish before registering or pushing; the entry is popped only when an
        // order id was pushed, and unregister failures are ignored.
        try {
            if (orderId != 0) backStackManager.pop()
        } catch (e: Exception) {
            Timber.e("$analyticScreen failed to pop back stack $e")
        }
        try {
            bus.unregister(this)
        } catch (e: Exception) {}

        super.onDestroy()
    }

    // Called from each customer, store and popup Result and from shipment results. The first reply
    // to arrive usually finds another flag still set, so only the last reply builds the table.
    private fun createTableWhenComplete() {
        if (!storeIsLoading && !customerIsLoading && !popupIsLoading) {
            createTable()
        }
    }

    // Stops the swipe spinner and replaces whatever adapter is showing. The popup name defaults to
    // its id; a non-blank description replaces it, so id 512 with a blank description shows "512".
    private fun createTable() {
        binding.swipeRefresh.isRefreshing = false

        var popupName = orderData!!.orderInfo!!.orderPopupId.toString()
        if (this.popup?.description != null) {
            if (this.popup?.description!!.isNotBlank())
                popupName = this.popup?.description!!
        }

        // Passes this as both context and listener. Customer or store may be null depending on
        // whether the order is for a customer or a transfer.
        binding.recyclerView.adapter = OrderDetailsAdapter(this, customer, store, popupName, orderData!!, this)
    }

    // showId carries the batch, popup or order id for the Show actions; the other actions use the
    // loaded order.
    override fun onOrderAction(action: OrderDetailsAdapter.OrderAction, showId: Int) {
        when (action) {
            OrderDetailsAdapter.OrderAction.CancelOrder -> cancelOrder(orderData!!.orderInfo!!.orderId)
            OrderDetailsAdapter.OrderAction.CheckOut -> showCheckOut()
            OrderDetailsAdapter.OrderAction.Complete -> addZeroCashPayment()
            OrderDetailsAdapter.OrderAction.ReturnOrder -> {
                // A return first gathers every open popup, page by page; the openPopupsState
                // observer calls returnOrder after the last page.
                this.openPopUpRequestPage = 1
                this.openPopups.clear()
                this.viewModel.openPopupsAsync(this.openPopUpRequestPage)
            }
            OrderDetailsAdapter.OrderAction.SendInvoice -> requestInvoice(orderData!!.orderInfo!!.orderId)
            OrderDetailsAdapter.OrderAction.CopyLink -> requestInvoiceLink(orderData!!.orderInfo!!.orderId)
            OrderDetailsAdapter.OrderAction.SendReceipt -> requestReceipt(orderData!!.orderInfo!!.orderId)
            OrderDetailsAdapter.OrderAction.ShowBatch -> showBatch(showId)
            OrderDetailsAdapter.OrderAction.ShowPopUp -> showPopUp(showId)
            OrderDetailsAdapter.OrderAction.ShowOrder -> showOrder(showId)
            OrderDetailsAdapter.OrderAction.ShipOrder -> shipOrder()
            OrderDetailsAdapter.OrderAction.EditOrder -> editOrder()
        }
    }

    // Opens the order editor with the current order, its counterpart and its items.
    private fun editOrder() {
        val intent = Intent(this, OrderCreateActivity::class.java)

        // runBlocking holds the main thread until the inserts return, so the keys exist before the
        // intent is filled. Transfers pass the store JSON itself; customer orders pass a customer
        // row key.
        runBlocking(Dispatchers.Default) {
            val key = database.stringParameterDao().insert(StringParameter(jsonBuilder.adapter(OrderData::class.java).toJson(orderData)))
            intent.putExtra("orderCreateOrigOrderKey", key)
            if (isTransfer) {
                intent.putExtra("orderCreateStore", jsonBuilder.adapter(Store::class.java).toJson(store))
            } else {
                val customerKey = database.stringParameterDao().insert(StringParameter(jsonBuilder.adapter(Customer::class.java).toJson(customer)))
                intent.putExtra("orderCreateCustomerKey", customerKey)
            }
        }

        // Each order line becomes one ItemOrder with quantity 1, carrying its sale amount,
        // discount, reward flag and hanger code. listingId is required on every line.
        val order = this.orderData
        val items = mutableListOf<ItemOrder>()
        order?.let { o ->
            o.items?.let  { its ->
                for (it in its) {
                    items.add(
                        ItemOrder(
                            it.itemName,
                            it.imageUrl,
                            0,
                            listingId = it.listingId!!,
                            "",
                            salePrice = it.itemSalesAmount,
                            quantity = 1,
                            orderItemId = it.orderItemId,
                            discountType = it.itemDiscountTypeDefsCode,
                            discountAmount = it.itemDiscountAmount,
                            isReward = it.isRewardApplied,
                            isTransfer = isTransfer,
                            wholesaleCost = it.itemSalesAmount,
                            hangerCode = it.hangerCode
                        )
                    )
                }
            }
        }

        // Items are serialized one by one to JSON strings for the string-array extra.
        val itemList = mutableListOf<String>()
        if (items.isNotEmpty()) {
            items.forEach {
                val itemJson = jsonBuilder.adapter(ItemOrder::class.java).toJson(it)!!
                itemList.add(itemJson)
            }
            intent.putExtra("orderCreateAddedItems", itemList.toTypedArray())
        }

        // Marks the editor launch as an edit of an existing order.
        intent.putExtra("isOrderEdit", true)
        intent.putExtra("orderCreateAddedItems", ArrayList(items))
        startActivity(intent)
    }

    // The dialog is prefilled from the first shipment when one exists. The choice adds a shipment
    // when there is none and otherwise updates that first one. If the dialog cannot be shown, the
    // error goes to analytics and the screen finishes.
    private fun shipOrder() {
        if (!isDestroyed && !isFinishing) {
            try {
                val dialog = OrderShipDialog()
                dialog.listener = object : OrderShipDialog.OrderShipSelected {
                    override fun onOrderShipSelected(carrier: String?, trackingId: String?, markShipped: Boolean) {
                        val shipInfo = ShipmentInfo(carrier, trackingId, markShipped)
                        if (orderData!!.shipments.isEmpty())
                            addShipment(shipInfo)
                        else
                            updateShipment(orderData!!.shipments[0].shipmentId, shipInfo)
                    }
                }

                if (orderData!!.shipments.isNotEmpty()) {
                    dialog.shipCarrier = orderData!!.shipments[0].carrier
                    dialog.shipTracking = orderData!!.shipments[0].trackingId
                    dialog.shipMarked = orderData!!.shipments[0].isShipped
                }
                dialog.show(supportFragmentManager, "orderShipDialog")
            } catch (e: Exception) {
                analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Unable to show order ship dialog: ${e.message}"))
                finish()
            }
        }
    }

    // Same add-or-update rule as the dialog listener in shipOrder, used when the dialog reports
    // through the activity's interface.
    override fun onOrderShipSelected(carrier: String?, trackingId: String?, markShipped: Boolean) {
        val shipInfo = ShipmentInfo(carrier, trackingId, markShipped)
        if (orderData!!.shipments.isEmpty())
            addShipment(shipInfo)
        else
            updateShipment(orderData!!.shipments[0].shipmentId, shipInfo)
    }

    // The row's current drawable is the placeholder, so the zoom view shows something at once
    // while Glide loads the full image URL. Enabling the back callback makes back close the zoom
    // first.
    override fun onItemImageClicked(orderItem: OrderItem, imageDrawable: Drawable) {
        val image = orderItem.imageUrl
        viewsVisibility(View.VISIBLE, binding.zoomLayout, binding.zoomImage, binding.imageTitle)
        this.backPressedCallback.isEnabled = true
        binding.imageTitle.text = orderItem.itemName
        GlideApp
            .with(this)
            .load(image)
            .placeholder(imageDrawable)
            .into(binding.zoomImage)
    }

    // If that customer's details are already on the back stack, finishing returns to them instead
    // of opening another copy. Otherwise the customer JSON is stored off the main thread and its
    // key is passed on.
    override fun onCustomerClicked(customer: Customer) {
        if (backStackManager.isItemOnStack(BackStackItem(AnalyticScreen.CustomerDetails, customer.id))) {
            finish()
        } else {
            doAsync {
                val stringKey = database.stringParameterDao()
                        .insert(StringParameter(jsonBuilder.adapter(Customer::class.java).toJson(customer)))

                startActivity<CustomerDetailsActivity>("customerDetailsFullCustomerKey" to stringKey)
            }
        }
    }

    // The store is small enough to pass as JSON directly, so no database row is used.
    override fun onStoreClicked(store: Store) {
        startActivity<StoreDetailsActivity>(
            "storeDetailsStore" to jsonBuilder.adapter(Store::class.java).toJson(store))
    }

    // The order row is written off the main thread. The branch uses the order's own
    // orderIsTransfer flag, giving a store JSON for transfers and a customer key otherwise.
    private fun showCheckOut() {
        doAsync {
            val orderKey = database.stringParameterDao()
                    .insert(StringParameter(jsonBuilder.adapter(OrderData::class.java).toJson(orderData!!)))

            if (orderData!!.orderInfo!!.orderIsTransfer) {
                startActivity<CheckoutActivity>(
                    "checkOutOrderKey" to orderKey,
                    "checkOutStore" to jsonBuilder.adapter(Store::class.java).toJson(store)
                )
            } else {
                val customerKey = database.stringParameterDao()
                        .insert(StringParameter(jsonBuilder.adapter(Customer::class.java).toJson(customer)))
                startActivity<CheckoutActivity>(
                    "checkOutOrderKey" to orderKey,
                    "checkOutCustomerKey" to customerKey
                )
            }
        }
    }

    // Completion needs confirmation; the positive button sends the zero cash payment.
    private fun addZeroCashPayment() {
        MaterialDialog(this)
                .icon(drawable = iconForDialog(this, R.drawable.ic_done_black_24dp))
                .title(R.string.order_title_complete_order)
                .message(R.string.order_message_complete_order)
                .positiveButton(R.string.button_complete_order) {
                    requestZeroCashPayment()
                }
                .negativeButton(R.string.button_no) {
                    // Do nothing
                }
                .show()
    }

    // Both branches cancel the same way; isTransfer only chooses the dialog's icon, title and
    // message wording.
    private fun cancelOrder(orderId: Int) {
        if (isTransfer) {
            MaterialDialog(this)
                .icon(drawable = iconForDialog(this, R.drawable.ic_cancel_black_24dp))
                .title(R.string.order_title_cancel_transfer)
                .message(R.string.order_message_cancel_transfer)
                .positiveButton(R.string.order_button_cancel_transfer) {
                    requestCancelOrder(orderId)
                }
                .negativeButton(R.string.button_no) {
                    // Do nothing
                }
                .show()
        } else {
            MaterialDialog(this)
                .icon(drawable = iconForDialog(this, R.drawable.ic_cancel_black_24dp))
                .title(R.string.order_title_cancel_order)
                .message(R.string.order_message_cancel_order)
                .positiveButton(R.string.button_cancel_order) {
                    requestCancelOrder(orderId)
                }
                .negativeButton(R.string.button_no) {
                    // Do nothing
                }
                .show()
        }
    }

    // Compares with the field orderId, and only flags a reload for onResume.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderPaymentEvent(event: OrderPaymentsMadeEvent) {
        if (event.orderId == this.orderId)
            refreshOnShow = true
    }

    // Only the instance whose tag was given to PopupEditActivity continues, creating the return in
    // the newly made popup.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPopupCreatedEvent(event: PopupCreatedEvent) {
        if (event.originatingObject == this.originatingObject)
            this.createReturnOrderInPopup(event.popup.id)
    }

    // Marks the shown customer inactive in place; the table is not rebuilt here.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerDeletedEvent(event: CustomerDeletedEvent) {
        this.customer?.let {
           if (it.id == event.customer.id)
                    it.isActive = false
        }
    }

    // Any customer change reloads the whole order, which also fetches the customer again.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerUpdatedEvent(event: CustomerUpdatedEvent) {
        refreshData(AnalyticEvent.None)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerNotesEvent(event: CustomerNoteCountEvent) {
        refreshData(AnalyticEvent.None)
    }

    // The order JSON is written synchronously so its key is ready. The extras then depend on the
    // counterpart: a store passes its JSON, a customer passes a row key and the album flag, and
    // with neither only the popup and order key are sent.
    private fun createReturnOrderInPopup(popupId: Int) {
        var orderKey = 0L
        runBlocking(Dispatchers.Default) {
            orderKey = database.stringParameterDao()
                .insert(
                    StringParameter(
                        jsonBuilder.adapter(OrderData::class.java).toJson(orderData!!)
                    )
                )
        }

        if (this.store != null) {
            startActivity<ReturnActivity>(
                "returnPopupId" to popupId,
                "returnStore" to jsonBuilder.adapter(Store::class.java).toJson(this.store!!),
                "returnOrderKey" to orderKey
            )
        } else if (this.customer != null) {
            // The customer row is written off the main thread, and the return screen is started
            // from that background block with the new key.
            doAsync {
                val stringKey = database.stringParameterDao()
                    .insert(StringParameter(jsonBuilder.adapter(Customer::class.java).toJson(this@OrderDetailsActivity.customer!!)))

                startActivity<ReturnActivity>(
                    "returnPopupId" to popupId,
                    "returnIsAlbumPopup" to popup?.isAlbumSale,
                    "returnFullCustomerKey" to stringKey,
                    "returnOrderKey" to orderKey
                )
            }
        } else
            startActivity<ReturnActivity>("returnPopupId" to popupId, "returnOrderKey" to orderKey)
    }

    // Hides the progress dialog whenever the base class reports it is no longer busy.
    override fun updateBusyState(isBusy: Boolean) {
        super.updateBusyState(isBusy)

        if (!isBusy)
            hideProgressDialog()
    }

    // Looks for the first open popup whose album flag matches this order's popup. An album order
    // with no match gets an alert. A non-album order with no match is offered a new popup, which
    // continues in onPopupCreatedEvent. A match goes straight to the return.
    private fun returnOrder() {
        var matchingPopup : Popup? = null
        for (it in this.openPopups) {
            if (this.popup?.isAlbumSale == it.isAlbumSale) {
                matchingPopup = it
                break
            }
        }

        if (this.popup?.isAlbumSale == true && matchingPopup == null) {
            showAlertWithClose(this, R.string.return_order_title, R.string.return_order_message_no_album_popup, R.drawable.ic_return_black_24dp)
        } else if (matchingPopup == null) {
            MaterialDialog(this)
                .icon(drawable = iconForDialog(this, R.drawable.ic_return_black_24dp))
                .title(R.string.return_order_title)
                .message(R.string.return_order_message_create_pop_up)
                .negativeButton(R.string.button_cancel) {
                    // Do nothing
                }
                .positiveButton(R.string.button_create_pop_up) {
                    this.startActivity<PopupEditActivity>("popUpOriginatingObject" to this.originatingObject)
                }
                .show()
        } else {
            createReturnOrderInPopup(matchingPopup.id)
        }
    }

    // If the popup's details are already on the back stack, finishing returns there. Otherwise the
    // order's album flag picks the album or plain popup screen.
    private fun showPopUp(popupId: Int) {
        if (this.backStackManager.isItemOnStack(BackStackItem(AnalyticScreen.PopupDetails, popupId))) {
            finish()
        } else if (this.orderData!!.orderInfo!!.isAlbumSale) {
            startActivity<PopupAlbumDetailsActivity>("eventDetailPopupId" to popupId)
        } else {
            startActivity<PopupDetailsActivity>("eventDetailPopupId" to popupId)
        }
    }

    // Uses the same back stack check as showPopUp, applied to payment batches.
    private fun showBatch(batchId: Int) {
        if (this.backStackManager.isItemOnStack(BackStackItem(AnalyticScreen.PaymentDetail, batchId))) {
            finish()
        } else {
            startActivity<PaymentDetailsActivity>("paymentBatchId" to batchId)
        }
    }

    // Opens another instance of this screen without the transfer flag; setOrderResult still sets
    // the transfer title once that order loads.
    private fun showOrder(orderId: Int) {
        startActivity<OrderDetailsActivity>(OrderDetailsActivity.PARAM_ORDER_ID to orderId)
    }

    // The cash, check, card and coupon handlers all share this pattern. They compare with the
    // loaded order's id, refresh the popup at once and defer the order reload to onResume.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCashPaymentEvent(event: PayCashEvent) {
        if (event.orderId == orderData?.orderInfo?.orderId) {
            refreshOnShow = true
            bus.post(PopupRefreshEvent(orderData!!.orderInfo!!.orderPopupId))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckPaymentEvent(event: PayCheckEvent) {
        if (event.orderId == orderData?.orderInfo?.orderId) {
            refreshOnShow = true
            bus.post(PopupRefreshEvent(orderData!!.orderInfo!!.orderPopupId))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreditCardPaymentEvent(event: PayCreditCardEvent) {
        if (event.orderId == orderData?.orderInfo?.orderId) {
            refreshOnShow = true
            bus.post(PopupRefreshEvent(orderData!!.orderInfo!!.orderPopupId))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCouponPaymentEvent(event: PayCouponEvent) {
        if (event.orderId == orderData?.orderInfo?.orderId) {
            refreshOnShow = true
            bus.post(PopupRefreshEvent(orderData!!.orderInfo!!.orderPopupId))
        }
    }

    // The receipt is sent when checkout completes, and a successful send closes this screen.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckoutCompleteEvent(event: CheckoutCompleteEvent) {
        if (event.orderId == orderData?.orderInfo?.orderId)
            requestReceipt(event.orderId)
    }

    // A return made from this order switches the screen to the new return order. It requests that
    // order's receipt and loads it; the receipt's success closes the screen.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReturnCompleteEvent(event: OrderReturnedEvent) {
        if (event.parentOrderId == orderData?.orderInfo?.orderId) {
            requestReceipt(event.orderId)
            orderId = event.orderId
            requestOrder(orderId)
        }
    }

    // Ignored while an order request is in flight. Without network the list shows the error
    // message, the spinner stops and an alert appears, and no request is sent.
    private fun requestOrder(orderId: Int) {
        if (orderIsLoading) return
        if (!this.isNetworkConnected(false)) {
            binding.recyclerView.adapter = messageAdapter
            binding.swipeRefresh.isRefreshing = false
            this.showNoNetworkAlert()
            return
        }

        viewModel.orderByOrderIdAsync(orderId)
    }

    private fun requestCustomer(customerId: Int) {
        viewModel.customerAsync(customerId)
    }

    private fun requestStore(storeId: Int) {
        viewModel.storeByIdAsync(storeId)
    }

    private fun requestReceipt(orderId: Int) {
        viewModel.receiptAsync(orderId)
    }

    private fun requestInvoiceLink(orderId: Int) {
        viewModel.orderInvoiceAsync(orderId)
    }

    private fun requestInvoice(orderId: Int) {
        viewModel.invoiceAsync(orderId)
    }

    private fun requestCancelOrder(orderId: Int) {
        viewModel.cancelOrderAsync(orderId)
    }

    // Sends a cash payment built from two BigDecimal.ZERO amounts, and only when the order info
    // has loaded.
    private fun requestZeroCashPayment() {
        if (orderData?.orderInfo != null) {
            val payment = OrderPaymentCash(BigDecimal.ZERO, BigDecimal.ZERO)
            viewModel.payCashAsync(orderData!!.orderInfo!!.orderId, payment)
        }
    }

    // Both shipment calls use the field orderId; their replies return the updated order to the
    // shipment observers.
    private fun addShipment(shipmentInfo: ShipmentInfo) {
        viewModel.addShipmentAsync(this.orderId, shipmentInfo)
    }

    private fun updateShipment(shipmentId: Int, shipmentInfo: ShipmentInfo) {
        viewModel.updateShipmentAsync(this.orderId, shipmentId, shipmentInfo)
    }
}
