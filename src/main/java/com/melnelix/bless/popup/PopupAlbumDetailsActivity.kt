/*
 * Shows one popup's orders in two tabs, online and pickup, and lets the user filter them by date
 * or start a recap. The popup comes either as JSON in the intent, which loads orders at once, or
 * as an id, which first fetches the popup and then loads orders from the popupByIdState observer.
 * Orders are fetched page by page through PopupViewModel: each full page asks for the next one,
 * and the gathered list goes to PopupAlbumDetailsViewModel.orders only when a short or empty page
 * arrives. The orders list and orderRequestPage are shared by every load path, so reloads clear
 * the list before asking again, and a fresh popup result also resets the page to 1. Event-bus
 * events and the needsRefresh flag lead back into refreshData or onResume, which refetch the popup
 * and so restart that chain.
 */
package com.melnelix.bless.popup

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.melnelix.bless.R
import com.melnelix.bless.control.DateFilterDialog
import com.melnelix.bless.control.DateRangeType
import com.melnelix.bless.databinding.ActivityPopupAlbumDetailBinding
import com.melnelix.bless.order.OrderDetailsActivity
import com.gallelor.controls.isNetworkConnected
import com.gallelor.controls.showAlertWithClose
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.CreateOrderInfo
import com.gallelor.datamodel.OrderInfo
import com.gallelor.datamodel.Popup
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.BackStackItem
import com.gallelor.services.CustomerUpdatedEvent
import com.gallelor.services.FormatManager
import com.gallelor.services.PopupRefreshEvent
import com.gallelor.services.showNoNetworkAlert
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Implements DateFilterDialog.DateFilterSelected so that the dialog opened by showFilter reports
 * the chosen range back through onDateFilterSelected.
 */
class PopupAlbumDetailsActivity : BaseActivity(AnalyticScreen.AlbumPopupDetails,
    "popup_album_details"), DateFilterDialog.DateFilterSelected {

    companion object {
        /**
         * PARAM_POPUP_DATA carries a Popup as JSON, PARAM_POPUP_ID an Int where 0 means absent,
         * and PARAM_AUTO_SHOW_ORDER_ID an order id where Int.MIN_VALUE means absent.
         */
        const val PARAM_POPUP_ID = "eventDetailPopupId"
        const val PARAM_POPUP_DATA = "eventDetailPopupData"
        const val PARAM_AUTO_SHOW_ORDER_ID = "eventDetailAutoShowOrderId"
    }

    /**
     * The recap action writes the popup and the chosen order ids into this shared object just
     * before it starts PopupRecapActivity.
     */
    private val createOrderInfo: CreateOrderInfo by inject()
    /**
     * Holds the screen state: refresh and error flags, tab counts, the date filter and the
     * published order list.
     */
    private val viewModel: PopupAlbumDetailsViewModel by viewModel()
    /**
     * Sends the popup and order requests and reports each outcome as a UIState through the two
     * observers set up in onCreate.
     */
    private val popupViewModel: PopupViewModel by viewModel()

    private lateinit var formatManager: FormatManager

    private lateinit var binding: ActivityPopupAlbumDetailBinding
    private lateinit var popupAdapter: PopupAdapter

    /**
     * Set either from the JSON extra or from a popupByIdState result, so on the id path it stays
     * unset until the fetch returns; that is why several methods check ::popup.isInitialized
     * first.
     */
    private lateinit var popup: Popup
    /**
     * True when the popup has no end date.
     */
    private var isPopupOpen: Boolean = false
    /**
     * Set by onPopupRefreshEvent and consumed in onResume, so a refresh asked for while the screen
     * is hidden runs once, on the next resume.
     */
    private var refreshOnShow: Boolean = false
    /**
     * Lets onDestroy pop only what onCreate pushed; after the early returns for sign-out or a
     * failed bus registration nothing was pushed, so nothing is popped.
     */
    private var pushedToBackStack = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPopupAlbumDetailBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Already signed out?
        if (isSignedOut()) {
            // Returns before any registration or request, so a signed-out launch leaves no
            // subscriptions or pending loads.
            finish()
            return
        }

        // Register with event bus
        try {
            // The @Subscribe handlers below depend on this registration, so a failure here closes
            // the screen rather than leaving it running without updates.
            bus.register(this)
        }
        catch(e: Exception) {
            if (Timber.treeCount != 0) Timber.e("$analyticScreen failed to launch $e")
            e.printStackTrace()
            finish()
            return
        }

        // A true value goes through refreshData, which does nothing while a refresh is already
        // running or before the popup is known.
        viewModel.needsRefresh.observe(this) {
            if (Timber.treeCount != 0) Timber.d("(LiveData) Popup Activity needs refresh -> $it")
            if (it) {
                refreshData(AnalyticEvent.Swipe)
            }
        }
        viewModel.onlineCount.observe(this) {
            // Tab 0 is online and tab 1 is pickup, in the same order as the positions in
            // PopupAdapter.
            binding.tabLayout.getTabAt(0)?.text = getString(R.string.pop_up_tab_online_format, it)
        }
        viewModel.pickupCount.observe(this) {
            binding.tabLayout.getTabAt(1)?.text = getString(R.string.pop_up_tab_pickup_format, it)
        }

        viewModel.filterDescription.observe(this) {
            if (Timber.treeCount != 0) Timber.d("(LiveData) Popup Fragment filter -> $it")

            binding.filterDescription.text = it
        }

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(this.analyticScreen))

        formatManager = FormatManager(this)

        popupAdapter = PopupAdapter(supportFragmentManager, this)
        binding.viewPager.adapter = popupAdapter
        // The count is 2, so both fragments stay alive off screen and both receive order updates
        // and error tables.
        binding.viewPager.offscreenPageLimit = popupAdapter.count
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // Popup passed as json and/or as an id?
        val json = intent.getStringExtra(PARAM_POPUP_DATA)
        if (json != null) {
            popup = jsonBuilder.adapter(Popup::class.java).fromJson(json)!!
            isPopupOpen = (popup.endDate == null)

            supportActionBar?.title = popup.description
                ?: getString(R.string.pop_up_activity_title_info_format, popup.id)

            // Marking the refresh first makes refreshData's isRefreshing == false guard block a
            // second load while this one runs.
            viewModel.isRefreshing.value = true
            analytics.sendEvent(AnalyticEvent.Info, AnalyticValue(AnalyticKey.Type, "Pop-up Id: ${popup.id}"))
            requestFilteredOrders()

            backStackManager.push(BackStackItem(AnalyticScreen.PopupDetails, popup.id))
            pushedToBackStack = true
        }

        // An id of 0 means no id extra; when both extras are given, both this block and the JSON
        // block run.
        val id = intent.getIntExtra(PARAM_POPUP_ID, 0)
        if (id != 0) {
            supportActionBar?.title = getString(R.string.pop_up_activity_title_info_format, id)

            viewModel.isRefreshing.value = true
            analytics.sendEvent(AnalyticEvent.Info, AnalyticValue(AnalyticKey.Type, "Pop-up Id: $id"))
            requestPopup(id)

            backStackManager.push(BackStackItem(AnalyticScreen.PopupDetails, id))
            pushedToBackStack = true
        }

        // Auto show order detail?
        val orderId = intent.getIntExtra(PARAM_AUTO_SHOW_ORDER_ID, Int.MIN_VALUE)
        // The order detail screen opens on top straight away while this screen keeps loading
        // behind it.
        if (orderId != Int.MIN_VALUE) {
            startActivity<OrderDetailsActivity>("orderDetailOrderId" to orderId)
        }

        // Each Result holds one page and goes to setResultSuccess; errors end the refresh and show
        // an alert only while the activity is neither finishing nor destroyed.
        popupViewModel.ordersByPopupIdState.observe(this) { state ->

            when(state) {
                is UIState.Loading -> {
                    // TODO add loading indicator
                }
                is UIState.Result -> {
                    setResultSuccess(state.data)
                }
                is UIState.Error -> {
                    if (!isDestroyed && !isFinishing) {
                        viewModel.isRefreshing.value = false
                        viewModel.isInError.value = true
                        showServerErrorAlert(state.fullResponse!!, R.string.pop_up_title_details)
                    }
                }
                is UIState.InternalError -> {
                    if (!isDestroyed && !isFinishing) {
                        viewModel.isRefreshing.value = false
                        viewModel.isInError.value = true
                        showRequestException(state.exception, R.string.pop_up_title_details,
                            "Request orders -> PopUpId $id")
                    }
                }

            }
        }

        popupViewModel.popupByIdState.observe(this) { state ->
            when(state) {
                is UIState.Loading -> {
                    // TODO add loading indicator
                }
                is UIState.Result -> {
                    // The fetched popup replaces any earlier one, so the title and the open state
                    // follow the latest data.
                    popup = state.data!!
                    isPopupOpen = (popup.endDate == null)

                    supportActionBar?.title = popup.description
                        ?: getString(R.string.pop_up_activity_title_info_format, popup.id)

                    // TODO do we need to call again?
                    // Cleared so a repeated popup result does not append to the previous orders.
                    orders.clear()
                    // Paging restarts from page 1 because this result begins a new order load.
                    orderRequestPage = 1
                    requestFilteredOrders()
                }
                is UIState.Error -> {
                    if (!isDestroyed && !isFinishing) {
                        viewModel.isRefreshing.value = false
                        viewModel.isInError.value = true
                        showServerErrorAlert(state.fullResponse!!, R.string.pop_up_title_details)
                    }
                }
                is UIState.InternalError -> {
                    if (!isDestroyed && !isFinishing) {
                        viewModel.isRefreshing.value = false
                        viewModel.isInError.value = true
                        showRequestException(state.exception, R.string.pop_up_title_details,
                            "Request -> PopUpId $id")
                    }
                }
            }

        }
    }

    /**
     * This is both the page size sent to the server and the threshold for a full page, which
     * decides whether setResultSuccess asks for the next page.
     */
    private val orderRequestLimit = 200
    private val orders = mutableListOf<BatchOrder>()
    private var orderRequestPage = 1

    /**
     * Accumulates pages into orders. With 450 matching orders: page 1 returns 200 and page 2 is
     * asked for, page 2 returns 200 and page 3 is asked for, page 3 returns 50 and all 450 are
     * published. With exactly 400, page 3 returns 0 and the 400 are published. A null page
     * publishes whatever has been gathered so far.
     */
    private fun setResultSuccess(data: List<BatchOrder>?) {
        if (data == null) {
            viewModel.isRefreshing.value = false
            // The published value is the activity's own mutable list, so later orders.clear()
            // calls change what the view model holds.
            viewModel.orders.value = orders
        }
        else {
            orders.addAll(data)

            if (data.isNotEmpty() && data.size >= orderRequestLimit) {
                orderRequestPage++

                requestFilteredOrders(orderRequestPage)
            }
            else {
                viewModel.isRefreshing.value = false
                viewModel.orders.value = orders
            }
        }
    }

    /**
     * Seeds the dialog with the current filter so it opens on the active range; if the dialog
     * cannot be shown, the exception is logged to analytics and the screen closes.
     */
    private fun showFilter() {
        if (!isDestroyed && !isFinishing) {
            try {
                val dateRangeFragment = DateFilterDialog()

                dateRangeFragment.dateRangeType = viewModel.filterDateRangeType
                dateRangeFragment.startDateTime = viewModel.filterStartDate
                dateRangeFragment.endDateTime = viewModel.filterEndDate
                dateRangeFragment.listener = this

                dateRangeFragment.show(supportFragmentManager, "dateFilter")
            } catch (e: Exception) {
                analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Unable to show date filter dialog: ${e.message}"))
                finish()
            }
        }
    }

    override fun onDateFilterSelected(dateRangeType: DateRangeType, startDate: DateTime, endDate: DateTime) {
        // Stored before the popup check, so a popup result that arrives later loads its orders
        // with this new filter.
        viewModel.updateFilter(dateRangeType, startDate, endDate)

        // Until the popup arrives, its result loads orders with the filter stored above.
        if (!::popup.isInitialized) {
            return
        }

        // Clear away existing assigned orders
        orders.clear()

        viewModel.isRefreshing.value = true
        // Publishing the emptied list while isRefreshing is true clears both tabs until the
        // filtered pages arrive.
        viewModel.orders.value = orders

        orderRequestPage = 1
        requestFilteredOrders()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.recap_activity, menu)
        updateMenuIcons(menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isFinishing || isDestroyed) {
            return super.onOptionsItemSelected(item)
        }

        var handled = true

        when {
            // Consumes the recap tap while no popup is loaded yet, so it returns true without
            // falling through to the other branches.
            item.itemId == R.id.recapAction && !::popup.isInitialized -> {
                // No popup is loaded yet, so there is nothing to recap.
            }
            item.itemId == R.id.recapAction -> {
                codeThrottle.activity {
                    createOrderInfo.orderPopup = popup
                    createOrderInfo.orderIds.clear()

                    // Collect complete, partially paid and open orders that aren't returns
                    for (order in orders) {
                        // For example, a Complete order that is not a return is kept, an Open
                        // return is skipped, and an order in any other status is skipped.
                        if ((order.orderStatus == OrderInfo.Status.Complete || order.orderStatus == OrderInfo.Status.PartiallyPaid || order.orderStatus == OrderInfo.Status.Open) && !order.isReturn) {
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
                        // The recap screen gets showFilter set to false; the order ids it works on
                        // are in createOrderInfo.
                        startActivity<PopupRecapActivity>("showFilter" to false)
                    }


                }
            }
            item.itemId == R.id.filterAction -> {
                showFilter()
            }
            else -> {
                handled = super.onOptionsItemSelected(item)
            }
        }

        return handled
    }

    override fun onResume() {

        // Runs only when a refresh event for this popup came in while the screen was away and the
        // popup is known; the page is reset to 1 when the popup result arrives.
        if (refreshOnShow && ::popup.isInitialized) {

            viewModel.needsRefresh.value = false
            viewModel.isRefreshing.value = true

            orders.clear()

            requestPopup(popup.id)
            refreshOnShow = false
        }
        super.onResume()
    }

    override fun onDestroy() {
        try {
            // Pops before unregistering, and any exception is swallowed so super.onDestroy always
            // runs.
            if (pushedToBackStack) backStackManager.pop()

            bus.unregister(this)
        }
        catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun refreshData(event: AnalyticEvent) {

        // An id of 0 stands for no popup yet and stops the refresh below.
        val id = if (::popup.isInitialized) {
            popup.id
        }
        else {
            0
        }

        // A null isRefreshing also fails the == false test, so no refresh starts until the flag
        // has been set to false at least once.
        if (viewModel.isRefreshing.value == false && id != 0) {
            viewModel.needsRefresh.value = false
            viewModel.isRefreshing.value = true

            // Clear away existing assigned orders
            orders.clear()
            viewModel.orders.value = orders

            super.refreshData(event)

            // Refetches the popup rather than the orders; its result clears the list, resets the
            // page and loads the orders again.
            requestPopup(id)
        }
    }

    /**
     * Ends the refresh without setting isInError, tells both tab fragments to show their error
     * table, and shows the no-network alert.
     */
    private fun processNoNetwork() {

        hideProgressDialog()

        // This fragment isn't also in error as we show a fatal network error instead
        viewModel.isRefreshing.value = false

        // Notify sub fragments - they are no longer loading
        popupAdapter.onlineFragment.createErrorTable()
        popupAdapter.pickupFragment.createErrorTable()

        showNoNetworkAlert(this)
    }

    override fun updateBusyState(isBusy: Boolean) {
        super.updateBusyState(isBusy)

        if (!isBusy) {
            hideProgressDialog()
        }
    }

    // MostRecent sends no date bounds; any other range sends the filter dates.
    private fun requestFilteredOrders(page: Int = 1) {
        if (viewModel.filterDateRangeType == DateRangeType.MostRecent) {
            requestOrders(popup.id, page = page)
        }
        else {
            requestOrders(popup.id, page = page, limit = orderRequestLimit,
                startDate = formatManager.requestDate().print(viewModel.filterStartDate), endDate = formatManager.requestDate().print(viewModel.filterEndDate))
        }
    }

    private fun requestOrders(popupId: Int, page: Int = 1, limit: Int = orderRequestLimit, startDate: String? = null, endDate: String? = null) {

        // Without a network the request is not sent, and processNoNetwork clears isRefreshing so a
        // later refresh can start again.
        if (!isNetworkConnected(false)) {
            processNoNetwork()
            return
        }

        popupViewModel.ordersByPopupIdAsync(popupId, page, limit, startDate, endDate)
    }

    private fun requestPopup(popupId: Int) {

        if (!isNetworkConnected(false)) {
            processNoNetwork()
            return
        }

        popupViewModel.popupByIdAsync(popupId)
    }

    /**
     * If the refreshed popup is this one, its data is reloaded on the next resume rather than now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPopupRefreshEvent(event: PopupRefreshEvent) {

        // Events for other popups, or events that come before any popup is loaded, are ignored.
        if (::popup.isInitialized && popup.id == event.popupId) {
            refreshOnShow = true
        }
    }

    /**
     * Refresh the data any time a customer was changed elsewhere to keep it current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerUpdatedEvent(event: CustomerUpdatedEvent) {

        // Goes through refreshData, so it is ignored while a load is running or before a popup is
        // known.
        refreshData(AnalyticEvent.None)
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab's fragment is resumed,
     * while offscreenPageLimit keeps the other one created.
     */
    inner class PopupAdapter(fm: FragmentManager, private val context: Context) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Both fragments are built with the adapter, and init marks the second as the pickup list.
         */
        var onlineFragment = PopupAlbumDetailsFragment()
        var pickupFragment = PopupAlbumDetailsFragment()

        init {
            pickupFragment.isPickup = true
        }

        override fun getItem(position: Int): Fragment {

            val fragment = when(position) {
                0 -> onlineFragment
                1 -> pickupFragment
                else -> {
                    // Any position past 1 falls back to the online fragment; getCount keeps
                    // positions at 0 and 1.
                    onlineFragment
                }
            }

            return fragment
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // After recreation the FragmentManager can hand back a restored fragment instead of
            // the one getItem made, so the fields are pointed at the attached instance that
            // processNoNetwork later calls.
            val fragment = super.instantiateItem(container, position)
            when (position) {
                0 -> (fragment as? PopupAlbumDetailsFragment)?.let { onlineFragment = it }
                1 -> (fragment as? PopupAlbumDetailsFragment)?.let { pickupFragment = it }
            }
            return fragment
        }

        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence {

            val title = when(position) {
                0 -> context.getString(R.string.pop_up_tab_online)
                1 -> context.getString(R.string.pop_up_tab_pickup)
                else ->  context.getString(R.string.unknown)
            }
            return title
        }
    }


}
