package com.melnelix.bless.order

import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import com.melnelix.bless.R
import com.melnelix.bless.control.OrderClickListener
import com.melnelix.bless.control.WeekDetail
import com.melnelix.bless.databinding.ActivityOrdersOpenBinding
import com.gallelor.controls.MessageAdapter
import com.gallelor.controls.ProgressAdapter
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.iconForDialog
import com.gallelor.controls.isNetworkConnected
import com.gallelor.controls.showAlertWithClose
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.OrderInfo
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.CustomerUpdatedEvent
import com.gallelor.services.OrderPaymentsMadeEvent
import com.gallelor.services.showNoNetworkAlert
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.math.BigDecimal

class OpenOrdersActivity :
    BaseActivity(
        AnalyticScreen.OrderViewOpen,
        "orders_open",
        isRefreshSupported = true),
    OrderClickListener {

    // UI
    private var refreshOnShow = false
    private lateinit var binding: ActivityOrdersOpenBinding
    private lateinit var recyclerAdapter: OpenOrdersAdapter
    private lateinit var messageAdapter: MessageAdapter
    private lateinit var progressAdapter: ProgressAdapter

    // Data
    private var orders = mutableListOf<BatchOrder>()

    // View Model
    private val viewModel : OrderViewModel by viewModel()

    /////////////////////////////////////////////////////////////////////////////////
    //
    //          LIFECYCLE
    //
    /////////////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // set up the content view
        binding = ActivityOrdersOpenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // add the toolbar and turn on the back button
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // if signed out, call finish
        if (isSignedOut()) {
            finish()
            return
        }

        // register the message bus!
        try {
            // If registration fails, the activity closes rather than running without order and
            // customer update events.
            bus.register(this)
        }
        catch (ex: Exception) {
            // Log if possible
            if (Timber.treeCount != 0) {
                Timber.e("${analyticScreen} failed to launch " + ex)
            }

            // Print the call stack
            ex.printStackTrace()

            // Exit activity
            finish()
            return
        }

        // send a view event
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))

        supportActionBar?.title = getString (R.string.order_title_open_orders)
        recyclerAdapter = OpenOrdersAdapter(this, mutableListOf(), this)
        messageAdapter = MessageAdapter (getString (R.string.order_message_none))
        progressAdapter = ProgressAdapter (getString (R.string.order_progress))
        // The progress table shows until the first result or error replaces it.
        binding.recyclerView.adapter = progressAdapter
        // The count starts at zero; the amount label keeps its layout value until a table is
        // built.
        binding.totalLabel.text = getString (R.string.order_label_open_total_format, 0)

        // set up swipe refresh so we can fetch fresh data
        binding.swipeRefresh.setOnRefreshListener {
            refreshData(AnalyticEvent.Swipe)
        }

        // set up the Send Invoices button
        binding.invoiceFab.setOnClickListener {
            // Repeated taps are routed through codeThrottle before the prompt is shown.
            codeThrottle.throttle { promptSendInvoices() }
        }

        // The request starts before the observer below is attached. LiveData hands the observer
        // the latest state once the activity starts, so the result is not lost, though an
        // intermediate Loading state may be skipped.
        refreshData (AnalyticEvent.None)

        // Register to observe Open Orders changes
        viewModel.openPartialOrdersState.observe(this, androidx.lifecycle.Observer {
            when (it) {
                // Loading the open orders
                is UIState.Loading -> binding.recyclerView.adapter = progressAdapter

                // Loaded the open orders
                is UIState.Result -> {
                    // Hide the open orders progress
                    hideProgressDialog()

                    // Process the result
                    orders = it.data!!.toMutableList()

                    // Load the table into UI
                    createTable()
                }

                // Failed to fetch the open orders
                is UIState.Error -> {
                    // Show table with Error Message
                    binding.recyclerView.adapter = messageAdapter
                    binding.swipeRefresh.isRefreshing = false

                    // Show server error
                    showServerErrorAlert(it.fullResponse!!, R.string.order_title_open_orders)
                }

                // Failed to fetch the open orders
                is UIState.InternalError -> {
                    // Show table with Error Message
                    binding.recyclerView.adapter = messageAdapter
                    binding.swipeRefresh.isRefreshing = false

                    // Show error
                    showRequestException(it.exception, R.string.order_title_open_orders, "Open Orders")
                }
            }
        })

        // Register to observe Invoices changes
        viewModel.invoicesState.observe(this, androidx.lifecycle.Observer {
            when (it) {
                // Loading invoices
                is UIState.Loading -> showProgressDialog(R.string.invoice_progress)

                // Loaded invoices
                is UIState.Result -> {
                    // Hide progress dialog
                    hideProgressDialog()

                    // Show success dialog
                    showAlertWithClose(this, R.string.invoice_request_title, R.string.invoice_message_in_queue)
                }

                // Failed to load invoices
                is UIState.Error -> {
                    // Hide progress dialog
                    hideProgressDialog()

                    // Show server error
                    showServerErrorAlert(it.fullResponse!!, R.string.order_title_open_orders)
                }

                // Internal error
                is UIState.InternalError -> {
                    // Hide progress dialog
                    hideProgressDialog()

                    // Show error
                    showRequestException(it.exception, R.string.order_title_open_orders, "Request Invoices")
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // See if we need to refresh data because an order or customer was updated
        if (refreshOnShow) {
            refreshOnShow = false
            refreshData(AnalyticEvent.None)
        }
    }

    override fun onDestroy() {
        // The bus may not have been registered
        try {
            bus.unregister(this)
        }
        catch (ex: Exception) {
        }
        super.onDestroy()
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    //          MESSAGE HANDLING
    //
    /////////////////////////////////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerUpdatedEvent (event: CustomerUpdatedEvent) {
        // Set a flag to refresh the data when the activity shows again
        refreshOnShow = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderPaymentEvent (event: OrderPaymentsMadeEvent) {
        // Set a flag to refresh the data when the activity shows again
        refreshOnShow = true
    }


    /////////////////////////////////////////////////////////////////////////////////
    //
    //          INTERNAL METHODS
    //
    /////////////////////////////////////////////////////////////////////////////////

    internal fun promptSendInvoices () {
        if (storeInfo.isStoreReadOnly) {
            showAlertWithClose(this, R.string.readonly_title, R.string.error_readonly_account)
        }
        else {
            // count the orders that are not open
            var nonOpenCount = 0
            orders.forEach { batchOrder ->
                if (batchOrder.orderStatus != OrderInfo.Status.Open) {
                    nonOpenCount++
                }
            }

            // if all orders are non-open - nothing to invoice
            if (nonOpenCount == orders.size) {
                showAlertWithClose(
                    this,
                    R.string.order_title_open_orders_invoice,
                    getString(R.string.order_message_nothing_to_invoice),
                    R.drawable.ic_invoice_black_24dp
                )
            }
            else {
                MaterialDialog(this)
                    .icon(drawable = iconForDialog(this, R.drawable.ic_invoice_black_24dp))
                    .title(R.string.order_title_open_orders_invoice)
                    .message(
                        text = getString(
                            R.string.order_message_send_invoices_format,
                            orders.size - nonOpenCount
                        )
                    )
                    .negativeButton(R.string.button_no) {
                        // nothing to do
                    }
                    .positiveButton(R.string.button_send_invoices) {
                        // The ids are built when the button is tapped, from the list as it stands
                        // then, not from the count shown in the message.
                        val ids = mutableListOf<Int>()

                        // filter out any order that is not open
                        orders.filter { batchOrder ->
                            batchOrder.orderStatus == OrderInfo.Status.Open
                        }.forEach { batchOrder ->
                            ids.add(batchOrder.orderId)
                        }

                        sendInvoices(ids)
                    }
                    .show()
            }
        }
    }

    override fun onOrderClicked (order: BatchOrder) {
        startActivity<OrderDetailsActivity>("orderDetailOrderId" to order.orderId,
                "orderDetailIsTransfer" to order.isTransfer)
    }

    override fun refreshData (event: AnalyticEvent) {
        // If no requests are pending
        if (viewModel.areOpenPartialRequestsComplete()) {
            super.refreshData(event)

            // If network is not connected, show an alert and abort
            val context = this@OpenOrdersActivity
            // Offline, the message table replaces whatever was shown and no request is made.
            if (!isNetworkConnected(context, false)) {
                // show table with error message
                binding.recyclerView.adapter = messageAdapter
                binding.swipeRefresh.isRefreshing = false
                showNoNetworkAlert(context)
            }
            else {
                // Clear orders, and make asynchronous WebService call to retrieve them
                orders.clear()
                viewModel.getOpenPartialOrders()
            }
        }
    }

    private fun createTable () {
        try {
            try {
                val weekDetails = mutableListOf<WeekDetail>()
                // This placeholder is overwritten by the first order before it is ever compared.
                var lastDate = DateTime()
                val week1dateFormat = DateTimeFormat.forPattern("MMM dd")
                val week2dateFormat = DateTimeFormat.forPattern("MMM dd, yyyy")
                var batch = mutableListOf<BatchOrder>()

                // if there are any orders - start processing them
                if (orders.isNotEmpty()) {
                    var firstTime = true
                    // Sorting by creation date keeps each week's orders contiguous; the grouping
                    // below only starts a new week when the week changes, so unsorted input would
                    // produce the same week more than once.
                    orders.sortedBy {
                        batchOrder -> batchOrder.createdDate
                    }.forEach { batchOrder ->
                        val orderDate = DateTime(batchOrder.createdDate, DateTimeZone.getDefault())
                        var weekStart = orderDate

                        // if not a Monday, move weekStart backwards to the previous Monday
                        if (weekStart.dayOfWeek != DateTimeConstants.MONDAY) {
                            // Joda numbers days Monday = 1 to Sunday = 7, so subtracting dayOfWeek
                            // - 1 lands on that week's Monday; a Thursday (4) moves back 3 days
                            // and a Sunday (7) moves back 6. The time of day is kept, which is why
                            // weeks are compared by day of year and year rather than by equality.
                            weekStart = weekStart.minusDays(weekStart.dayOfWeek - 1)
                        }

                        // if this is the first order of the bunch
                        if (firstTime) {
                            firstTime = false
                            // This week's start is recorded here, so the different-week check
                            // below is false for the first order and no second entry is added.
                            lastDate = weekStart
                            // The label spans Monday through the Sunday six days later. Only the
                            // closing date shows the year.
                            val abridgedLabel = getString(R.string.order_week_of_format, week1dateFormat.print(
                                    weekStart
                                ), week2dateFormat.print(weekStart.plusDays(6)))
                            // The WeekDetail holds the same list object as batch, so orders added
                            // to batch later appear in this week without updating it again.
                            weekDetails.add(
                                WeekDetail(
                                    abridgedLabel,
                                    BigDecimal.ZERO,
                                    batch
                                )
                            )
                        }

                        // if this is a different week
                        if ((lastDate.dayOfYear != weekStart.dayOfYear) ||
                            (lastDate.year != weekStart.year)
                        ) {
                            // create a new working list that we'll populate
                            batch = mutableListOf()
                            lastDate = weekStart
                            val abridgedLabel = getString(R.string.order_week_of_format, week1dateFormat.print(
                                    weekStart
                                ), week2dateFormat.print(weekStart.plusDays(6)))
                            weekDetails.add(
                                WeekDetail(
                                    abridgedLabel,
                                    BigDecimal.ZERO,
                                    batch
                                )
                            )
                        }
                        batch.add(batchOrder)
                    }

                    if (weekDetails.isEmpty()) {
                        var weekStart = orders[0].createdDate
                        if (weekStart.dayOfWeek != DateTimeConstants.MONDAY) {
                            weekStart = weekStart.minusDays(weekStart.dayOfWeek - 1)
                        }
                        val abridgedLabel = getString(
                            R.string.order_week_of_format, week1dateFormat.print(
                                weekStart
                            ), week2dateFormat.print(weekStart.plusDays(6))
                        )
                        weekDetails.add(
                            WeekDetail(
                                abridgedLabel,
                                BigDecimal.ZERO,
                                batch
                            )
                        )
                    } else {
                        // Week totals include every order in the week, whatever its status. The
                        // footer below counts only Open orders.
                        weekDetails.forEach { weekDetail ->
                            weekDetail.total = BigDecimal.ZERO
                            weekDetail.orders.forEach { batchOrder ->
                                weekDetail.total = weekDetail.total.add(batchOrder.grandTotalAmount)
                            }
                        }
                    }
                    recyclerAdapter.updateOrders(weekDetails)

                    binding.recyclerView.adapter = recyclerAdapter

                    // Calculate open orders count and totals
                    var totalAmount = BigDecimal.ZERO
                    var openCount = 0
                    orders.forEach { batchOrder ->
                        if (batchOrder.orderStatus == OrderInfo.Status.Open) {
                            totalAmount = totalAmount.add(batchOrder.grandTotalAmount)
                            openCount++
                        }
                    }

                    // The count and amount cover only Open orders, matching what Send Invoices
                    // would act on.
                    binding.totalLabel.text = getString (R.string.order_label_open_total_format, openCount)
                    binding.totalValue.text = formatCurrency (totalAmount)
                }
                else {
                    // show table with error message
                    binding.recyclerView.adapter = messageAdapter
                    binding.totalLabel.text = getString (R.string.order_label_open_total_format, 0)
                    binding.totalValue.text = formatCurrency(BigDecimal.ZERO)
                }
            }
            catch (ex: Exception) {
                // else - bad error -> log error
                val error = showThrowableErrorAlert(ex, R.string.order_title_open_orders)
                // The alert is always shown. Analytics and the stack trace are only sent when the
                // returned error asks for logging.
                if (error.logError) {
                    analytics.sendEvent(AnalyticEvent.Exception,
                        AnalyticValue(AnalyticKey.Error,
                            "Create open orders table: " + ex.message
                        )
                    )
                    // Print the call stack
                    ex.printStackTrace()
                }
            }
        }
        finally {
            // Runs even when building the table throws, so the swipe spinner never stays on.
            binding.swipeRefresh.isRefreshing = false
        }
    }

    private fun sendInvoices (orderIds: MutableList<Int>) {

        // If network is not connected, show an alert and abort
        val context = this@OpenOrdersActivity
        // Offline, no invoice request is sent and no progress dialog is shown.
        if (!isNetworkConnected(context, false)) {
            showNoNetworkAlert(context)
        }

        else {

            // Make the asynchronous WebService request
            viewModel.invoicesAsync(orderIds)
        }
    }

}
