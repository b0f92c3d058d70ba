/*
 * Shows the orders that can go into a new payment batch, and saves that batch. A refresh first
 * asks the view model for the batched-order list, which fills completeOrders. It then pages
 * through partially paid orders and keeps the ones not yet batched in partialOrders, until a page
 * comes back with fewer than 200 entries. Three LiveData observers drive this chain: each result
 * starts the next request, and inRequest blocks overlapping refreshes until the chain ends. A
 * successful save posts a PaymentCreatedEvent and closes the screen, while bus events only mark
 * the list for reloading on the next resume.
 */
package com.melnelix.bless.payment

import android.os.Bundle
import androidx.lifecycle.Observer
import com.melnelix.bless.R
import com.melnelix.bless.control.OrderClickListener
import com.melnelix.bless.databinding.ActivityPaymentNewBinding
import com.melnelix.bless.order.OrderDetailsActivity
import com.gallelor.controls.MessageAdapter
import com.gallelor.controls.ProgressAdapter
import com.gallelor.controls.isNetworkConnected
import com.gallelor.controls.playSoundIfEnabled
import com.gallelor.controls.showAlertWithClose
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.OrderInfo
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticResult
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.CheckoutCompleteEvent
import com.gallelor.services.PaymentCreatedEvent
import com.gallelor.services.PopupRefreshEvent
import com.gallelor.services.VoiceCommand
import com.gallelor.services.VoiceParser
import com.gallelor.services.showNoNetworkAlert
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Acts as its own OrderClickListener, so the adapter sends row taps back to onOrderClicked.
 */
class PaymentNewActivity :
        BaseActivity(AnalyticScreen.PaymentNew, "payment_new", isRefreshSupported = true), OrderClickListener
{
    // Built once in onCreate over the two list instances below, which are cleared and refilled in
    // place and never replaced.
    lateinit var adapter: PaymentNewAdapter

    private lateinit var binding: ActivityPaymentNewBinding

    // Set by refreshData and reset only when the request chain stops; while it is true,
    // refreshData returns at once.
    private var inRequest = false
    // Holds the coroutine of the latest partial-order page request, and the coroutine's body reads
    // this field to reach its own Job.
    private var lastPartialJob: Job? = null
    private lateinit var messageAdapter: MessageAdapter
    lateinit var progressAdapter: ProgressAdapter
    private var refreshOnShow = false
    private val viewModel: PaymentViewModel by viewModel()
    private val voiceParser: VoiceParser by inject()

    // Partially paid orders gathered across all pages, after dropping those already batched.
    private val partialOrders: MutableList<BatchOrder> = ArrayList()
    // Orders from the batched-orders request, filled once per refresh.
    private val completeOrders: MutableList<BatchOrder> = ArrayList()
    private var pageNo = 1  // page number is 1 based
    private val partialJobs: MutableList<Job> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPaymentNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (isSignedOut())
        {
            finish()
            return
        }

        try
        {
            bus.register(this)
        }
        catch (e: Exception) // catch anything that prevents us from launching!
        {
            // Logs only when a Timber tree is planted; the stack trace is printed either way.
            if (Timber.treeCount > 0)
                Timber.e("${analyticScreen} failed to launch $e")
            e.printStackTrace()
            finish()
            return
        }
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))

        supportActionBar?.setTitle(getString(R.string.new_payment_title))
        messageAdapter = MessageAdapter(getString(R.string.new_payment_message_all_processed))
        progressAdapter = ProgressAdapter(getString(R.string.new_payment_progress))
        adapter = PaymentNewAdapter(this, partialOrders, completeOrders, this)

        binding.swipeRefresh.setOnRefreshListener {
            refreshData(AnalyticEvent.Swipe)
        }

        binding.paymentFab.setOnClickListener { codeThrottle.throttle { getPaid() } }

        // Starts the first load before the observers below are attached; LiveData still delivers
        // the latest state to them once the activity is active.
        refreshData(AnalyticEvent.None)

        viewModel.ordersByBatchedState.observe(this, Observer {
            hideProgressDialog()
            when (it) {
                is UIState.Loading -> binding.recyclerView.adapter = progressAdapter
                is UIState.Result -> {
                    // A null payload adds nothing, but the chain still moves on to the
                    // partial-order pages.
                    it.data?.let { orders ->
                        completeOrders.addAll(orders)
                        if (Timber.treeCount > 0) Timber.d("Completed order count ${completeOrders.size}")
                    }
                    // Second step of the chain, begun only after the batched list has arrived, so
                    // completeOrders is filled before partialOrders.
                    requestPartialOrders()
                }
                is UIState.Error -> {
                    inRequest = false
                    updateTable()
                    // Ends the chain here, so no partial-order request is made; inRequest is reset
                    // before the alert so a swipe can retry.
                    showServerErrorAlert(it.fullResponse!!, R.string.new_payment_title)
                }
                is UIState.InternalError -> {
                    inRequest = false
                    updateTable()
                    showRequestException(it.exception, R.string.new_payment_title, "Non-batched orders")
                }
                else -> Unit
            }
        })

        viewModel.saveBatchState.observe(this, Observer {
            hideProgressDialog()
            when (it) {
                is UIState.Loading -> showProgressDialog(R.string.new_payment_progress_save)
                is UIState.Result -> {
                    // The saved batch is broadcast on the bus before the screen closes; a null
                    // batch skips the event but still counts as a success and finishes.
                    it.data?.let { batch ->
                        bus.post(PaymentCreatedEvent(batch))
                    }
                    analytics.sendEvent(AnalyticEvent.Save, AnalyticValue(analyticScreen), AnalyticValue(AnalyticResult.Success))
                    finish()
                }
                is UIState.Error -> {
                    val error = showServerErrorAlert(it.fullResponse!!, R.string.new_payment_title)
                    analytics.sendEvent(AnalyticEvent.Save, AnalyticValue(analyticScreen), AnalyticValue(AnalyticResult.Failure), AnalyticValue(AnalyticKey.Error, error))
                }
                is UIState.InternalError -> {
                    showRequestException(it.exception, R.string.new_payment_title, "Save Batch")
                    val error = it.exception.message ?: it.exception.toString()
                    analytics.sendEvent(AnalyticEvent.Save, AnalyticValue(analyticScreen), AnalyticValue(AnalyticResult.Failure), AnalyticValue(AnalyticKey.Error, error))
                }
                else -> Unit
            }
        })

        // Loading needs no handling here, because refreshData already put the progress adapter in
        // place.
        viewModel.ordersByActionState.observe(this, Observer {
            when (it) {
                is UIState.Loading -> {
                }
                is UIState.Result -> {
                    if (it.data == null) {
                        inRequest = false
                        updateTable()
                    }
                    else {
                        // Only orders whose isBatched is false are kept, but the page-size test
                        // below uses the unfiltered count.
                        it.data!!.let { orders -> partialOrders.addAll(orders.filter { order -> !order.isBatched }) }
                        // A page shorter than 200 is taken as the last one. For example, 200
                        // orders on page 1 move pageNo to 2 and request again, while 150 orders,
                        // or an empty page, end the chain.
                        if (it.data!!.isEmpty() || it.data!!.size < 200) {
                            inRequest = false
                            updateTable()
                            // Runs only after the last page, so a voice-requested payment sees the
                            // full lists.
                            checkUnprocessedVoiceCommands()
                        }
                        else {
                            if (Timber.treeCount > 0) Timber.d("Partial order count ${partialOrders.size} for page $pageNo")
                            pageNo++
                            requestPartialOrders()
                        }
                    }
                }
                is UIState.Error -> {
                    inRequest = false
                    updateTable()
                    showServerErrorAlert(it.fullResponse!!, R.string.new_payment_title)
                }
                is UIState.InternalError -> {
                    inRequest = false
                    updateTable()
                    showRequestException(it.exception, R.string.new_payment_title, "Partial Orders")
                }
                else -> Unit
            }
        })
    }

    // if 'get paid' was requested as a voice command, initiate it now that data has been fetched
    private fun checkUnprocessedVoiceCommands() {
        // Each unprocessed GetPaid action is marked processed before getPaid runs, so a later
        // check does not run it again.
        voiceParser.voiceActions.forEach {
            if (it.command == VoiceCommand.GetPaid && !it.isProcessed) {
                it.isProcessed = true
                getPaid()
            }
        }
    }

    fun getPaid() {
        // With both lists empty nothing is saved and the all-processed message is shown instead;
        // the lists themselves are not passed to saveBatchAsync.
        if (partialOrders.isEmpty() && completeOrders.isEmpty()) {
            showAlertWithClose(this, R.string.new_payment_title, R.string.new_payment_message_all_processed)
        } else {
            playSoundIfEnabled(this, R.raw.kaching, R.string.pref_key_sound_paid_key)
            viewModel.saveBatchAsync()
        }
    }

    override fun onDestroy() {
        try {
            bus.unregister(this)
        } catch (ignored: Exception) {
        }
        super.onDestroy()
    }

    override fun onResume() {
        // The flag is cleared first, so any number of bus events since the last resume cause just
        // one refresh call.
        if (refreshOnShow) {
            refreshOnShow = false
            refreshData(AnalyticEvent.None)
        }
        super.onResume()
    }

    // inRequest stays true until the paged chain ends in a last page, a null result, an error or
    // a missing network connection.
    // Refreshes asked for before then are ignored.
    override fun refreshData(event: AnalyticEvent) {
        // don't allow multiple refresh requests at a time
        if (inRequest) return

        // The progress view replaces the list until updateTable or a network failure swaps in
        // another adapter.
        binding.recyclerView.adapter = progressAdapter

        super.refreshData(event)
        inRequest = true
        // Reset together with both lists, so a new chain starts from the first page with nothing
        // left over from the previous one.
        pageNo = 1  // page number is 1 based
        completeOrders.clear()
        partialOrders.clear()
        // Pushes the now-empty lists into the adapter before any data arrives.
        adapter.updateOrders(partialOrders, completeOrders)
        requestNonBatchedOrders()   // starts chain of updates
    }

    // Called when the chain ends or fails. It stops the swipe spinner, then shows the message
    // adapter if both lists are empty, or else the order adapter with the current lists.
    private fun updateTable() {
        binding.swipeRefresh.isRefreshing = false
        if (partialOrders.isEmpty() && completeOrders.isEmpty())
            binding.recyclerView.adapter = messageAdapter
        else {
            adapter.updateOrders(partialOrders, completeOrders)
            binding.recyclerView.adapter = adapter
        }
    }

    // open the Order Detail screen
    override fun onOrderClicked(order: BatchOrder) {
        // Passes the order id and transfer flag to the details screen as extras under these keys.
        startActivity<OrderDetailsActivity>("orderDetailOrderId" to order.orderId, "orderDetailIsTransfer" to order.isTransfer)
    }

    override fun updateBusyState(isBusy: Boolean) {
        super.updateBusyState(isBusy)
        // Hides the save progress dialog as soon as the base class reports it is no longer busy.
        if (!isBusy) hideProgressDialog()
    }

    // Fetches the page numbered pageNo of partially paid orders; the result arrives through
    // ordersByActionState.
    private fun requestPartialOrders() {
        // ensure network is available
        if (!isNetworkConnected(this, false)) {
            // With no network the chain ends here and the message view is shown, even if
            // completeOrders already holds orders.
            inRequest = false
            binding.swipeRefresh.isRefreshing = false
            binding.recyclerView.adapter = messageAdapter
            showNoNetworkAlert(this)
            return
        }

        // The request runs in a coroutine whose Job is stored in lastPartialJob and added to
        // partialJobs, and removed from that list only when the call throws.
        lastPartialJob = launch {
            lastPartialJob!!.run {
                partialJobs.add(this)
                try {
                    viewModel.ordersByActionAsync(OrderInfo.Status.PartiallyPaid.value, pageNo)
                } catch (e: Exception) {
                    partialJobs.remove(this)
                }
            }
        }
    }

    // First step of the refresh chain; its result comes back through ordersByBatchedState.
    private fun requestNonBatchedOrders() {
        // ensure network is available
        if (!isNetworkConnected(this, false)) {
            inRequest = false
            binding.swipeRefresh.isRefreshing = false
            binding.recyclerView.adapter = messageAdapter
            showNoNetworkAlert(this)
            return
        }

        viewModel.ordersByBatchedAsync()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckoutCompleteEvent(event: CheckoutCompleteEvent) {
        // Only marks the data stale; the reload itself happens in onResume.
        refreshOnShow = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPopupRefresh(event: PopupRefreshEvent) {
        // Handled the same way as a completed checkout, deferring the reload to the next onResume.
        refreshOnShow = true
    }
}
