/*
 * Shows one customer's details, notes and orders in a recycler view, and offers delete, edit,
 * chart, note and contact actions. The customer comes either by id from a minimal JSON intent
 * extra, or as full JSON stored in the cache database under a key passed in the intent. Requests
 * go through the shared CustomerViewModel, and the observers in setupObservers react to each
 * loading, result and error state by swapping the recycler's adapter between progress, message and
 * CustomerDetailsAdapter. Orders are fetched in pages of orderRequestLimit and collected in
 * orderList until a short page arrives, then handed to the view model and adapter. Event bus
 * handlers trigger refreshes, navigation to the notes screen, or a refresh deferred to onResume.
 */
package com.melnelix.bless.customer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.navigation.fragment.findNavController

import com.afollestad.materialdialogs.MaterialDialog
import com.melnelix.bless.R
import com.melnelix.bless.control.IndicatorRowClickListener
import com.melnelix.bless.control.IndicatorType
import com.melnelix.bless.control.OrderClickListener
import com.melnelix.bless.databinding.FragmentCustomerDetailsBinding
import com.gallelor.controls.MessageAdapter
import com.gallelor.controls.ProgressAdapter
import com.gallelor.controls.iconForDialog
import com.gallelor.core.NewBaseFragment
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.CustomerMinimal
import com.gallelor.datamodel.CustomerNote
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticResult
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticType
import com.gallelor.services.AnalyticValue
import com.gallelor.services.CacheDatabase
import com.gallelor.services.ClipboardService
import com.gallelor.services.CustomerDeletedEvent
import com.gallelor.services.CustomerNoteAddEvent
import com.gallelor.services.CustomerNoteCountEvent
import com.gallelor.services.CustomerUpdatedEvent
import com.gallelor.services.OrderPaymentsMadeEvent
import com.squareup.moshi.Moshi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.support.v4.email
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CustomerDetailsFragment : NewBaseFragment(), IndicatorRowClickListener,
    CustomerNoteClickListener {
    /**
     * Backing field for binding; it is non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentCustomerDetailsBinding? = null

    private lateinit var progressAdapter: ProgressAdapter
    private lateinit var messageAdapter: MessageAdapter
    /**
     * Set either in the full-customer start path or on the first customer result; createTable and
     * requestOrders use it, so orders must not be requested before it exists.
     */
    private lateinit var recyclerAdapter: CustomerDetailsAdapter
    /**
     * Last id passed to requestCustomer; the customer-result observer uses it for the note count
     * event and the order reload, while other code reads viewModel.customerId.
     */
    private var customerId: Int = 0
    /**
     * Set by onPaymentMade for this customer and consumed once in onResume.
     */
    private var refreshOnShow = false
    /**
     * Null until the first request; the observer compares with true, so null behaves like false.
     */
    private var sendNoteCountEvent: Boolean? = null
    /**
     * Read by the customer-result observer to decide whether to reload orders after the customer
     * arrives.
     */
    private var updateOrders: Boolean? = null
    /**
     * Page size, and also the threshold the order observer uses to decide whether another page may
     * follow.
     */
    private val orderRequestLimit = 200
    /**
     * One-based number of the order page last requested.
     */
    private var orderRequestPage = 1
    private val database: CacheDatabase by inject()
    private val jsonBuilder: Moshi by inject()
    private val clipboardService: ClipboardService by inject()

    private val viewModel: CustomerViewModel by sharedViewModel()

    /**
     * Throws a NullPointerException if used outside the view's lifetime.
     */
    private val binding: FragmentCustomerDetailsBinding get() = _binding!!

    /**
     * Defaults to true when the intent lacks PARAM_SHOW_ORDERS or there is no activity.
     */
    private var showOrders = true
    /**
     * Gathers orders across pages; cleared only when page 1 is requested.
     */
    private val orderList: MutableList<BatchOrder> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so bus events also arrive while the view
        // is destroyed.
        bus.register(this)
        analyticScreen = AnalyticScreen.CustomerDetails
        titleResId = R.string.customer_details_title
        helpScreen = "customer_details"
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCustomerDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps destroyed views from being held until the fragment itself is
        // destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bottomAppBar.replaceMenu(R.menu.customer_bottom_bar)
        val menu = binding.bottomAppBar.menu

        updateMenuIcons(menu)


        // Returns true for every item, so the click is consumed even when it is neither delete nor
        // chart.
        binding.bottomAppBar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.deleteAction) {
                deleteCustomerPrompt()
            } else if (item.itemId == R.id.chartAction) {
                findNavController().navigate(R.id.action_customer_detail_to_chart)
            }
            true
        }

        binding.swipeRefresh.setOnRefreshListener {
            // Uses the defaults: reload the customer and its orders, with no note count event.
            refreshData()
        }
        progressAdapter =
            ProgressAdapter(getString(R.string.customer_progress_loading_one))
        messageAdapter =
            MessageAdapter(getString(R.string.customer_message_unable_to_load))

        showOrders =
            activity?.intent?.getBooleanExtra(PARAM_SHOW_ORDERS, showOrders) ?: showOrders


        // Two start paths. If neither extra is present, nothing is requested and the recycler gets
        // no adapter.
        if (activity?.intent?.hasExtra(PARAM_MINIMAL_CUSTOMER) == true) {
            val json = activity?.intent?.getStringExtra(PARAM_MINIMAL_CUSTOMER)
            if (json != null) {
                // The !! throws if the JSON decodes to null.
                val minimal = jsonBuilder.adapter(CustomerMinimal::class.java).fromJson(json)!!
                viewModel.customerId = minimal.id
                analytics.sendEvent(
                    AnalyticEvent.Info,
                    AnalyticValue(AnalyticKey.Type, "Customer Id: ${viewModel.customerId}")
                )
                // The progress adapter stays until the customer result replaces it with a
                // CustomerDetailsAdapter.
                binding.recyclerView.adapter = progressAdapter
                // updateOrders is true, so the result observer requests orders only after it has
                // created recyclerAdapter.
                requestCustomer(viewModel.customerId, true, false)
            }
        } else if (activity?.intent?.hasExtra(PARAM_FULL_CUSTOMER_KEY) == true) {
            var jsonString: String? = null
            // runBlocking blocks the main thread until the database read on Dispatchers.Default
            // returns; a missing key falls back to 0L.
            runBlocking(Dispatchers.Default) {
                jsonString = database.stringParameterDao()
                    .getStringParameter(activity?.intent?.getLongExtra(PARAM_FULL_CUSTOMER_KEY, 0L) ?: 0L)?.value
            }

            // The !! throws if no stored row or value was found for the key.
            viewModel.customer = jsonBuilder.adapter(Customer::class.java).fromJson(jsonString!!)
            viewModel.customerId = viewModel.customer!!.id

            // Built at once with no orders; the activity must implement OrderClickListener or the
            // cast throws ClassCastException.
            recyclerAdapter = CustomerDetailsAdapter(
                requireContext(),
                viewModel.customer!!,
                this,
                emptyList(),
                activity as OrderClickListener,
                this,
                showOrders
            )
            binding.recyclerView.adapter = recyclerAdapter
            // In this path the customer is not requested again; only its orders are loaded.
            if (showOrders) {
                requestOrders(viewModel.customerId)
            }
        }


        binding.editFab.setOnClickListener {
            // The throttle stops repeated taps from forwarding Edit to the activity several times.
            codeThrottle.throttle {
                (activity as IndicatorRowClickListener).onIndicatorRowClicked(IndicatorType.Edit)
            }
        }

        setupObservers()
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop delivering when the view is destroyed
     * and are registered again with each new view.
     */
    private fun setupObservers() {
        viewModel.deleteCustomerNoteState.observe(viewLifecycleOwner) {
            when (it) {
                is UIState.Loading -> {
                    showProgressDialog(R.string.customer_notes_progress)
                }
                is UIState.Result -> {
                    hideProgressDialog()
                    // Reloads the customer without reloading orders and asks for a note count
                    // event, so listeners learn the reduced note count.
                    refreshData(false, true)
                    analytics.sendEvent(
                        AnalyticEvent.Delete, AnalyticValue(
                            analyticScreen
                        ), AnalyticValue(
                            key = AnalyticKey.Success, value = "Customer Note"
                        )
                    )
                }
                is UIState.Error -> {
                    hideProgressDialog()
                    // Assumes every Error state carries a fullResponse; the !! throws otherwise.
                    showServerErrorAlert(
                        it.fullResponse!!,
                        R.string.customer_details_title_delete_note
                    )
                }
                is UIState.InternalError -> {
                    hideProgressDialog()
                    analytics.sendEvent(
                        AnalyticEvent.Delete,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticKey.Failure, "Customer Note")
                    )
                    hideProgressDialog()
                    showRequestException(
                        it.exception,
                        R.string.customer_details_title_delete_note,
                        "Delete Note -> Customer Id: ${viewModel.customerId}"
                    )
                }
            }
        }

        viewModel.deleteCustomerState.observe(viewLifecycleOwner) {
            when (it) {
                is UIState.Loading -> {
                    showProgressDialog(R.string.customer_delete_progress)
                }
                is UIState.Result -> {
                    hideProgressDialog()

                    analytics.sendEvent(
                        AnalyticEvent.Delete, AnalyticValue(
                            analyticScreen
                        ), AnalyticValue(
                            value = AnalyticResult.Success
                        )
                    )
                    // Runs in the background: marks the customer inactive, removes it from the
                    // cache and posts CustomerDeletedEvent, while the screen is popped on the main
                    // thread without waiting.
                    doAsync {
                        viewModel.customer!!.isActive = false
                        database.customerDao().delete(CustomerMinimal(viewModel.customer!!))
                        bus.post(CustomerDeletedEvent(viewModel.customer!!))
                    }
                    // The details are the first screen of their graph: with nothing to pop, the
                    // activity closes.
                    if (!findNavController().popBackStack()) requireActivity().finish()
                }
                is UIState.Error -> {
                    hideProgressDialog()
                    val errorText =
                        showServerErrorAlert(it.fullResponse!!, R.string.customer_title_delete)
                    analytics.sendEvent(
                        AnalyticEvent.Delete,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(value = AnalyticResult.Failure),
                        AnalyticValue(AnalyticKey.Error, errorText)
                    )
                }
                is UIState.InternalError -> {
                    hideProgressDialog()

                    showRequestException(
                        it.exception,
                        R.string.customer_delete_title,
                        "Delete -> Customer Id: ${viewModel.customerId}"
                    )
                    analytics.sendEvent(
                        AnalyticEvent.Delete, AnalyticValue(
                            analyticScreen
                        ), AnalyticValue(
                            value = AnalyticResult.Failure
                        ), AnalyticValue(
                            AnalyticKey.Error,
                            it.exception.message ?: it.exception.toString()
                        )
                    )
                }
            }
        }

        viewModel.ordersByCustomerIdState.observe(viewLifecycleOwner) {
            when (it) {
                is UIState.Loading -> {}
                is UIState.Result -> {
                    // The guard keeps the observer from touching the binding when the activity is
                    // no longer valid.
                    if (isActivityValid()) {
                        binding.swipeRefresh.isRefreshing = false
                        val data = it.data
                        if (data != null) {
                            orderList.addAll(data)
                        }
                        // A full page means more orders may follow, so fetch the next page
                        if (data != null && data.size >= orderRequestLimit) {
                            orderRequestPage += 1
                            requestOrders(viewModel.customerId, orderRequestPage)
                        } else {
                            createTable(orderList)
                        }
                    }
                }
                is UIState.Error -> {
                    binding.swipeRefresh.isRefreshing = false
                    // An order error shows an empty order table rather than a partial one.
                    createTable(emptyList())
                    showServerErrorAlert(it.fullResponse!!, R.string.customer_details_title_order)
                }
                is UIState.InternalError -> {
                    if (isActivityValid()) {
                        createTable(emptyList())
                        binding.swipeRefresh.isRefreshing = false
                        showRequestException(
                            it.exception,
                            R.string.customer_details_title_order,
                            "Request Orders -> Customer Id: ${viewModel.customerId}"
                        )
                    }
                }
            }
        }


        viewModel.customerState.observe(viewLifecycleOwner) {
            when (it) {
                is UIState.Loading -> {}
                is UIState.Result -> {
                    viewModel.customer = it.data
                    // The first result in the minimal path, or a result after the message adapter
                    // was shown, creates a fresh adapter; otherwise the current one is updated in
                    // place.
                    if (binding.recyclerView.adapter is CustomerDetailsAdapter) {
                        recyclerAdapter.updateCustomer(viewModel.customer!!)
                    } else {
                        recyclerAdapter = CustomerDetailsAdapter(
                            requireContext(),
                            viewModel.customer!!,
                            this,
                            emptyList(),
                            activity as OrderClickListener,
                            this,
                            showOrders
                        )
                        binding.recyclerView.adapter = recyclerAdapter
                    }

                    doAsync {
                        // Keeps the cached minimal customer row in step with the fresh data, off
                        // the main thread.
                        database.customerDao().update(CustomerMinimal(viewModel.customer!!))
                    }

                    // Posted only when the request asked for it, using the count from the data
                    // just loaded.
                    if (sendNoteCountEvent == true) {
                        bus.post(
                            CustomerNoteCountEvent(
                                customerId,
                                viewModel.customer!!.notesCount
                            )
                        )
                    }

                    // Orders are requested only here, after the adapter exists, so requestOrders
                    // can reset it.
                    if (updateOrders == true)
                        requestOrders(customerId)

                }
                is UIState.Error -> {
                    if (isActivityValid()) {
                        binding.swipeRefresh.isRefreshing = false
                        // The message adapter replaces whatever content was shown.
                        binding.recyclerView.adapter = messageAdapter
                    }
                    showServerErrorAlert(
                        it.fullResponse!!,
                        R.string.order_title_order_detail
                    )
                }
                is UIState.InternalError -> {
                    if (isActivityValid()) {
                        binding.swipeRefresh.isRefreshing = false
                        binding.recyclerView.adapter = messageAdapter
                        showRequestException(
                            it.exception,
                            R.string.customer_details_title,
                            "Order Note -> Customer Id: $customerId"
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before refreshing, so one payment event causes only one refresh.
        if (refreshOnShow) {
            refreshOnShow = false
            refreshData()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (!isActivityValid())
            return super.onOptionsItemSelected(item)

        return when {
            item.itemId == R.id.refreshAction -> {
                // Throttled; reloads orders and posts a note count event.
                codeThrottle.throttle { refreshData(true, true) }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The flags are also stored by requestCustomer and read by the customer observer when its
     * result arrives.
     */
    fun refreshData(updateOrders: Boolean = true, sendNoteCount: Boolean = false) {
        sendNoteCountEvent = sendNoteCount
        this.updateOrders = updateOrders
        requestCustomer(viewModel.customerId, updateOrders, sendNoteCount)
    }

    private fun createTable(orders: List<BatchOrder>) {
        // Gives the final list to the view model and to the adapter; requestOrders passes true
        // with an empty list when a load starts, this passes false.
        viewModel.setOrders(orders)
        recyclerAdapter.updateOrders(orders, false)
    }

    private fun requestCustomer(
        customerId: Int,
        updateOrders: Boolean,
        sendNoteCountEvent: Boolean
    ) {
        this.updateOrders = updateOrders
        this.sendNoteCountEvent = sendNoteCountEvent
        this.customerId = customerId
        viewModel.customerAsync(customerId)
    }

    private fun requestOrders(customerId: Int, pageNo: Int = 1) {
        // Page 1 starts a new load by clearing the adapter's orders, the page counter and
        // orderList; later pages come only from the order observer.
        if (pageNo == 1) {
            recyclerAdapter.updateOrders(emptyList(), true)
            orderRequestPage = 1
            orderList.clear()
        }

        viewModel.ordersByCustomerIdAsync(customerId, pageNo, orderRequestLimit)
    }

    /**
     * Edit and Add both fill the shared view model's note fields before navigating to the notes
     * screen; removal waits for the user to confirm in a dialog.
     */
    override fun onCustomerNoteAction(noteAction: CustomerDetailsAdapter.NoteAction, note: CustomerNote) {
        when (noteAction) {
            CustomerDetailsAdapter.NoteAction.Edit -> {
                viewModel.noteAddMode = false
                viewModel.noteId = note.id
                viewModel.noteText = note.description
                findNavController().navigate(R.id.action_customer_detail_to_notes)
            }
            CustomerDetailsAdapter.NoteAction.Remove -> {
                val dialog = MaterialDialog(requireContext())
                    .icon(
                        drawable = iconForDialog(
                            requireContext(),
                            R.drawable.ic_delete_black_24dp
                        )
                    )
                    .title(R.string.customer_title_delete_note)
                    .message(R.string.customer_message_delete_note)
                dialog.positiveButton(R.string.button_delete_note) {
                    // The result reaches the deleteCustomerNoteState observer, which shows
                    // progress and then refreshes.
                    viewModel.deleteCustomerNoteAsync(note.customerId, note.id)
                }
                dialog.negativeButton(R.string.button_cancel) {}
                dialog.show()
            }
            CustomerDetailsAdapter.NoteAction.Clipboard -> {
                clipboardService.copy(note.description)
                Toast.makeText(context, R.string.customer_message_clipboard, Toast.LENGTH_LONG)
                    .show()
            }
            else -> {}
        }
    }

    /**
     * Mail and Phone use viewModel.customer!!, so they throw if no customer has loaded yet.
     */
    override fun onIndicatorRowClicked(indicatorType: IndicatorType) {
        when (indicatorType) {
            IndicatorType.Chart -> {
                findNavController().navigate(R.id.action_customer_detail_to_chart)
            }
            IndicatorType.Mail -> {
                analytics.sendEvent(
                    AnalyticEvent.Action,
                    AnalyticValue(analyticScreen),
                    AnalyticValue(AnalyticType.Email)
                )
                email(viewModel.customer!!.email)
            }
            IndicatorType.Phone -> {
                // A customer without a phone number makes the row do nothing, with no analytics
                // event.
                if (viewModel.customer!!.phone.isNullOrEmpty())
                    return

                analytics.sendEvent(
                    AnalyticEvent.Action,
                    AnalyticValue(analyticScreen),
                    AnalyticValue(AnalyticType.Phone)
                )
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:${viewModel.customer!!.phone}")
                // The dial intent starts only if some activity can handle it, so a device without
                // a dialer does nothing.
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(intent)
                }
            }
            IndicatorType.Map -> {
                if (viewModel.customer!!.billingAddress != null) {
                    analytics.sendEvent(
                        AnalyticEvent.Action,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticType.Map)
                    )
                    val addressString = viewModel.customer!!.billingAddress!!.formatAddress()

                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(addressString)))

                    if (intent.resolveActivity(requireActivity().packageManager) != null) {
                        startActivity(intent)
                    }
                }
            }
            IndicatorType.Edit -> {
                (activity as IndicatorRowClickListener).onIndicatorRowClicked(IndicatorType.Edit)
            }
            IndicatorType.Add -> {
                viewModel.noteAddMode = true
                // An id of -1 and empty text set up the shared note fields for adding a new note
                // rather than editing one.
                viewModel.noteId = -1
                viewModel.noteText = ""
                findNavController().navigate(R.id.action_customer_detail_to_notes)
            }
            IndicatorType.Reward -> {
                findNavController().navigate(R.id.action_customer_detail_to_rewards)
            }
            IndicatorType.Delete -> {
                deleteCustomerPrompt()
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddNoteClicked(event: CustomerNoteAddEvent) {
        // Ignores add-note events meant for another customer.
        if (event.customerId == viewModel.customerId) {
            viewModel.noteAddMode = true
            viewModel.noteId = -1
            viewModel.noteText = ""
            findNavController().navigate(R.id.action_customer_detail_to_notes)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerUpdatedEvent(event: CustomerUpdatedEvent) {
        // Refreshes for any customer update, whatever its id, reloading orders and posting the
        // note count.
        refreshData(true, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentMade(event: OrderPaymentsMadeEvent) {
        // Only marks the screen for a refresh on its next onResume.
        if (event.customerId == viewModel.customerId) {
            refreshOnShow = true
        }
    }

    private fun deleteCustomerPrompt() {
        // Read-only stores get an alert instead, before the customer is even checked.
        if (storeInfo.isStoreReadOnly) {
            showAlertWithClose(R.string.readonly_title, R.string.error_readonly_account)
            return
        }
        if (viewModel.customer == null)
            return

        // The confirmation text differs when this screen holds orders for this customer.
        val messageId = if (orderList.isEmpty())
            R.string.customer_delete_message
        else
            R.string.customer_delete_message_orders


        val dialog = MaterialDialog(requireContext())
            .icon(drawable = iconForDialog(requireContext(), R.drawable.ic_delete_black_24dp))
            .title(R.string.customer_delete_title)
            .message(text = getString(messageId))

        dialog.negativeButton(R.string.button_no) {
        }
        dialog.positiveButton(R.string.customer_button_delete) {
            // The result reaches the deleteCustomerState observer, which updates the cache and
            // leaves the screen.
            viewModel.deleteCustomerAsync(viewModel.customerId)
        }

        dialog.show()
    }

    /**
     * Intent extra keys read in onViewCreated to choose the start path and whether orders are
     * shown.
     */
    companion object {
        const val PARAM_MINIMAL_CUSTOMER = "customerDetailsMinimalCustomer"
        const val PARAM_FULL_CUSTOMER_KEY = "customerDetailsFullCustomerKey"
        const val PARAM_SHOW_ORDERS = "customerDetailsShowOrders"
    }

    override fun updateBusyState(isBusy: Boolean) {
        super.updateBusyState(isBusy)
        // Hides any progress dialog once the base class reports it is no longer busy.
        if (!isBusy) {
            hideProgressDialog()
        }
    }
}
