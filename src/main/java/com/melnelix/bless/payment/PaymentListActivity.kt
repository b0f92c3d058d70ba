/*
 * Shows payment batches as a paged list, loading pages from PaymentViewModel and switching the
 * RecyclerView between a progress view, an empty-message view and the batch list. refreshData
 * resets paging and requests page 1. A scroll listener requests later pages near the bottom. The
 * batchesState observer appends each page, marks the end on a short page or a failure, and then
 * calls updateTable. Both request paths skip while inRequest is set, and the scroll path also
 * stops once reachedEnd is true; tapping a batch or a search result opens PaymentDetailsActivity
 * with that batch as JSON.
 */
package com.melnelix.bless.payment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityPaymentListBinding
import com.gallelor.controls.MessageAdapter
import com.gallelor.controls.ProgressAdapter
import com.gallelor.controls.isNetworkConnected
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.Batch
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.showNoNetworkAlert
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class PaymentListActivity : BaseActivity(AnalyticScreen.PaymentList, "payments", false, true), PaymentClickedListener {
    private lateinit var binding: ActivityPaymentListBinding
    private lateinit var progressAdapter: ProgressAdapter
    private lateinit var recyclerLayoutManger: LinearLayoutManager
    private lateinit var messageAdapter: MessageAdapter
    private lateinit var paymentListAdapter: PaymentListAdapter
    /**
     * Set true by refreshData and by a Loading state; cleared by every other state and by
     * updateTable.
     */
    private var inRequest = false
    /**
     * Page number of the last request, starting at 1; refreshData resets it to 1.
     */
    private var pageNo = 1
    /**
     * Becomes true after a short page, a server error or an internal error, and stops scroll
     * paging until refreshData clears it.
     */
    private var reachedEnd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPaymentListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Signed-out users leave before any listener is attached or any request is sent.
        if (isSignedOut()) {
            finish()
            return
        }

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(this.analyticScreen))
        supportActionBar?.title = getString(R.string.payment_activity_title)

        binding.bottomAppBar.replaceMenu(R.menu.payments_bottom_bar)
        updateMenuIcons(binding.bottomAppBar.menu)

        binding.bottomAppBar.setOnMenuItemClickListener {
            if (it.itemId == R.id.searchAction) {
                searchForPayment()
            }
            true
        }

        recyclerLayoutManger = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = recyclerLayoutManger

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(binding.recyclerView, dx, dy)
                val totalItemCount = recyclerLayoutManger.itemCount
                val lastVisibleItemPosition = recyclerLayoutManger.findLastVisibleItemPosition()
                // Request the next page once the list is scrolled to within five items of its end
                if (!reachedEnd && !inRequest && lastVisibleItemPosition >= totalItemCount - 5) {
                    // With 30 batches loaded, the last visible position 25 satisfies 25 >= 30 - 5,
                    // so pageNo goes from 1 to 2. inRequest is not set here; it becomes true only
                    // when the observer receives Loading.
                    pageNo++
                    viewModel.batchesAsync(pageNo)
                }
            }
        })

        progressAdapter = ProgressAdapter(getString(R.string.payment_progress))
        messageAdapter = MessageAdapter(getString(R.string.payment_none))
        paymentListAdapter = PaymentListAdapter(this, this)

        // Read-only stores get no add button.
        if (storeInfo.isStoreReadOnly) {
            binding.addPaymentFab.visibility = View.GONE
        } else {
            binding.addPaymentFab.setOnClickListener {
                codeThrottle.throttle {
                    startActivity<PaymentNewActivity>()
                }
            }
        }

        binding.swipeRefresh.setOnRefreshListener { refreshData(AnalyticEvent.Swipe) }

        refreshData(AnalyticEvent.None)

        viewModel.batchesState.observe(this) {
            // inRequest is reset first, so every state except Loading leaves it false.
            inRequest = false
            if (it is UIState.Loading) {
                inRequest = true
            } else if (it is UIState.Result) {
                val data = it.data
                // A result with null data changes neither the list nor reachedEnd, but it still
                // refreshes the table.
                if (data != null) {
                    if (Timber.treeCount != 0) {
                        Timber.d("Batch count ${data.size} for page $pageNo")
                    }
                    paymentListAdapter.addBatches(data)
                    // A full page is 30 batches. Pages of 30, 30 and then 12 stop paging after the
                    // third request.
                    if (data.isEmpty() || data.size < 30) {
                        reachedEnd = true
                    }
                }
                updateTable()
            } else if (it is UIState.Error) {
                // An error ends paging so scrolling does not keep retrying the failing page.
                reachedEnd = true
                updateTable()
                showServerErrorAlert(it.fullResponse!!, R.string.payment_activity_title)
            } else if (it is UIState.InternalError) {
                showRequestException(it.exception, R.string.payment_activity_title, "Batches")
                inRequest = false
                reachedEnd = true
                updateTable()
            }
        }
    }

    override fun onDestroy() {
        // Any exception is ignored so super.onDestroy always runs.
        try {
            binding.recyclerView.clearOnScrollListeners()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    private fun searchForPayment() {
        // The dialog is shown only while the activity is alive. If showing it throws, the failure
        // goes to analytics and the screen closes.
        if (!isDestroyed && !isFinishing) {
            try {
                val dialog = PaymentSearchDialog()
                dialog.listener = object : PaymentSearchDialog.PaymentSearchListener {
                    override fun onPaymentSearch(batch: Batch) {
                        // Uses the same extra key as onPaymentClicked, so the details screen
                        // receives a search result the same way as a tapped batch.
                        startActivity<PaymentDetailsActivity>("paymentBatchJSON" to jsonBuilder.adapter(Batch::class.java).toJson(batch))
                    }
                }
                dialog.show(supportFragmentManager, "paymentSearch")
            } catch (e: Exception) {
                analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Unable to show search payment dialog: ${e.message}" ))
                finish()
            }
        }
    }

    override fun onPaymentClicked(batch: Batch) {
        startActivity<PaymentDetailsActivity>("paymentBatchJSON" to jsonBuilder.adapter(Batch::class.java).toJson(batch))
    }

    override fun refreshData(event: AnalyticEvent) {
        // A refresh requested while a page load is pending is dropped.
        if (!inRequest) {
            if (!isNetworkConnected(false)) {
                binding.swipeRefresh.isRefreshing = false
                showNoNetworkAlert()
            } else {
                // The progress view replaces the list while it is cleared. updateTable later picks
                // the message or the list once a result arrives.
                binding.recyclerView.adapter = progressAdapter
                paymentListAdapter.clear()
                super.refreshData(event)
                reachedEnd = false
                inRequest = true
                pageNo = 1
                viewModel.batchesAsync(pageNo)
            }
        }
    }

    private fun updateTable() {
        inRequest = false
        binding.swipeRefresh.isRefreshing = false
        // An empty list shows the message. Otherwise the list adapter is attached only if it is
        // not already attached, so appended pages do not reattach it.
        if (paymentListAdapter.batchCount == 0) {
            binding.recyclerView.adapter = messageAdapter
        } else if (binding.recyclerView.adapter !is PaymentListAdapter) {
            binding.recyclerView.adapter = paymentListAdapter
        }
    }

    /**
     * Resolved lazily through Koin on first use.
     */
    private val viewModel by viewModel<PaymentViewModel>()
}
