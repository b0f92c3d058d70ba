/*
 * Shows the orders that belong to one payment batch and lets the user open an order's details. The
 * launching intent supplies the batch in one of two ways. As JSON, it goes straight to an orders
 * request. As a numeric id, the batch is fetched first and its orders are requested once that
 * result arrives. Both requests report through view-model UIState streams: loading swaps in the
 * progress adapter, results build the order table, and failures stop the refresh spinner and show
 * an alert. A back-stack entry is pushed for the batch and popped on destroy, and customer-update
 * bus events trigger a reload.
 */
package com.melnelix.bless.payment

import android.os.Bundle
import androidx.lifecycle.Observer
import com.melnelix.bless.R
import com.melnelix.bless.control.OrderClickListener
import com.melnelix.bless.databinding.ActivityPaymentDetailsBinding
import com.melnelix.bless.order.OrderDetailsActivity
import com.gallelor.controls.ProgressAdapter
import com.gallelor.controls.isNetworkConnected
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.Batch
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.BackStackItem
import com.gallelor.services.CustomerUpdatedEvent
import com.gallelor.services.showNoNetworkAlert
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class PaymentDetailsActivity : BaseActivity(AnalyticScreen.PaymentDetail, "payment_details", false, true), OrderClickListener {
    private val viewModel: PaymentViewModel by viewModel()

    private lateinit var binding: ActivityPaymentDetailsBinding

    private lateinit var progressAdapter: ProgressAdapter

    /**
     * Set either from the JSON extra or from the fetched batch, and null until then. refreshData
     * and createTable both depend on it.
     */
    private var batch: Batch? = null

    /**
     * Records whether onDestroy owes the back-stack manager a pop, so a screen that finishes early
     * never pops an entry it did not push.
     */
    private var pushedBackStackItem = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Finishing here happens before bus registration, which is why onDestroy wraps unregister
        // in a try.
        if (isSignedOut()) {
            finish()
            return
        }

        // A registration failure closes the screen rather than leaving it running without update
        // events.
        try {
            bus.register(this)
        } catch (ex: Exception) {
            Timber.e("${getAnalyticScreen()} failed to launch $ex")
            ex.printStackTrace()
            finish()
            return
        }
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(getAnalyticScreen()))

        val progressString = getString(R.string.payment_details_progress)
        progressAdapter = ProgressAdapter(progressString)
        binding.recyclerView.adapter = progressAdapter

        // The title, orders request and back-stack entry all use the decoded batch directly; the
        // !! assumes the JSON parses to a non-null Batch.
        val json = intent.getStringExtra(PARAM_BATCH)
        json?.let {
            batch = jsonBuilder.adapter<Batch>(Batch::class.java).fromJson(it)
            supportActionBar?.title = getString(R.string.payment_activity_detail_title_format, batch?.batchId)
            requestOrders(batch!!.batchId)
            backStackManager.push(BackStackItem(getAnalyticScreen(), batch!!.batchId))
            pushedBackStackItem = true
        }

        binding.swipeRefresh.setOnRefreshListener {
            refreshData(AnalyticEvent.Swipe)
        }

        // If we have a batchId we request the Batch by the batchId
        val batchId = intent.getIntExtra(PARAM_BATCH_ID, 0)
        if (batchId != 0) {
            supportActionBar?.title = getString(R.string.payment_activity_detail_title_format, batchId)
            analytics.sendEvent(AnalyticEvent.Info, AnalyticValue(AnalyticKey.Type, "Batch Id: $batchId"))

            requestBatch(batchId)
            backStackManager.push(BackStackItem(getAnalyticScreen(), batchId))
            pushedBackStackItem = true
        }

        // A fetched batch replaces the field and immediately chains into the orders request for
        // its id, so the table is built for that batch.
        viewModel.batchByIdState.observe(this, Observer {
            when (it) {
                is UIState.Loading -> {
                    binding.recyclerView.adapter = progressAdapter
                }
                is UIState.Result -> {
                    binding.swipeRefresh.isRefreshing = false
                    batch = it.data

                    requestOrders(batch!!.batchId)
                }
                is UIState.Error -> {
                    binding.swipeRefresh.isRefreshing = false
                    showServerErrorAlert(it.fullResponse!!, R.string.payment_activity_title)
                }
                is UIState.InternalError -> {
                    binding.swipeRefresh.isRefreshing = false
                    // The batchId in this message is the intent's id, which is 0 when the screen
                    // was opened with JSON.
                    showRequestException(
                        it.exception,
                        R.string.payment_activity_title,
                        "Request batch -> BatchId $batchId"
                    )
                }
            }
        })

        viewModel.ordersByBatchState.observe(this, Observer {
            when (it) {
                is UIState.Loading -> {
                    binding.recyclerView.adapter = progressAdapter
                }
                is UIState.Result -> {
                    binding.swipeRefresh.isRefreshing = false
                    // A null list leaves the current adapter, and so the progress view, in place.
                    it.data?.let { orders ->
                        Timber.d("Payment Order count ${orders.size}")
                        createTable(orders)
                    }
                }
                is UIState.Error -> {
                    binding.swipeRefresh.isRefreshing = false
                    showServerErrorAlert(it.fullResponse!!, R.string.payment_activity_title)
                }
                is UIState.InternalError -> {
                    binding.swipeRefresh.isRefreshing = false
                    showRequestException(
                        it.exception,
                        R.string.payment_activity_title,
                        "Request orders -> BatchId $batchId"
                    )
                }
            }
        })
    }

    override fun onDestroy() {
        try {
            bus.unregister(this)
            // The pop runs only if this screen pushed. Any exception, such as unregistering a
            // subscriber that never registered after an early finish, is swallowed so
            // super.onDestroy still runs.
            if (pushedBackStackItem) backStackManager.pop()
        } catch (ex: Exception) {
            // ignore
        }
        super.onDestroy()
    }

    override fun onOrderClicked(order: BatchOrder) {
        // If the detail screen for this order is already beneath this one, finishing returns to it
        // instead of opening a duplicate.
        if (backStackManager.isItemOnStack(BackStackItem(AnalyticScreen.OrderDetails, order.orderId))) {
            finish()
        } else {
            startActivity<OrderDetailsActivity>(
                "orderDetailOrderId" to order.orderId,
                "orderDetailIsTransfer" to order.isTransfer
            )
        }
    }

    override fun refreshData(event: AnalyticEvent) {
        // Without a batch there is nothing to reload, so only the swipe spinner is stopped.
        if (batch != null) {
            super.refreshData(event)
            binding.recyclerView.adapter = progressAdapter
            requestOrders(batch!!.batchId)
        } else {
            binding.swipeRefresh.isRefreshing = false
        }
    }

    private fun createTable(orders: List<BatchOrder>) {
        // Relies on batch being set, which holds because orders are only requested after the batch
        // field is assigned.
        val adapter = PaymentDetailsAdapter(this, batch!!, orders, this)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Runs on the main thread because the refresh touches views. It reloads the orders with
     * AnalyticEvent.None, since no user action caused it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerUpdatedEvent(event: CustomerUpdatedEvent) {
        refreshData(AnalyticEvent.None)
    }

    private fun requestOrders(batchId: Int) {
        // When offline, the spinner is stopped and an alert is shown instead of sending the
        // request.
        if (!isNetworkConnected(false)) {
            binding.swipeRefresh.isRefreshing = false
            showNoNetworkAlert()
        } else {
            viewModel.ordersByBatchAsync(batchId)
        }
    }

    private fun requestBatch(batchId: Int) {
        // Unlike requestOrders, this path does not stop the swipe spinner, because it only runs
        // from onCreate.
        if (!isNetworkConnected(false)) {
            showNoNetworkAlert()
        } else {
            viewModel.batchesByIdAsync(batchId)
        }
    }

    companion object {
        const val PARAM_BATCH = "paymentBatchJSON"
        const val PARAM_BATCH_ID = "paymentBatchId"
    }
}
