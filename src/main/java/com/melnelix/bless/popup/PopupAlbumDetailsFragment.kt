/*
 * Shows a list of orders narrowed to either in-store pickup or online, grouped into weeks, with a
 * money total and a count of completed orders. The fragment observes a shared view model. A
 * refreshing flag swaps in a progress list, a new order list triggers createTable once refreshing
 * has stopped, and an error flag triggers createErrorTable. Pull-to-refresh writes needsRefresh
 * back to the same view model. createTable sorts orders newest first, splits them into weeks that
 * start on Monday and sums the orders that are not canceled. It then writes the count of those
 * orders back to pickupCount or onlineCount, depending on isPickup.
 */
package com.melnelix.bless.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melnelix.bless.R
import com.melnelix.bless.control.OrderClickListener
import com.melnelix.bless.control.WeekDetail
import com.melnelix.bless.databinding.FragmentPopUpsAlbumBinding
import com.melnelix.bless.order.OrderDetailsActivity
import com.gallelor.controls.MessageAdapter
import com.gallelor.controls.ProgressAdapter
import com.gallelor.controls.formatCurrency
import com.gallelor.core.BaseActivity
import com.gallelor.core.BaseFragment
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.OrderInfo
import com.gallelor.datamodel.Popup
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticValue
import org.jetbrains.anko.startActivity
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber
import java.math.BigDecimal

class PopupAlbumDetailsFragment : BaseFragment(), OrderClickListener {
    private val viewModel: PopupAlbumDetailsViewModel by sharedViewModel()

    private var inRequest = false
    private var popup: Popup? = null
    /**
     * Chooses which orders createTable keeps and which count and label it writes, so it must be
     * set before the first order list arrives.
     */
    var isPickup = false

    private var _binding: FragmentPopUpsAlbumBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so callbacks that may run after the view is
     * gone must not reach it.
     */
    private val binding get() = _binding!!

    private lateinit var recyclerAdapter: PopupAlbumDetailsAdapter
    private lateinit var progressAdapter: ProgressAdapter
    private lateinit var messageAdapter: MessageAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPopUpsAlbumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.isRefreshing.observe(viewLifecycleOwner, { isRefreshing ->
            if (Timber.treeCount != 0) Timber.d("(LiveData) Popup Fragment isRefreshing -> $isRefreshing")
            // Only the true case changes the list; leaving the progress list is left to the orders
            // observer.
            if (isRefreshing) {
                binding.recyclerView.adapter = progressAdapter
            }
        })

        viewModel.orders.observe(viewLifecycleOwner, { orders ->
            if (Timber.treeCount != 0) Timber.d(
                "(LiveData) Popup Fragment isRefreshing -> ${viewModel.isRefreshing.value} order count ${orders.size}"
            )
            // A null isRefreshing also fails this check, so orders that arrive before the flag has
            // any value are not drawn.
            if (viewModel.isRefreshing.value == false) {
                createTable(orders)
            }
        })

        viewModel.isInError.observe(viewLifecycleOwner, { isError ->
            if (Timber.treeCount != 0) Timber.d("(LiveData) Popup Fragment isError -> $isError")
            if (isError) {
                createErrorTable()
            }
        })

        // Listen for pull to refresh
        binding.swipeRefresh.setOnRefreshListener {
            if (Timber.treeCount != 0) Timber.d("(LiveData) Sending pull to refresh value change")
            // The spinner started here is stopped by createTable or createErrorTable.
            viewModel.needsRefresh.value = true
        }

        // Starts empty; createTable fills it through updateOrders.
        recyclerAdapter = PopupAlbumDetailsAdapter(requireContext(), ArrayList(), this)
        progressAdapter = ProgressAdapter(getString(R.string.pop_up_orders_progress))
        messageAdapter = MessageAdapter(getString(R.string.pop_up_label_no_orders))

        // The progress list stays until the first order list or error arrives.
        binding.recyclerView.adapter = progressAdapter
    }

    override fun onOrderClicked(order: BatchOrder) {
        (activity as BaseActivity).startActivity<OrderDetailsActivity>(
            "orderDetailOrderId" to order.orderId,
            "orderDetailIsTransfer" to order.isTransfer
        )
    }

    /**
     * Builds the weekly table and totals for the orders that match isPickup, then publishes the
     * count and label.
     */
    fun createTable(newOrders: List<BatchOrder>) {
        binding.swipeRefresh.isRefreshing = false
        inRequest = false

        val orders = newOrders.filter { it.isInStorePickup == isPickup }
        // Counts Complete, PartiallyPaid and Open orders that are not returns; this differs from
        // itemCount, which counts every order that is not canceled.
        val completeCount =
            orders.count {
                (it.orderStatus == OrderInfo.Status.Complete ||
                    it.orderStatus == OrderInfo.Status.PartiallyPaid ||
                    it.orderStatus == OrderInfo.Status.Open) && !it.isReturn
            }
        var itemCount = 0
        try {
            val months: MutableList<WeekDetail> = ArrayList()
            var currentWeek = DateTime()
            val monthFormat = DateTimeFormat.forPattern("MMM dd")
            val yearFormat = DateTimeFormat.forPattern("MMM dd, yyyy")
            var weekOrders: MutableList<BatchOrder> = ArrayList()
            if (orders.isNotEmpty()) {
                // Newest-first order keeps each week's orders next to each other, so a new week
                // only has to start when the Monday changes.
                val sorted = orders.sortedByDescending { it.createdDate }
                var first = true
                for (order in sorted) {
                    // First day of week
                    var firstDayOfWeek: DateTime =
                        DateTime(order.createdDate, DateTimeZone.getDefault())
                    // Joda day numbers run from Monday = 1 to Sunday = 7; for a Thursday, 4 - 1 =
                    // 3 days back gives that week's Monday, with the time of day unchanged.
                    if (firstDayOfWeek.dayOfWeek != DateTimeConstants.MONDAY) {
                        // Subtract number of days to first day of the week
                        val daysToTrim = firstDayOfWeek.dayOfWeek - DateTimeConstants.MONDAY
                        firstDayOfWeek = firstDayOfWeek.minusDays(daysToTrim)
                    }
                    // The first order opens the first week and sets currentWeek to its Monday, so
                    // the check below does not open a second entry for the same week.
                    if (first) {
                        months.add(
                            WeekDetail(
                                getString(
                                    R.string.order_week_of_format,
                                    monthFormat.print(firstDayOfWeek),
                                    yearFormat.print(firstDayOfWeek.plusDays(6))
                                ), BigDecimal.ZERO, weekOrders
                            )
                        )
                        first = false
                        currentWeek = firstDayOfWeek
                    }
                    // Only the date parts are compared, because the Mondays keep each order's own
                    // time of day and would rarely be equal as whole instants.
                    if (currentWeek.dayOfYear != firstDayOfWeek.dayOfYear || currentWeek.year != firstDayOfWeek.year) {
                        // WeekDetail keeps a reference to this list, so orders added later land in
                        // the newest week; a fresh list stops them from joining the previous week.
                        weekOrders = ArrayList()
                        months.add(
                            WeekDetail(
                                getString(
                                    R.string.order_week_of_format,
                                    monthFormat.print(firstDayOfWeek),
                                    yearFormat.print(firstDayOfWeek.plusDays(6))
                                ), BigDecimal.ZERO, weekOrders
                            )
                        )
                        currentWeek = firstDayOfWeek
                    }
                    weekOrders.add(order)
                }

                if (months.isEmpty()) {
                    var firstDayOfWeek: DateTime = orders[0].createdDate
                    if (firstDayOfWeek.dayOfWeek != DateTimeConstants.MONDAY) {
                        // Subtract number of days to first day of the week
                        val daysToTrim: Int = firstDayOfWeek.dayOfWeek - DateTimeConstants.MONDAY
                        firstDayOfWeek = firstDayOfWeek.minusDays(daysToTrim)
                    }

                    months.add(
                        WeekDetail(
                            getString(
                                R.string.order_week_of_format,
                                monthFormat.print(firstDayOfWeek),
                                yearFormat.print(firstDayOfWeek.plusDays(6))
                            ), BigDecimal.ZERO, weekOrders
                        )
                    )
                } else {
                    // calculate total, should already be in order according to date (only if at least one month present)
                    for (month in months) {
                        // A week total sums every order in that week except canceled ones, as the
                        // overall total below does.
                        month.total = BigDecimal.ZERO
                        for (order in month.orders) {
                            if (order.orderStatus != OrderInfo.Status.Canceled) month.total = month.total.add(order.grandTotalAmount)
                        }
                    }
                }

                // Canceled orders add nothing to the total or to itemCount, the same rule the
                // weekly totals use.
                var total = BigDecimal.ZERO

                for (order in orders) {
                    if (order.orderStatus != OrderInfo.Status.Canceled) {
                        total = total.add(order.grandTotalAmount)
                        itemCount++
                    }
                }
                // The list from an earlier call is replaced as a whole.
                binding.totalValue.text = total.formatCurrency()

                recyclerAdapter.updateOrders(months)
                // The adapter is swapped only after its data is updated, so the progress list
                // stays until the weeks are ready.
                binding.recyclerView.adapter = recyclerAdapter
            } else {
                // When no order matches isPickup, the message list and a zero total are shown, and
                // itemCount stays 0.
                binding.recyclerView.adapter = messageAdapter
                binding.totalValue.text = BigDecimal.ZERO.formatCurrency()
            }
        } catch (ex: Exception) {
            // The alert and analytics run only while the fragment is attached; the event is sent
            // only when the alert result sets logError.
            if (isAdded) {
                val error = (activity as BaseActivity).showThrowableErrorAlert(
                    ex,
                    R.string.pop_up_title
                )
                if (error.logError) {
                    analytics.sendEvent(
                        AnalyticEvent.Exception,
                        AnalyticValue(AnalyticKey.Error, "Create album orders table: ${ex.message}")
                    )
                    ex.printStackTrace()
                }
            }
        } finally {
            // Clears the spinner again even when building the table throws, but only while
            // attached.
            if (isAdded) binding.swipeRefresh.isRefreshing = false
        }

        // Runs after the try block even if it failed, so the count published then is whatever
        // itemCount reached before the exception.
        if (isPickup) {
            viewModel.pickupCount.value = itemCount
            binding.totalLabel.text = getString(
                R.string.pop_up_pickup_complete_format,
                completeCount
            )
        } else {
            viewModel.onlineCount.value = itemCount
            binding.totalLabel.text = getString(
                R.string.pop_up_online_complete_format,
                completeCount
            )
        }
    }

    /**
     * Clears the spinner and puts an error view in place of the progress list; it returns at once
     * if isActivityValid reports false.
     */
    fun createErrorTable() {
        if (!isActivityValid()) return
        try {
            binding.swipeRefresh.isRefreshing = false
            inRequest = false
            if (popup == null) {
                // With no popup, a message list reports that loading failed; otherwise a fresh,
                // empty order adapter replaces the old one.
                binding.recyclerView.adapter =
                    MessageAdapter(getString(R.string.pop_up_error_unable_to_load))
            } else {
                recyclerAdapter = PopupAlbumDetailsAdapter(requireContext(), ArrayList(), this)
                binding.recyclerView.adapter = recyclerAdapter
            }
        } catch (e: Exception) {
            // Failures here are only logged, so an error state can never crash the observer that
            // calls this method.
            if (Timber.treeCount != 0) Timber.e("Unable to create error table $e")
            e.printStackTrace()
        }
    }
}
