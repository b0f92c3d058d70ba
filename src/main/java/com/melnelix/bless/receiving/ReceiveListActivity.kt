/*
 * Shows a paged list of wholesale orders to receive and lets the user open an order by tapping a
 * row, typing an order number in a dialog, or scanning or typing a box id in the scanner screen.
 * onCreate wires the listeners and sends the first page request. The view model's three UI state
 * streams are handled in createUiChangesObservers, which swap adapters, toggle progress views or
 * navigate. refreshRequested is set while a page request is pending and cleared when it ends.
 * pageNumber is reset to 1 on swipe and resume and advances only after a non-empty page.
 */
package com.melnelix.bless.receiving

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.afollestad.materialdialogs.MaterialDialog
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.melnelix.bless.R
import com.melnelix.bless.control.ScannerActivity
import com.melnelix.bless.databinding.ActivityReceivingBinding
import com.gallelor.controls.MessageAdapter
import com.gallelor.controls.ProgressAdapter
import com.gallelor.controls.iconForDialog
import com.gallelor.controls.isNetworkConnected
import com.gallelor.controls.onScrollEnd
import com.gallelor.controls.viewsVisibility
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.UIState
import com.gallelor.datamodel.wholesale.QrCodeScanResult
import com.gallelor.datamodel.wholesale.WholesaleOrder
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticResult
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.showNoNetworkAlert
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ReceiveListActivity :
    BaseActivity(AnalyticScreen.WholesaleList, "receiving", true, true),
    ReceiveOrderClickedListener {

    companion object {
        /**
         * Boolean intent extra; when true the scanner is opened right after the screen is created.
         */
        const val PARAM_AUTO_SCAN = "receivingAutoScan"
    }

    private val viewModel: ReceiveViewModel by viewModel()
    private lateinit var binding: ActivityReceivingBinding
    /**
     * Starts true so onCreate loads the first page. It is set again before each page request and
     * cleared by showResult, by error states and by the offline path. Scroll-end paging and
     * onResume skip their requests while it is true.
     */
    private var refreshRequested = true
    private lateinit var ordersAdapter: ReceiveListAdapter
    private lateinit var messageAdapter: MessageAdapter
    private lateinit var progressAdapter: ProgressAdapter
    /**
     * One-based page sent with the next list request. Example: after pages 1 and 2 each return
     * orders it is 3, so the next scroll-end asks for page 3.
     */
    private var pageNumber = 1
    /**
     * Holds the box id from the last scan or typed entry, because navigateToBoxDetailsScreen reads
     * it later when the receive-box state arrives. It stays Long.MIN_VALUE until a valid id is
     * received.
     */
    private var wholesaleBoxId = Long.MIN_VALUE
    private var autoShowSearchDialog = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReceivingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Returning here skips the adapters, listeners and observers, so a signed-out user gets no
        // list request.
        if (isSignedOut()) {
            finish()
            return
        }

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
        supportActionBar?.title = getString(R.string.receiving_title)

        messageAdapter = MessageAdapter(getString(R.string.receiving_none))
        progressAdapter = ProgressAdapter(getString(R.string.receiving_progress))

        // The help prompts stay hidden until createTable finds an empty first page.
        viewsVisibility(
            View.GONE, binding.helpText, binding.helpIcon
        )

        /* Click Listeners */
        binding.searchFab.setOnClickListener { codeThrottle.throttle { showSearchDialog() } }
        // The search button, the help text and the help icon all open the same order-number dialog
        // through codeThrottle.
        binding.helpText.setOnClickListener { codeThrottle.throttle { showSearchDialog() } }
        binding.helpIcon.setOnClickListener { codeThrottle.throttle { showSearchDialog() } }
        binding.scanQRCodeButton.setOnClickListener { scanIfPermission() }

        // The flag is set before the request, so further end-of-list scroll events are ignored
        // until the page result or an error clears it.
        binding.recyclerView.onScrollEnd {
            if (!refreshRequested) {
                refreshRequested = true
                requestWholesaleOrders()
            }
        }
        // Going back to page 1 makes showResult rebuild the table instead of appending to it.
        binding.swipeRefresh.setOnRefreshListener {
            pageNumber = 1
            refreshData(AnalyticEvent.Swipe)
        }

        // On a new instance the flag starts true, so the first page is requested here.
        if (refreshRequested) {
            refreshData(AnalyticEvent.None)
        }

        // The scanner result comes back through scannerLauncher just as it does for a manual scan.
        if (intent.getBooleanExtra(PARAM_AUTO_SCAN, false)) {
            autoShowSearchDialog = true
            scanIfPermission()
        }
        createUiChangesObservers()
    }

    private fun createUiChangesObservers() {
        // This handles a single-order lookup from the search dialog. A result opens that order's
        // box list using its llrWholesaleOrderId.
        viewModel.wholesaleOrderState.observe(this) {
            when (it) {
                is UIState.Loading -> showLoading(true)
                is UIState.Result -> {
                    showLoading(false)
                    startActivity<ReceiveBoxesListActivity>(
                        "wholesaleDetailWholesaleId" to it.data?.llrWholesaleOrderId
                    )
                }

                is UIState.Error -> {
                    showLoading(false)
                    showApiError(R.string.receiving_title, it.error)
                }

                is UIState.InternalError -> {
                    showLoading(false)
                    showRequestException(
                        it.exception,
                        R.string.receiving_title,
                        "Wholesale Boxes"
                    )
                }
            }
        }
        viewModel.wholesaleOrdersListState.observe(this) {
            when (it) {
                is UIState.Loading -> {
                    // The first page shows progressAdapter, set by refreshData, so the swipe
                    // spinner only marks loads of later pages.
                    if (pageNumber > 1) binding.swipeRefresh.isRefreshing = true
                }

                is UIState.Result -> {
                    binding.swipeRefresh.isRefreshing = false
                    showResult(it.data)
                }

                is UIState.Error -> {
                    // Clearing the flag lets a later scroll or resume retry. The message adapter
                    // replaces any rows already shown.
                    refreshRequested = false
                    binding.swipeRefresh.isRefreshing = false
                    binding.recyclerView.adapter = messageAdapter
                    showApiError(
                        R.string.receiving_title,
                        it.error
                    )
                }

                is UIState.InternalError -> {
                    refreshRequested = false
                    binding.swipeRefresh.isRefreshing = false
                    binding.recyclerView.adapter = messageAdapter
                    showRequestException(
                        it.exception,
                        R.string.receiving_title,
                        "Wholesale orders"
                    )
                }
            }
        }

        // The progress bar is hidden first and shown again only for Loading. Result and Error both
        // open the box details for the stored wholesaleBoxId, so only an internal exception keeps
        // the user on this screen.
        viewModel.wholesaleReceiveBoxState.observe(this) {
            showLoading(false)
            when (it) {
                is UIState.Loading -> showLoading(true)
                is UIState.Result -> navigateToBoxDetailsScreen()
                is UIState.Error -> navigateToBoxDetailsScreen()
                is UIState.InternalError -> showRequestException(
                    it.exception,
                    R.string.receiving_title,
                    "Wholesale orders"
                )
            }
        }
    }

    private fun navigateToBoxDetailsScreen() {
        startActivity<ReceiveBoxDetailsActivity>(
            "wholesaleBoxId" to wholesaleBoxId
        )
    }

    /**
     * Exactly one of the progress bar and the content layout is visible at a time.
     */
    private fun showLoading(isLoading: Boolean) {
        binding.progressBar.visibility =
            if (isLoading) View.VISIBLE else View.GONE
        binding.contentLayout.visibility =
            if (isLoading) View.GONE else View.VISIBLE
    }

    /**
     * A null page counts as empty only on page 1. On later pages it leaves the list and pageNumber
     * as they are. Example: page 2 with 5 orders appends them to the shown items, and pageNumber
     * becomes 3.
     */
    private fun showResult(orders: List<WholesaleOrder>?) {
        refreshRequested = false
        if (orders == null) {
            if (pageNumber == 1) createTable(listOf())
        }
        else {
            Timber.d("Wholesale Order count ${orders.size}")
            if (pageNumber == 1) {
                createTable(orders)
            } else {
                ordersAdapter.updateItems(ordersAdapter.items + orders)
            }
            // After an empty page pageNumber is not advanced, so the next scroll-end asks for the
            // same page again.
            if (orders.isNotEmpty()) pageNumber++
        }
    }

    internal fun showSearchDialog() {
        // No fragment dialog is shown on a finishing or destroyed activity. If showing it throws,
        // the error goes to analytics and the screen closes.
        if (!isFinishing && !isDestroyed) {
            try {
                ReceiveOrderDialog().apply {
                    listener = object : ReceiveOrderDialog.ReceiveOrderListener {
                        override fun onReceiveOrder(orderId: Long) {
                            // The chosen id is reported through wholesaleOrderState, which the
                            // observer turns into navigation.
                            viewModel.requestWholesaleOrder(orderId)
                        }
                    }
                    show(supportFragmentManager, "wholesaleOrder")
                }
            } catch (e: Exception) {
                analytics.sendEvent(
                    AnalyticEvent.Exception,
                    AnalyticValue(
                        AnalyticKey.Error,
                        "Unable to show wholesale order dialog: ${e.message}"
                    )
                )
                finish()
            }
        }
    }

    /** Scanner methods */
    private fun scanIfPermission() {
        // The camera rationale is shown when needed. The scanner is launched only after CAMERA is
        // granted.
        val permissionsOptions = QuickPermissionsOptions(
            handleRationale = true,
            rationaleMessage = getString(R.string.permission_camera_scan)
        )

        runWithPermissions(Manifest.permission.CAMERA, options = permissionsOptions) {
            val intent = Intent(this, ScannerActivity::class.java)
            // This makes the scanner offer a typed box number, which comes back with scanFormat
            // "typedBoxId".
            intent.putExtra("showBoxNumberButton", true)
            scannerLauncher.launch(intent)
        }
    }

    /**
     * Because it is a property initializer, the launcher is registered when the activity is
     * constructed, before it starts, as the Activity Result API requires.
     */
    private val scannerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val data = result.data as Intent
                if (data.getStringExtra("scanFormat") == "typedBoxId") {
                    // A missing extra defaults to 0, so it falls into the failure branch along
                    // with negative values.
                    val inputId = data.getLongExtra("typedBoxId", 0)
                    Timber.d("(Camera) Got typed box Id -> $inputId")
                    if (inputId > 0) {
                        wholesaleBoxId = inputId
                        requestReceiveBox(wholesaleBoxId)
                    } else {
                        analytics.sendEvent(
                            AnalyticEvent.Scan,
                            AnalyticValue(AnalyticScreen.WholesaleTypeBoxNumber),
                            AnalyticValue(AnalyticResult.Failure),
                            AnalyticValue(AnalyticKey.Error, inputId.toString())
                        )
                    }
                } else {
                    // When QrCodeScanResult.fromResult cannot parse the text, the raw text is
                    // logged to analytics and shown in a dialog. If there is no scanText extra,
                    // nothing happens.
                    data.getStringExtra("scanText")?.let { scanText ->
                        QrCodeScanResult.fromResult(scanText)?.let {
                            wholesaleBoxId = it.boxId.toLong()
                            requestReceiveBox(wholesaleBoxId)
                        }
                            ?: kotlin.run {
                                analytics.sendEvent(
                                    AnalyticEvent.Scan,
                                    AnalyticValue(AnalyticScreen.WholesaleSearch),
                                    AnalyticValue(AnalyticResult.Failure),
                                    AnalyticValue(AnalyticKey.Error, scanText)
                                )

                                MaterialDialog(this)
                                    .icon(drawable = iconForDialog(R.drawable.ic_qrcode_scan_black_24dp))
                                    .title(R.string.wholesale_title_order_number)
                                    .message(text = getString(R.string.message_unable_to_scan, scanText))
                                    .apply { negativeButton(R.string.button_close) {} }
                                    .show()
                            }
                    }
                }

            }
        }

    /**
     * When offline, only the no-network alert is shown and the view model is not called, so no
     * loading state follows.
     */
    private fun requestReceiveBox(wholesaleBoxId: Long) {
        if (!isNetworkConnected(false)) {
            showNoNetworkAlert()
            return
        }
        viewModel.requestWholesaleReceiveBox(wholesaleBoxId)
    }

    override fun refreshData(event: AnalyticEvent) {
        // The flag is set before the request so scroll events cannot start a second one.
        // Exceptions from the base refresh or from the request are logged and not rethrown.
        refreshRequested = true
        try {
            super.refreshData(event)
            binding.recyclerView.adapter = progressAdapter
            requestWholesaleOrders()
        } catch (e: Exception) {
            Timber.d("We had issues during refresh data request $e")
        }
    }

    /**
     * A non-empty list gets a new ReceiveListAdapter. showResult appends later pages to this
     * adapter.
     */
    private fun createTable(orders: List<WholesaleOrder>) {
        if (orders.isEmpty()) {
            binding.recyclerView.adapter = messageAdapter
            viewsVisibility(View.VISIBLE, binding.helpIcon, binding.helpText)
        } else {
            ordersAdapter = ReceiveListAdapter(this, this, orders)
            binding.recyclerView.adapter = ordersAdapter
            viewsVisibility(
                View.GONE, binding.helpIcon, binding.helpText
            )
        }
    }

    /**
     * This uses the same extra key as the dialog lookup path, so both open the same box list.
     */
    override fun onReceiveOrderClicked(wholesaleOrder: WholesaleOrder) {
        Timber.d("Order ID ${wholesaleOrder.llrWholesaleOrderId} clicked")
        startActivity<ReceiveBoxesListActivity>(
            "wholesaleDetailWholesaleId" to wholesaleOrder.llrWholesaleOrderId
        )
    }

    override fun onResume() {
        super.onResume()
        // While the initial load from onCreate is still pending the flag is true, so it is not
        // requested twice.
        if (!refreshRequested) {
            pageNumber = 1
            refreshData(AnalyticEvent.None)
        }
    }

    private fun requestWholesaleOrders() {
        // The spinner is stopped here. For pages after the first, the Loading state turns it back
        // on. When offline, the flag is cleared and an empty table is shown, so a later scroll or
        // resume can try again.
        binding.swipeRefresh.isRefreshing = false
        if (!isNetworkConnected(false)) {
            refreshRequested = false
            createTable(listOf())
            showNoNetworkAlert()
            return
        }
        viewModel.requestWholesaleOrders(pageNumber)
    }
}
