/*
 * Shows one pop-up and its orders in a list, and from it the user can add customer orders, start
 * wholesale transfers, search customers by voice, send invoices, view a recap or a pie chart, and
 * filter orders by date. onCreate takes the pop-up either as JSON or as an id. With an id it first
 * fetches the pop-up through PopupViewModel, and setPopupResult then restarts order paging. Orders
 * arrive page by page into the shared orders list, and the table is rebuilt only once isRefreshing
 * drops to false after the last short page. Order creation state is handed to other screens
 * through the injected CreateOrderInfo. Event bus events from those screens reset paging or
 * schedule a reload, so the bus is registered in onCreate and unregistered in onDestroy.
 */
package com.melnelix.bless.popup

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.View
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.net.toUri

import com.afollestad.materialdialogs.MaterialDialog
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.melnelix.bless.R
import com.melnelix.bless.control.DateFilterDialog
import com.melnelix.bless.control.DateRangeType
import com.melnelix.bless.control.IndicatorRowClickListener
import com.melnelix.bless.control.IndicatorType
import com.melnelix.bless.control.OrderClickListener
import com.melnelix.bless.customer.CustomerSearchActivity
import com.melnelix.bless.databinding.ActivityPopupDetailBinding
import com.melnelix.bless.order.OrderCreateActivity
import com.melnelix.bless.order.OrderDetailsActivity
import com.melnelix.bless.order.RetailerByIdDialog
import com.melnelix.bless.order.loadOrderPieChartData
import com.gallelor.controls.MessageAdapter
import com.gallelor.controls.ProgressAdapter
import com.gallelor.controls.SpeechCompleteListener
import com.gallelor.controls.SpeechDialog
import com.gallelor.controls.formattedAddress
import com.gallelor.controls.iconForDialog
import com.gallelor.controls.isNetworkConnected
import com.gallelor.controls.showAlertWithClose
import com.gallelor.controls.viewsVisibility
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.CreateOrderInfo
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.OrderInfo
import com.gallelor.datamodel.Popup
import com.gallelor.datamodel.Store
import com.gallelor.datamodel.StringParameter
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticResult
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticType
import com.gallelor.services.AnalyticValue
import com.gallelor.services.BackStackItem
import com.gallelor.services.CacheDatabase
import com.gallelor.services.CustomerCreatedEvent
import com.gallelor.services.CustomerUpdatedEvent
import com.gallelor.services.OrderCreatedEvent
import com.gallelor.services.OrderEditedEvent
import com.gallelor.services.PopupRefreshEvent
import com.gallelor.services.VoiceParser
import com.gallelor.services.showNoNetworkAlert

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

/**
 * Implements the order, action, indicator row and date filter callbacks, so the adapter built in
 * createTable and the date filter dialog can call back into this activity.
 */
class PopupDetailsActivity : BaseActivity(
    AnalyticScreen.PopupDetails,
    "popup_details", 
    false, 
    true
    ), 
    OrderClickListener,
    PopupActionClickListener, 
    IndicatorRowClickListener,
    DateFilterDialog.DateFilterSelected{

    companion object {
        /**
         * Intent extra holding a Popup as JSON; onCreate parses it with jsonBuilder and shows the
         * table at once.
         */
        const val PARAM_POPUP_DATA = "eventDetailPopupData"
        /**
         * Intent extra holding a pop-up id to fetch from the server; a value of 0 is read as
         * absent.
         */
        const val PARAM_POPUP_ID = "eventDetailPopupId"
        /**
         * Intent extra naming an order to open right away; Integer.MIN_VALUE marks it absent, so 0
         * and negative ids still open a details screen.
         */
        const val PARAM_AUTO_SHOW_ORDER_ID = "eventDetailAutoShowOrderId"
    }

    private lateinit var binding: ActivityPopupDetailBinding
    private lateinit var progressAdapter: ProgressAdapter
    private val viewModel by viewModel<PopupViewModel>()

    /**
     * Page size sent with each order request; a returned page of at least this many orders makes
     * setOrdersResultSuccess ask for the next page.
     */
    private val orderRequestLimit = 200
    /**
     * Stays null until the JSON extra is parsed or a popup-by-id result arrives; many members use
     * popup!! and so rely on one of those having happened.
     */
    private var popup: Popup? = null
    /**
     * Token made from the creation time; it is sent to PopupEditActivity, and onCreateCustomer
     * starts an order only for events carrying the same token.
     */
    private var originatingObject = System.currentTimeMillis().toString()

    private val createOrderInfo by inject<CreateOrderInfo>()
    private val voiceParser by inject<VoiceParser>()
    private val database by inject<CacheDatabase>()
    /**
     * Copied onto each new PopupDetailAdapter in createTable.
     */
    private var assistCount = 0
    /**
     * Collects orders across pages; it is cleared whenever paging restarts, and this same list
     * instance is what gets assigned to viewModel.orders.
     */
    private var orders: MutableList<BatchOrder> = mutableListOf()
    /**
     * 1-based page number of the next or current order request.
     */
    private var orderRequestPage = 1
    /**
     * Set by onPopupRefreshEvent for this pop-up; onResume then reloads once and clears it.
     */
    private var refreshOnShow = false
    private var popupId = 0
    /**
     * A pop-up counts as open while its endDate is null; this drives the add button and the
     * transfer and voice menu items.
     */
    private var isPopupOpen = false
    /**
     * Lets onDestroy pop the back stack only when onCreate pushed an entry.
     */
    private var pushedToBackStack = false
    /**
     * Enabled only while the chart is shown, so Back slides the chart away instead of leaving the
     * screen.
     */
    private lateinit var backPressedCallback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPopupDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Finishing here happens before bus registration; onDestroy's catch covers unregistering
        // an object that was never registered.
        if (isSignedOut()) {
            finish()
            return
        }

        // A failed registration ends the activity, since the refresh and order events would never
        // arrive; logging is skipped when no Timber tree is planted.
        try {
            bus.register(this)
        } catch (ex: Exception) {
            if (Timber.treeCount != 0) {
                Timber.e("$analyticScreen failed to launch $ex")
            }
            ex.printStackTrace()
            finish()
            return
        }

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
        configureViewModel()
        setupBottomMenu()

        // The chart panel stays hidden until toggleChart slides it in.
        binding.chartLayout.root.visibility = View.GONE

        progressAdapter = ProgressAdapter(getString(R.string.pop_up_load_progress))

        binding.swipeRefresh.setOnRefreshListener {
            refreshData(AnalyticEvent.Swipe)
        }

        // JSON path: the pop-up is known immediately, so the table is built and orders are
        // requested from page 1 using the current date filter; popup!! below relies on the JSON
        // parsing to a non-null Popup.
        val data = intent.getStringExtra(PARAM_POPUP_DATA)
        if (data != null) {
            popup = jsonBuilder
                .adapter(Popup::class.java)
                .fromJson(data)
            createOrderInfo.orderPopup = popup
            isPopupOpen = popup?.endDate == null
            supportActionBar?.title = getString(R.string.pop_up_activity_title_info_format, popup?.id)
            // isRefreshing is raised before orders is assigned, so the orders observer skips
            // rebuilding the table until the last page has arrived.
            viewModel.isRefreshing.value = true
            viewModel.orders.value = orders
            createTable()
            analytics.sendEvent(AnalyticEvent.Info, AnalyticValue(AnalyticKey.Type, "Pop-up Id: ${popup?.id ?: 0}"))
            requestFilteredOrders(popup?.id ?: 0, 1)
            backStackManager.push(BackStackItem(analyticScreen, popup!!.id))
            pushedToBackStack = true
            updateTransferAvailability()
        }
        // Id path: only the id is known, so the progress adapter is shown and the pop-up is
        // fetched; setPopupResult later builds the table and starts order paging. If both extras
        // are present, both paths run.
        popupId = intent.getIntExtra(PARAM_POPUP_ID, 0)
        if (popupId != 0) {
            supportActionBar?.title = getString(R.string.pop_up_activity_title_info_format, popupId)
            viewModel.isRefreshing.value = true
            binding.recyclerView.adapter = progressAdapter
            analytics.sendEvent(AnalyticEvent.Info, AnalyticValue(AnalyticKey.Type, "Pop-up Id: $popupId"))
            requestPopup(popupId)
            backStackManager.push(BackStackItem(analyticScreen, popupId))
            pushedToBackStack = true
        }
        binding.addOrderFab.setOnClickListener {
            codeThrottle.throttle {
                addCustomerOrder()
            }
        }
        // MIN_VALUE is the default for a missing extra, so any supplied id, including 0, opens
        // OrderDetailsActivity on top of this screen.
        val autoShowOrderId = intent.getIntExtra(PARAM_AUTO_SHOW_ORDER_ID, Integer.MIN_VALUE)
        if (autoShowOrderId != Integer.MIN_VALUE) {
            startActivity<OrderDetailsActivity>(
                "orderDetailOrderId" to autoShowOrderId
            )
        }

        // Each chart option redraws the chart; loadChartData does nothing until the table adapter
        // is a PopupDetailAdapter.
        binding.chartLayout.byAmountButton.setOnCheckedChangeListener { _, _ ->
            loadChartData()
        }
        binding.chartLayout.byOrderCountButton.setOnCheckedChangeListener { _, _ ->
            loadChartData()
        }
        binding.chartLayout.byItemButton.setOnCheckedChangeListener { _, _ ->
            loadChartData()
        }
        binding.chartLayout.percentCheckbox.setOnCheckedChangeListener { _, _ ->
            loadChartData()
        }

        setupObservers()

        // The callback starts disabled and only toggleChart enables it. On Back, toggleChart flips
        // it off and slides the chart out. The explicit false also covers the empty-orders branch,
        // where toggleChart only shows a dialog and leaves the flag alone.
        backPressedCallback = onBackPressedDispatcher.addCallback(this, false) {
            toggleChart()
            backPressedCallback.isEnabled = false
        }
    }

    /**
     * Menu items are replaced before updateMenuIcons runs. The click listener returns true for
     * every item, so the click is consumed even when no branch matches. Chart and recap go through
     * onIndicatorRowClicked, so they share its rule of being ignored while a refresh runs.
     */
    private fun setupBottomMenu() {
        binding.bottomAppBar.replaceMenu(R.menu.pop_up_detail_bottom_bar)
        val menu = binding.bottomAppBar.menu
        updateMenuIcons(menu)
        binding.bottomAppBar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.transferAction -> {
                    codeThrottle.throttle {
                        wholesaleTransfer()
                    }
                }

                R.id.voiceAction -> voiceIfPermission()
                R.id.chartAction -> onIndicatorRowClicked(IndicatorType.Chart)
                R.id.recapAction -> onIndicatorRowClicked(IndicatorType.Recap)
            }
            return@setOnMenuItemClickListener true
        }
    }

    /**
     * Each observer maps a UIState from the view model: Loading, Result, Error or InternalError.
     * Any other state is ignored. Dialogs are shown only while the activity is neither destroyed
     * nor finishing.
     */
    private fun setupObservers() {
        // Closing a pop-up: success posts PopupRefreshEvent with this pop-up's id and finishes
        // this screen; failures keep the screen open and log the error text.
        viewModel.closePopupState.observe(this) {
            when (it) {
                is UIState.Loading -> showProgressDialog(R.string.pop_up_progress_closing)
                is UIState.Result -> {
                    hideProgressDialog()
                    bus.post(PopupRefreshEvent(popup!!.id))
                    analytics.sendEvent(
                        AnalyticEvent.Close,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticResult.Success)
                    )
                    finish()
                }

                is UIState.Error -> {
                    hideProgressDialog()
                    // Error states are expected to carry fullResponse; showServerErrorAlert
                    // returns the text that is then logged as the error value.
                    val error = showServerErrorAlert(it.fullResponse!!, R.string.pop_up_title_details)
                    analytics.sendEvent(
                        AnalyticEvent.Close,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticResult.Failure),
                        AnalyticValue(AnalyticKey.Error, error)
                    )
                }

                is UIState.InternalError -> {
                    hideProgressDialog()
                    if (!isDestroyed && !isFinishing) {
                        hideProgressDialog()
                        showRequestException(
                            it.exception,
                            R.string.pop_up_title_details,
                            "Close Pop-up -> PopupId $popupId"
                        )
                    }
                    val error = it.exception.message ?: it.exception.toString()
                    analytics.sendEvent(
                        AnalyticEvent.Close,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticResult.Failure),
                        AnalyticValue(AnalyticKey.Error, error)
                    )
                }
                else -> {}
            }
        }
        // Order pages: Loading is ignored so the refresh display set by isRefreshing stays, each
        // Result goes through the paging logic, and errors end the refresh and raise isInError,
        // whose observer swaps in the error table.
        viewModel.ordersByPopupIdState.observe(this) {
            when (it) {
                is UIState.Loading -> return@observe
                is UIState.Result -> {
                    setOrdersResultSuccess(it.data)
                }

                is UIState.Error -> {
                    if (!isDestroyed && !isFinishing) {
                        viewModel.isRefreshing.value = false
                        viewModel.isInError.value = true
                        showServerErrorAlert(it.fullResponse!!, R.string.pop_up_title_details)
                    }
                }

                is UIState.InternalError -> {
                    if (!isDestroyed && !isFinishing) {
                        viewModel.isRefreshing.value = false
                        viewModel.isInError.value = true
                        showRequestException(
                            it.exception,
                            R.string.pop_up_title_details,
                            "Request orders -> PopUpId $popupId"
                        )
                    }
                }
                else -> {}
            }
        }
        // Pop-up by id: a result restarts the table and order paging. Errors go through
        // createErrorTable, which shows a message when no pop-up is loaded yet and otherwise
        // empties the order list.
        viewModel.popupByIdState.observe(this) {
            when (it) {
                is UIState.Loading -> return@observe
                is UIState.Result -> {
                    setPopupResult(it.data)
                }

                is UIState.Error -> {
                    if (!isDestroyed && !isFinishing) {
                        createErrorTable()
                        showServerErrorAlert(it.fullResponse!!, R.string.pop_up_title_details)
                    }
                }

                is UIState.InternalError -> {
                    if (!isDestroyed && !isFinishing) {
                        createErrorTable()
                        showRequestException(
                            it.exception,
                            R.string.pop_up_title_details,
                            "Request -> PopUpId $popupId"
                        )
                    }
                }
                else -> {}
            }
        }
        // Invoice requests: a result only means the request was queued, which is what the
        // confirmation alert says.
        viewModel.invoicesState.observe(this) {
            when (it) {
                is UIState.Loading -> showProgressDialog(R.string.invoice_progress)
                is UIState.Result -> {
                    hideProgressDialog()
                    showAlertWithClose(
                        R.string.invoice_request_title,
                        R.string.invoice_message_in_queue
                    )
                }

                is UIState.Error -> {
                    hideProgressDialog()
                    showServerErrorAlert(it.fullResponse!!, R.string.order_title_open_orders)
                }

                is UIState.InternalError -> {
                    hideProgressDialog()
                    if (!isDestroyed && !isFinishing) {
                        hideProgressDialog()
                        showRequestException(
                            it.exception,
                            R.string.order_title_open_orders,
                            "Request Invoices"
                        )
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Handles every popup-by-id result, whether it came from the id path in onCreate, from
     * onResume or from refreshData. It replaces the pop-up and restarts paging from page 1 with
     * the current filter.
     */
    private fun setPopupResult(data: Popup?) {
        popup = data
        isPopupOpen = popup?.endDate == null
        // The add button is made visible only for an open pop-up in a writable store;
        // updateTransferAvailability at the end makes the same decision again with show/hide.
        if (popup?.endDate == null && !storeInfo.isStoreReadOnly) {
            binding.addOrderFab.visibility = View.VISIBLE
        }
        // Paging restarts here, so orders is cleared too, or a repeated result would append to the
        // previous orders.
        orders.clear()
        orderRequestPage = 1
        viewModel.orders.value = orders
        createTable()
        popupId = popup?.id ?: 0
        requestFilteredOrders(popupId, orderRequestPage)
        updateTransferAvailability()
    }

    /**
     * Paging: each page is appended to orders, and a page of orderRequestLimit or more asks for
     * the next one. For example, 450 orders arrive as 200 (page 2 requested), 200 (page 3
     * requested) and then 50, which stops paging with 450 orders held. isRefreshing must drop to
     * false before orders is assigned, because the orders observer rebuilds the table only when it
     * is false.
     */
    private fun setOrdersResultSuccess(data: List<BatchOrder>?) {
        // A null page ends the refresh with whatever has been collected so far.
        if (data == null) {
            viewModel.isRefreshing.value = false
            viewModel.orders.value = orders
        } else {
            orders.addAll(data)
            // A full page means more orders may follow, so fetch the next page
            if (data.isNotEmpty() && data.size >= orderRequestLimit) {
                orderRequestPage += 1
                // The next page repeats the filter of the first request: MostRecent sends no
                // dates, and any other range sends the start and end dates formatted by
                // requestDate.
                if (viewModel.filterDateRangeType == DateRangeType.MostRecent) {
                    requestOrders(popup!!.id, orderRequestPage)
                } else {
                    requestOrders(
                        popup!!.id,
                        orderRequestPage,
                        orderRequestLimit,
                        viewModel.formatManager
                            .requestDate()
                            .print(viewModel.filterStartDate),
                        viewModel.formatManager
                            .requestDate()
                            .print(viewModel.filterEndDate))
                }
            } else {
                viewModel.isRefreshing.value = false
                viewModel.orders.value = orders
            }
        }
    }

    /**
     * When isRefreshing becomes true, a table that is already shown switches to its refresh state,
     * and otherwise the progress adapter is shown. When it becomes false, only the swipe spinner
     * stops; the table rebuild comes from the orders observer.
     */
    private fun configureViewModel() {
        viewModel.isRefreshing.observe(this) {
            if (it) {
                if (binding.recyclerView.adapter is PopupDetailAdapter) {
                    val adapter = binding.recyclerView.adapter as PopupDetailAdapter
                    adapter.updateOrderRefresh()
                } else {
                    binding.recyclerView.adapter = progressAdapter
                }
            } else {
                binding.swipeRefresh.isRefreshing = false
            }
        }
        // Orders assigned during paging are ignored while refreshing, so the table is rebuilt once
        // per load rather than once per page.
        viewModel.orders.observe(this) {
            if (viewModel.isRefreshing.value == false) {
                createTable()
                updateTransferAvailability()
            }
        }
        viewModel.isInError.observe(this) {
            if (it) {
                createErrorTable()
            }
        }
    }

    /**
     * Records the create type and pop-up in the shared createOrderInfo before opening customer
     * search with a destination extra naming a new order.
     */
    internal fun addCustomerOrder() {
        if (!isDestroyed && !isFinishing && popup != null) {
            setCreatePopup(AnalyticType.CustomerExisting)
            startActivity<CustomerSearchActivity>(
                "customerSearchTapDestination" to "customerSearchDestinationNewOrder"
            )
        }
    }

    /**
     * The add button shows only for a loaded, open pop-up in a writable store. The transfer and
     * voice items are toggled only once a pop-up is known; before that they keep the menu's own
     * visibility.
     */
    private fun updateTransferAvailability() {
        if (popup != null && isPopupOpen && !storeInfo.isStoreReadOnly) {
            binding.addOrderFab.show()
        } else {
            binding.addOrderFab.hide()
        }
        if (popup != null) {
            binding.bottomAppBar.menu.findItem(R.id.transferAction)?.isVisible = isPopupOpen
            binding.bottomAppBar.menu.findItem(R.id.voiceAction)?.isVisible = isPopupOpen
        }
    }

    /**
     * runWithPermissions asks for RECORD_AUDIO, showing the rationale text when needed, and runs
     * the dialog block once the permission is held.
     */
    private fun voiceIfPermission() {
        val permissionsOptions = QuickPermissionsOptions(
            handleRationale = true,
            rationaleMessage = getString(R.string.permission_voice)
        )
        runWithPermissions(Manifest.permission.RECORD_AUDIO, options = permissionsOptions) {
            showVoiceDialog()
        }
    }

    private fun showVoiceDialog() {
        // Without a speech recognizer on the device, the user is offered a store listing for a
        // recognizer app instead of the speech dialog.
        if (SpeechRecognizer.isRecognitionAvailable(this)) {
            if (!isDestroyed && !isFinishing) {
                val dialog = SpeechDialog()
                dialog.exampleText = getString(R.string.pop_up_message_help_voice)
                dialog.listener = object : SpeechCompleteListener {
                    override fun onSpeechComplete(guesses: ArrayList<String>) {
                        processVoiceCommand(guesses)
                    }

                    override fun onSpeechError(code: Int, message: String) {
                        val toast = Toast.makeText(
                            this@PopupDetailsActivity,
                            "$message ($code)",
                            Toast.LENGTH_LONG
                        )
                        toast.show()
                    }
                }
                dialog.isCancelable = true
                dialog.show(supportFragmentManager, "Speech")
            }
        } else {
            MaterialDialog(this).show {
                icon(
                    drawable = iconForDialog(
                        R.drawable.ic_mic_black_24dp
                    )
                )
                title(R.string.voice_title)
                message(R.string.voice_message_no_recognizer)
                negativeButton(
                    R.string.button_no,
                    click = { }
                )
                positiveButton(R.string.voice_button_play_store) { _ ->
                    try {
                        val likeIng = Intent(
                            Intent.ACTION_VIEW,
                            "market://details?id=com.google.android.googlequicksearchbox".toUri()
                        )
                        startActivity(likeIng)
                    } catch (anfe: Exception) {
                        val likeIng = Intent(
                            Intent.ACTION_VIEW,
                            "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox".toUri()
                        )
                        startActivity(likeIng)
                    }
                }
            }
        }
    }

    /**
     * Every guess is made to start with "customer", checked case-insensitively: "Smith" becomes
     * "customer Smith", while "Customer Lee" is kept as is. All guesses go to voiceParser, and
     * then customer search opens just as for a manual add.
     */
    private fun processVoiceCommand(matches: List<String>) {
        val commands: ArrayList<String> = arrayListOf()
        for (match in matches) {
            if (match.startsWith("customer", ignoreCase = true)) {
                commands.add(match)
            } else {
                commands.add("customer $match")
            }
        }
        voiceParser.processVoiceCommand(commands)
        if (!isDestroyed && !isFinishing) {
            setCreatePopup(AnalyticType.CustomerExisting)
            startActivity<CustomerSearchActivity>(
                "customerSearchTapDestination" to "customerSearchDestinationNewOrder"
            )
        }
    }

    /**
     * When an OrderDetails entry for this order is already on the back stack, this screen finishes
     * instead of starting another details screen for the same order.
     */
    override fun onOrderClicked(order: BatchOrder) {
        if (backStackManager.isItemOnStack(BackStackItem(
                AnalyticScreen.OrderDetails,
                order.orderId
        ))) {
            finish()
        } else {
            startActivity<OrderDetailsActivity>(
                "orderDetailOrderId" to order.orderId,
                "orderDetailIsTransfer" to order.isTransfer
            )
        }
    }

    /**
     * Edit passes the pop-up as JSON and this screen's originating token. The approval-edit flag
     * is true when the table reports no orders, and also when the table is not built yet, because
     * hasOrders then stays false.
     */
    override fun onPopupActionClicked(action: PopUpAction) {
        when (action) {
            PopUpAction.Close -> closePopup()

            PopUpAction.Edit -> {
                var hasOrders = false

                if (binding.recyclerView.adapter is PopupDetailAdapter) {
                    val adapter = binding.recyclerView.adapter as PopupDetailAdapter
                    hasOrders = adapter.hasOrders()
                }

                startActivity<PopupEditActivity>(
                    "eventEditPopUp" to jsonBuilder.adapter(Popup::class.java).toJson(
                        popup
                    ),
                    "popUpOriginatingObject" to originatingObject,
                    "popUpEditApprovalEdit" to !hasOrders
                )
            }

            PopUpAction.AddCustomer -> addCustomerOrder()
            PopUpAction.AddTransfer -> wholesaleTransfer()
            PopUpAction.VoiceCustomer -> voiceIfPermission()
            else -> {}
        }
    }

    /**
     * Map builds an address query as a geo:0,0?q= URI with the address encoded, and starts it only
     * when some app resolves it. Chart, Recap and Filter are ignored while a refresh runs, so they
     * never work on a part-loaded list.
     */
    override fun onIndicatorRowClicked(indicatorType: IndicatorType) {
        when (indicatorType) {
            IndicatorType.Map -> {
                analytics.sendEvent(
                    AnalyticEvent.Action,
                    AnalyticValue(analyticScreen),
                    AnalyticValue(AnalyticType.Map)
                )
                val address = formattedAddress(popup!!.address,
                    popup!!.address2,
                    popup!!.city,
                    popup!!.stateRegion,
                    popup!!.postalCode
                )
                val intent = Intent(Intent.ACTION_VIEW, "geo:0,0?q=${Uri.encode(address)}".toUri())
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }

            IndicatorType.Invoice -> {
                // Only the orders loaded under the current date filter are counted. The ids sent
                // are gathered again when the button is tapped, so they reflect the list at that
                // moment.
                val openCount = orders.count { it.orderStatus == OrderInfo.Status.Open }
                MaterialDialog(this).show {
                    icon(
                        drawable = iconForDialog(
                            R.drawable.ic_invoice_black_24dp
                        )
                    )
                    title(R.string.order_title_open_orders_invoice)
                    message(
                        text = getString(
                            R.string.order_message_send_invoices_format,
                            openCount
                        )
                    )
                    negativeButton(
                        R.string.button_no,
                        click = { }
                    )
                    positiveButton(
                        R.string.button_send_invoices
                    ) { _ ->
                        val openOrderIds = arrayListOf<Int>()
                        orders.filter { it.orderStatus == OrderInfo.Status.Open }.forEach { openOrderIds.add(it.orderId) }
                        sendInvoices(openOrderIds)
                    }
                }
            }

            IndicatorType.Chart -> if (viewModel.isRefreshing.value == false) {
                showChart()
            }

            IndicatorType.Recap -> if (viewModel.isRefreshing.value == false) {
                showRecap()
            }

            IndicatorType.Filter -> if (viewModel.isRefreshing.value == false) {
                showFilter()
            }

            else -> {
            }
        }
    }

    /**
     * The dialog is preloaded with the current filter, and this activity receives the choice in
     * onDateFilterSelected. If showing it throws, the error is logged and the screen finishes.
     */
    private fun showFilter() {
        if (!isDestroyed && !isFinishing) {
            try {
                val dialog = DateFilterDialog()
                dialog.dateRangeType = viewModel.filterDateRangeType
                dialog.startDateTime = viewModel.filterStartDate
                dialog.endDateTime = viewModel.filterEndDate
                dialog.listener = this
                dialog.show(supportFragmentManager, "dateFilter")
            } catch (e: Exception) {
                analytics.sendEvent(
                    AnalyticEvent.Exception,
                    AnalyticValue(AnalyticKey.Error, "Unable to show date filter dialog: ${e.message}")
                )
                finish()
            }
        }
    }

    /**
     * Stores the new filter in the view model, clears the collected orders and restarts paging at
     * page 1. MostRecent requests carry no dates; other ranges send the start and end dates
     * formatted by requestDate. The shown table is notified so it drops the cleared rows at once.
     */
    override fun onDateFilterSelected(
        dateRangeType: DateRangeType,
        startDate: DateTime,
        endDate: DateTime
    ) {
        viewModel.updateFilter(dateRangeType, startDate, endDate)
        orders.clear()
        viewModel.isRefreshing.value = true
        viewModel.orders.value = orders
        if (binding.recyclerView.adapter is PopupDetailAdapter) {
            val adapter = binding.recyclerView.adapter as PopupDetailAdapter
            adapter.notifyDataSetChanged()
        }
        orderRequestPage = 1
        if (viewModel.filterDateRangeType == DateRangeType.MostRecent) {
            requestOrders(popup!!.id)
        } else {
            requestOrders(
                popup!!.id,
                1,
                orderRequestLimit,
                viewModel.formatManager
                    .requestDate()
                    .print(viewModel.filterStartDate),
                viewModel.formatManager
                    .requestDate()
                    .print(viewModel.filterEndDate)
            )
        }
    }

    /**
     * Collects the ids of Complete, PartiallyPaid and Open orders that are not returns into the
     * shared createOrderInfo. PopupRecapActivity is started without extras, so it gets its orders
     * from there. When no order qualifies, an alert is shown instead.
     */
    private fun showRecap() {
        if (popup != null) {
            createOrderInfo.orderPopup = popup
            createOrderInfo.orderIds.clear()
            for (order in orders) {
                if ((order.orderStatus == OrderInfo.Status.Complete
                            || order.orderStatus == OrderInfo.Status.PartiallyPaid
                            || order.orderStatus == OrderInfo.Status.Open)
                    && !order.isReturn) {
                    createOrderInfo.orderIds.add(order.orderId)
                }
            }
            if (createOrderInfo.orderIds.isEmpty()) {
                showAlertWithClose(
                    R.string.pop_up_title_details,
                    R.string.pop_up_message_recap_none,
                    R.drawable.ic_clipboard_black_24dp
                )
            } else {
                startActivity<PopupRecapActivity>()
            }
        }
    }

    /**
     * Logs the chart view, slides the panel and then fills it; the order matters little since
     * loadChartData redraws whenever it runs.
     */
    private fun showChart() {
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.PopupChart))
        toggleChart()
        loadChartData()
    }

    /**
     * The label shows the pop-up description, or the id when the description is null or empty. The
     * pie data comes from the table adapter's summaryMap, with the order count, percent and amount
     * toggles passed in.
     */
    private fun loadChartData() {
        if (binding.recyclerView.adapter is PopupDetailAdapter) {
            if (popup!!.description.isNullOrEmpty()) {
                binding.chartLayout.showForLabel.text = getString(
                    R.string.pop_up_chart_show_for_format,
                    popup!!.id.toString()
                )
            } else {
                binding.chartLayout.showForLabel.text = getString(
                    R.string.pop_up_chart_show_for_format,
                    popup!!.description
                )
            }

            val adapter = binding.recyclerView.adapter as PopupDetailAdapter

            loadOrderPieChartData(
                binding.chartLayout.pieChart,
                this,
                adapter.summaryMap,
                binding.chartLayout.byOrderCountButton.isChecked,
                binding.chartLayout.percentCheckbox.isChecked,
                binding.chartLayout.byAmountButton.isChecked
            )
        }
    }

    /**
     * With no orders, only an info dialog is shown and the back callback is left unchanged.
     * Otherwise the callback flag is flipped: enabled means the chart is now shown, so the add
     * button and bottom bar hide and the chart slides in from the left. Disabled means it slides
     * back out, and the panel stays VISIBLE off-screen.
     */
    private fun toggleChart() {
        if (orders.isEmpty()) {
            MaterialDialog(this).show {
                icon(
                    drawable = iconForDialog(
                        R.drawable.ic_chart_pie_black_24dp
                    )
                )
                title(R.string.pop_up_title_details)
                message(R.string.customer_chart_message)
                positiveButton(
                    R.string.button_close,
                    click = { }
                )
            }
        } else {
            backPressedCallback.isEnabled = !backPressedCallback.isEnabled

            val animatorSet = AnimatorSet()
            // The slide distance is the layout width: on a 1080 pixel wide layout the chart moves
            // from -1080 to 0 over 250 ms when shown, and from 0 back to -1080 when hidden.
            val translation = -binding.activityLayout.width.toFloat()
            val viewVisibility = if (backPressedCallback.isEnabled) View.GONE else View.VISIBLE
            viewsVisibility(
                viewVisibility,
                binding.addOrderFab,
                binding.bottomAppBar
            )

            if (backPressedCallback.isEnabled) {
                binding.chartLayout.root.visibility = View.VISIBLE
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(
                        binding.chartLayout.root,
                        "translationX",
                        translation,
                        0f
                    ).setDuration(250)
                )
                animatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {}

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            } else {
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(
                        binding.chartLayout.root,
                        "translationX",
                        0f,
                        translation
                    ).setDuration(250)
                )
            }
            animatorSet.start()
        }
    }

    /**
     * The reload runs before super.onResume. requestPopup leads to setPopupResult, which restarts
     * paging. Clearing refreshOnShow limits this to one reload per refresh event.
     */
    override fun onResume() {
        if (refreshOnShow && popup != null) {
            orders.clear()
            viewModel.isRefreshing.value = true
            binding.recyclerView.adapter = progressAdapter
            requestPopup(popup?.id ?: 0)
            refreshOnShow = false
        }
        super.onResume()
    }

    override fun onDestroy() {
        // Exceptions are ignored so super.onDestroy always runs, even when onCreate finished
        // before registering. The entry is popped only when onCreate pushed one.
        try {
            if (pushedToBackStack) backStackManager.pop()
            bus.unregister(this)
        } catch (ex: Exception) { }
        super.onDestroy()
    }

    /**
     * Ignored while a refresh already runs or when no pop-up id is known. Otherwise it clears
     * orders and reloads starting from the pop-up itself, which then restarts order paging through
     * setPopupResult.
     */
    override fun refreshData(event: AnalyticEvent) {
        popupId = popup?.id ?: 0
        if (viewModel.isRefreshing.value == false && popupId != 0) {
            orders.clear()
            super.refreshData(event)
            viewModel.isRefreshing.value = true
            if (binding.recyclerView.adapter is PopupDetailAdapter) {
                val adapter = binding.recyclerView.adapter as PopupDetailAdapter
                adapter.notifyDataSetChanged()
            } else {
                binding.recyclerView.adapter = progressAdapter
            }
            requestPopup(popupId)
        }
    }

    /**
     * Marks the shared create info as a wholesale transfer and asks for a retailer by id. A
     * cancelled or inactive store only shows an alert; any other store opens order creation with
     * the store as JSON. If showing the dialog throws, the error is logged and the screen
     * finishes.
     */
    internal fun wholesaleTransfer() {
        if (!isDestroyed && !isFinishing) {
            setCreatePopup(AnalyticType.WholesaleTransfer)
            try {
                val dialog = RetailerByIdDialog()
                dialog.listener = object : RetailerByIdDialog.StoreChosenListener {
                    override fun onStoreChosen(store: Store) {
                        if (store.isCancelled || store.isInactive) {
                            showAlertWithClose(
                                R.string.transfer_title_retailer_id,
                                R.string.transfer_error_inactive
                            )
                        } else {
                            startActivity<OrderCreateActivity>(
                                "orderCreateStore" to jsonBuilder.adapter(Store::class.java).toJson(
                                    store
                                )
                            )
                        }
                    }
                }
                dialog.show(supportFragmentManager, "transfer")
            } catch (e: Exception) {
                analytics.sendEvent(
                    AnalyticEvent.Exception,
                    AnalyticValue(AnalyticKey.Error, "Unable to show order retailer by id dialog: ${e.message}")
                )
                finish()
            }
        }
    }

    /**
     * The pop-up is written only when loaded, so a null here never overwrites a pop-up already in
     * the shared create info.
     */
    private fun setCreatePopup(analyticType: AnalyticType) {
        createOrderInfo.orderCreateType = analyticType
        if (popup != null) {
            createOrderInfo.orderPopup = popup
        }
    }

    /**
     * Asks for confirmation first; the outcome of the close request is handled by the
     * closePopupState observer.
     */
    private fun closePopup() {
        MaterialDialog(this).show {
            icon(drawable = iconForDialog(R.drawable.ic_close_black_24dp))
            title(R.string.pop_up_title_close)
            message(R.string.pop_up_message_close)
            negativeButton(
                R.string.button_no,
                click = { }
            )
            positiveButton(
                R.string.button_close_pop_up
            ) { _ ->
                requestClosePopup(popup?.id ?: 0)
            }
        }
    }

    /**
     * Builds a fresh adapter on each rebuild; popup!! means a pop-up must already be loaded.
     */
    private fun createTable() {
        val adapter = PopupDetailAdapter(
            this,
            popup!!,
            viewModel,
            this,
            this,
            this
        )
        adapter.assistCount = assistCount
        binding.recyclerView.adapter = adapter
    }

    /**
     * Stops both refresh indicators. With no pop-up loaded there is nothing to build a table from,
     * so a message is shown. Otherwise an empty list is posted, which the orders observer turns
     * into a rebuilt table because isRefreshing is now false.
     */
    private fun createErrorTable() {
        binding.swipeRefresh.isRefreshing = false
        viewModel.isRefreshing.value = false
        if (popup == null) {
            binding.recyclerView.adapter = MessageAdapter(
                getString(R.string.pop_up_error_unable_to_load)
            )
        } else {
            viewModel.orders.value = listOf()
        }
    }

    /**
     * Unlike createErrorTable, this always replaces the table with a message, even when a pop-up
     * is loaded, and then shows the no-network alert.
     */
    private fun processNoNetwork() {
        hideProgressDialog()
        viewModel.isRefreshing.value = false
        try {
            binding.swipeRefresh.isRefreshing = false
        } catch (ex: UninitializedPropertyAccessException) { }
        binding.recyclerView.adapter = MessageAdapter(
            getString(R.string.pop_up_error_unable_to_load)
        )
        showNoNetworkAlert()
    }

    /**
     * The progress dialog is hidden whenever the busy state ends, in addition to the base class
     * handling.
     */
    override fun updateBusyState(isBusy: Boolean) {
        super.updateBusyState(isBusy)
        if (!isBusy) {
            hideProgressDialog()
        }
    }

    /**
     * A new order restarts paging from page 1 under the current filter, and then the new order's
     * details screen is opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderCreatedEvent(event: OrderCreatedEvent) {
        if (popup != null) {
            orderRequestPage = 1
            orders.clear()
            requestFilteredOrders(popup!!.id, orderRequestPage)
        }
        startActivity<OrderDetailsActivity>(
            "orderDetailOrderId" to event.orderId
        )
    }

    /**
     * Reloads the orders as for a new order. CLEAR_TOP makes an OrderDetailsActivity already in
     * the task come to the front, with the activities above it closed, instead of a new copy being
     * stacked on top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderEditedEvent(event: OrderEditedEvent) {
        if (popup != null) {
            orderRequestPage = 1
            orders.clear()
            requestFilteredOrders(popup!!.id, orderRequestPage)
        }
        val intent = Intent(this, OrderDetailsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("orderDetailOrderId", event.orderId)
        startActivity(intent)
    }

    /**
     * Only schedules the reload for onResume, and only for an event about this pop-up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPopupRefreshEvent(event: PopupRefreshEvent) {
        if (popup != null && popup!!.id == event.popupId) {
            refreshOnShow = true
        }
    }

    /**
     * Goes through refreshData, so the event is dropped while a refresh is already running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerUpdatedEvent(event: CustomerUpdatedEvent) {
        refreshData(AnalyticEvent.None)
    }

    /**
     * Acts only on customers created from this screen's edit flow, matched by the originating
     * token. The customer JSON is stored in the cache database off the main thread, and the key
     * returned by insert, not the JSON, is passed to order creation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerCreated(event: CustomerCreatedEvent) {
        if (event.originatingObject == originatingObject) {
            doAsync {
                val insert = database.stringParameterDao().insert(
                    StringParameter(
                        jsonBuilder.adapter(Customer::class.java).toJson(event.customer)
                    )
                )
                startActivity<OrderCreateActivity>(
                    "orderCreateCustomerKey" to insert
                )
            }
        }
    }

    /**
     * The network is checked before any order request. The defaults ask for page 1 with the
     * standard limit and no dates, which is the MostRecent form.
     */
    private fun requestOrders(popupId: Int, pageNo: Int = 1, limit: Int = orderRequestLimit, startDate: String? = null, endDate: String? = null) {
        if (!isNetworkConnected(false)) {
            processNoNetwork()
            return
        }
        viewModel.ordersByPopupIdAsync(popupId, pageNo, limit, startDate, endDate)
    }

    /**
     * Picks the request form from the filter: MostRecent sends no dates, and any other range sends
     * both dates formatted by requestDate.
     */
    private fun requestFilteredOrders(popupId: Int, pageNo: Int) {
        if (viewModel.filterDateRangeType == DateRangeType.MostRecent) {
            requestOrders(popupId, pageNo)
        } else {
            requestOrders(
                popupId,
                pageNo,
                orderRequestLimit,
                viewModel.formatManager.requestDate().print(viewModel.filterStartDate),
                viewModel.formatManager.requestDate().print(viewModel.filterEndDate)
            )
        }
    }

    /**
     * Without a network, processNoNetwork replaces the table with a message and the close is not
     * sent.
     */
    private fun requestClosePopup(popupId: Int) {
        if (!isNetworkConnected(false)) {
            processNoNetwork()
            return
        }
        viewModel.closePopupAsync(popupId)
    }

    private fun requestPopup(popupId: Int) {
        // As in requestOrders, a missing network ends the refresh and shows a message in place of
        // the table.
        if (!isNetworkConnected(false)) {
            processNoNetwork()
            return
        }
        viewModel.popupByIdAsync(popupId)
    }

    /**
     * Without a network, only the alert is shown and the table is left as it is, unlike the other
     * request methods. An empty id list is passed on unchanged.
     */
    private fun sendInvoices(orderIds: List<Int>) {
        if (!isNetworkConnected(false)) {
            showNoNetworkAlert()
            return
        }
        viewModel.invoicesAsync(orderIds)
    }
}
