/*
 * Lists the store's customers from a local cached table, lets the user narrow them by typed or
 * spoken text, and sends a tapped customer to details, to order creation, or back to the caller
 * through the event bus. Data from the view model's network request is written into the cache
 * table by setupResult. A live query on that table drives createTable, which builds a new
 * CustomerSearchAdapter over a sorted, filtered list. The inRequest flag links the two: while it
 * is set, refreshData starts no new request and createTable ignores table updates. Sort key,
 * order, filter type and exact matching come from preferences and from the filter dialog, and
 * changing them rebuilds the adapter through processFilter.
 */
package com.melnelix.bless.customer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.afollestad.materialdialogs.MaterialDialog
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityCustomerSearchBinding
import com.melnelix.bless.order.OrderCreateActivity
import com.gallelor.controls.ProgressAdapter
import com.gallelor.controls.SpeechCompleteListener
import com.gallelor.controls.SpeechDialog
import com.gallelor.controls.StyleReplacement
import com.gallelor.controls.iconForDialog
import com.gallelor.controls.isNetworkConnected
import com.gallelor.controls.limitAscii
import com.gallelor.controls.showAlertWithClose
import com.gallelor.controls.showIf
import com.gallelor.controls.styledString
import com.gallelor.controls.trimText
import com.gallelor.controls.viewsVisibility
import com.gallelor.controls.compatThemeColor
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.CustomerMinimal
import com.gallelor.datamodel.StringParameter
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.CacheDatabase
import com.gallelor.services.CustomerCreatedEvent
import com.gallelor.services.CustomerFilter
import com.gallelor.services.CustomerSelectedEvent
import com.gallelor.services.CustomerSort
import com.gallelor.services.CustomerSortOrder
import com.gallelor.services.OrderCreatedEvent
import com.gallelor.services.VoiceCommand
import com.gallelor.services.VoiceParser
import com.gallelor.services.showNoNetworkAlert
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Passes itself into each CustomerSearchAdapter it creates, so list taps reach onCustomerClicked
 * and filter results reach onCustomerFilterCount.
 */
class CustomerSearchActivity : BaseActivity(
    AnalyticScreen.CustomerList,
    "customer",
    isShowNotificationSupported = true
), CustomerClickedListener, CustomerFilterListener {

    //region Internal Data
    private lateinit var progressAdapter: ProgressAdapter
    /**
     * Placeholder adapters. progressAdapter shows the loading message until a table arrives, and
     * filterAdapter shows the sorting message while a filter or voice search runs in the
     * background. Each is replaced by searchAdapter when the work is done.
     */
    private lateinit var filterAdapter: ProgressAdapter

    lateinit var binding: ActivityCustomerSearchBinding

    /**
     * Null until the first createTable call. A new instance replaces it whenever the table or
     * filter options change, so every use goes through a safe call or an explicit assertion.
     */
    var searchAdapter: CustomerSearchAdapter? = null

    private var refreshOnResume = false
    /**
     * Set when the view model reports Loading and cleared on a result or an error. While it is
     * true, refreshData returns without requesting again and createTable drops live table updates.
     * setupResult clears it before writing the response, so that write does rebuild the list.
     */
    private var inRequest = false

    /**
     * Read from PARAM_TAP_DESTINATION in onCreate. It decides what onCustomerClicked does, and the
     * adapters show an indicator for every destination except orders.
     */
    lateinit var destination: String
    //endregion

    //region 3rd Party Libraries
    val database: CacheDatabase by inject()
    /**
     * Holds the shared voiceActions list. Entries with command Customer and isProcessed false are
     * searched by checkVoiceCommands and closed by onCustomerFilterCount.
     */
    private val voiceParser: VoiceParser by inject()

    private val viewModel: CustomerViewModel by viewModel()
    //endregion

    //region Filter Options
    var customerSort: CustomerSort = CustomerSort.FirstName
    /**
     * These are only defaults: readPreferences overwrites them at creation and the filter dialog
     * changes them later. customerSort also sets the name order, with every key except LastName
     * showing the first name first.
     */
    var customerSortOrder: CustomerSortOrder = CustomerSortOrder.Ascend
    var customerFilter: CustomerFilter = CustomerFilter.NameEmail
    //endregion

    //region Internal Controls
    var ignoreTextUpdate = false
    /**
     * While true, a filter count report that matches the current adapter can complete a pending
     * voice search. onCustomerFilterCount clears it once it acts.
     */
    var showOnFilter: Boolean = false
    //endregion

    //region Local data caches
    private var allCustomers = listOf<CustomerMinimal>()
    //endregion

    //region Activity Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomerSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Returns before the bus is registered. onDestroy still calls unregister, inside a try.
        if (isSignedOut()) {
            finish()
            return
        }
        try {
            // If registration fails, the activity finishes instead of running without the
            // @Subscribe handlers at the end of the class.
            bus.register(this)
        } catch (e: Exception) {
            if (Timber.treeCount != 0) {
                Timber.e("$analyticScreen failed to launch $e")
            }
            e.printStackTrace()
            finish()
            return
        }
        binding.bottomAppBar.replaceMenu(R.menu.customer_list_bottom_bar)
        updateMenuIcons(binding.bottomAppBar.menu)
        binding.bottomAppBar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // Filter and voice go through codeThrottle. Merge throttles its own launch after
                // its checks, and refresh is guarded by inRequest instead.
                R.id.filterAction -> codeThrottle.throttle { showFilter() }
                R.id.mergeAction -> showMerge()
                R.id.refreshAction -> refreshData(AnalyticEvent.Menu)
                R.id.voiceAction -> codeThrottle.throttle { voiceIfPermission() }
            }
            // Every item is reported as handled, including ids not matched above.
            return@setOnMenuItemClickListener true
        }
        val hideViews = arrayOf(
            binding.helpText,
            binding.helpIcon
        )
        // The help text and icon stay hidden until createTable knows whether the table is empty.
        viewsVisibility(View.GONE, *hideViews)
        progressAdapter = ProgressAdapter(
            getString(R.string.customer_progress_loading)
        )
        filterAdapter = ProgressAdapter(
            getString(R.string.customer_progress_sorting)
        )
        supportActionBar?.title = getString(R.string.customer_activity_title)
        destination =
            intent.getStringExtra(PARAM_TAP_DESTINATION) ?: VALUE_DESTINATION_ORDERS
        binding.recyclerView.adapter = progressAdapter
        limitAscii(binding.searchText)
        binding.searchText.addTextChangedListener(
            object : TextWatcher {
                // Runs the adapter's text filter on each edit. If ignoreTextUpdate is set, exactly
                // one edit is skipped, because the flag is reset to false after every change.
                override fun afterTextChanged(editControl: Editable) {
                    if (!ignoreTextUpdate) {
                        searchAdapter?.filter?.filter(editControl.toString())
                    }
                    ignoreTextUpdate = false
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }
            }
        )
        binding.filterZone.setOnClickListener { codeThrottle.throttle { showFilter() } }
        // Read-only stores get no add button. The help views below still launch the edit screen,
        // but createTable only shows them for writable stores.
        if (storeInfo.isStoreReadOnly) {
            binding.addFab.visibility = View.GONE
        } else {
            binding.addFab.setOnClickListener { codeThrottle.throttle { launchCustomerEditActivity() } }
        }
        binding.helpText.setOnClickListener { codeThrottle.throttle { launchCustomerEditActivity() } }
        binding.helpIcon.setOnClickListener { codeThrottle.throttle { launchCustomerEditActivity() } }
        // Swipe passes AnalyticEvent.Swipe. That is not None, so refreshData marks the table stale
        // and a network request follows.
        binding.swipeRefresh.setOnRefreshListener { refreshData(AnalyticEvent.Swipe) }
        // Must run before updateFilterLabels and before the name prefill below, because both
        // depend on the restored sort key.
        readPreferences()
        updateFilterLabels()
        // Launch customer search with names?
        val firstName = if (intent.hasExtra(PARAM_SEARCH_FIRST_NAME)) {
            intent.getStringExtra(PARAM_SEARCH_FIRST_NAME)!!
        } else {
            ""
        }
        val lastName = if (intent.hasExtra(PARAM_SEARCH_LAST_NAME)) {
            intent.getStringExtra(PARAM_SEARCH_LAST_NAME)!!
        } else {
            ""
        }
        // Example: with first name F and last name L, a FirstName sort puts (F, L) into the format
        // and any other sort puts (L, F). setText fires afterTextChanged, but searchAdapter is
        // still null, so nothing is filtered yet. createTable applies the non-blank text once the
        // table loads.
        if (firstName.isNotBlank() || lastName.isNotBlank()) {
            if (customerSort == CustomerSort.FirstName) {
                binding.searchText.setText(
                    getString(
                        R.string.customer_simple_format,
                        firstName,
                        lastName
                    )
                )
            } else {
                binding.searchText.setText(
                    getString(
                        R.string.customer_simple_format,
                        lastName,
                        firstName
                    )
                )
            }
        }
        // The live query delivers the current table and then again after each change, including
        // the transaction written by setupResult. This is the path by which rows reach the screen.
        val liveCustomers = database.customerDao().getCustomersObserve()
        liveCustomers.observe(this) { customers ->
            if (Timber.treeCount != 0) {
                Timber.d("(Customer) Live notification of data changed " + (customers?.size?.toString() ?: "0"))
            }
            createTable(customers)
        }
        // None leaves staleness unchanged, so a table still within CUSTOMER_STALE_DELTA is used
        // without a network call.
        refreshData(AnalyticEvent.None)
        setupObservers()
    }

    /**
     * Registered as a property initializer, because the result API requires registration before
     * the activity starts. On RESULT_OK, requestCustomers contacts the server only when the table
     * is stale.
     */
    private val customerEditLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                requestCustomers()
            }
        }

    /**
     * Used by the add button and by the help views shown for an empty table.
     */
    internal fun launchCustomerEditActivity() {
        customerEditLauncher.launch(Intent(this, CustomerEditActivity::class.java))
    }

    private fun setupObservers() {
        // Loading, Result, Error and InternalError are handled; any other state is ignored.
        viewModel.customerListState.observe(this) { state ->
            when (state) {
                is UIState.Loading -> {
                    inRequest = true
                }
                is UIState.Result -> {
                    setupResult(state.data)
                }
                is UIState.Error -> {
                    // UI work is skipped once the activity is closing.
                    if (!isDestroyed && !isFinishing) {
                        binding.swipeRefresh.isRefreshing = false
                        inRequest = false
                        // Marking the table stale makes the next refresh retry the server, while
                        // the cached rows are still shown. inRequest is cleared first so that
                        // createTable, reached through reloadCachedTable, does not return early.
                        database.setTableStale("customers")
                        reloadCachedTable()
                        showServerErrorAlert(state.fullResponse!!, R.string.customer_activity_title)
                    }
                }
                is UIState.InternalError -> {
                    if (!isDestroyed && !isFinishing) {
                        binding.swipeRefresh.isRefreshing = false
                        inRequest = false
                        database.setTableStale("customers")
                        reloadCachedTable()
                        showRequestException(
                            state.exception,
                            R.string.customer_activity_title,
                            "Customers"
                        )
                    }
                }
                else -> {
                    // Ignore
                }
            }
        }
    }

    /**
     * Reads the cached rows off the main thread and builds the table on it.
     */
    private fun reloadCachedTable() {
        doAsync {
            val customers = database.customerDao().getCustomers()
            uiThread {
                createTable(customers)
            }
        }
    }

    private fun setupResult(customerList: List<CustomerMinimal>?) {
        if (Timber.treeCount != 0) {
            Timber.d("(Customer) Customers found ${customerList!!.size} ")
        }
        // The spinner and inRequest are cleared before the write, so createTable does not drop the
        // live query's notification after it.
        binding.swipeRefresh.isRefreshing = false
        inRequest = false
        doAsync {
            try {
                val startTime = System.currentTimeMillis()
                // The clear and the insert run in one transaction, so the table is replaced as a
                // whole rather than seen empty between the two steps.
                database.runInTransaction {
                    database.customerDao()
                        .clearTable()
                    database.customerDao()
                        .insertAll(customerList!!)
                }
                val endTime = System.currentTimeMillis()
                if (Timber.treeCount != 0) {
                    Timber.d("(Customer) It took ${endTime - startTime}ms to load table")
                } //endif
                if (Timber.treeCount != 0) {
                    Timber.d("(Customer) Row count is ${database.customerDao().rowCount()}")
                } //endif
            } catch (e: Exception) {
                if (Timber.treeCount != 0) {
                    Timber.d("(Customer) Crashed during add customers to table $e")
                } //endif
            }
            database.setTableFresh("customers")
            // For an empty response, createTable is called directly with the empty list. That
            // gives an empty adapter and lets the help views appear.
            if (customerList!!.isEmpty()) {
                uiThread {
                    createTable(customerList)
                }
            }
        }
    }

    override fun onResume() {
        if (refreshOnResume) {
            refreshOnResume = false
            refreshData(AnalyticEvent.None)
        } //endif
        super.onResume()
    }

    override fun refreshData(event: AnalyticEvent) {
        if (Timber.treeCount != 0) {
            Timber.d("(Customer) Refresh data called")
        }
        // A request already loading ends the call here, so repeated swipes or menu taps do not
        // start a second download.
        if (inRequest) {
            if (Timber.treeCount != 0) {
                Timber.d("(Customer) Skipping refresh, was in request already")
            }
            return
        }
        super.refreshData(event)
        // Without a connection the spinner stops and an alert shows; the current list is left as
        // it is.
        if (!isNetworkConnected(false)) {
            binding.swipeRefresh.isRefreshing = false
            showNoNetworkAlert(this)
            return
        }
        if (event != AnalyticEvent.None) {
            // An explicit refresh invalidates the cached table
            database.setTableStale("customers")
        }
        binding.recyclerView.adapter = progressAdapter
        requestCustomers()
    }

    override fun onDestroy() {
        try {
            // Wrapped because onCreate may have returned before registering.
            bus.unregister(this)
        } catch (e: Exception) {
            // ignore
        }
        super.onDestroy()
    }
    //endregion

    //region Toolbar
    private fun showMerge() {
        // Is user read only?
        if (storeInfo.isStoreReadOnly) {
            // Read-only stores are refused before the emptiness check.
            showAlertWithClose(
                R.string.readonly_title,
                R.string.error_readonly_account,
                R.drawable.ic_merge_black_24dp
            )
            return
        }
        // allCustomers is the unfiltered table, so a search that matches nothing still allows
        // merging.
        if (allCustomers.isEmpty()) {
            showAlertWithClose(
                R.string.merge_title,
                R.string.customer_empty,
                R.drawable.ic_merge_black_24dp
            )
            return
        }
        codeThrottle.throttle {
            // The current search text is passed on, so the merge list starts with the same query.
            startActivity<CustomerMergeListActivity>("customerMergeSearchText" to trimText(binding.searchText))
        }
    }

    //endregion

    //region Filter
    internal fun showFilter() {
        // Showing a dialog fragment is skipped once the activity is closing.
        if (isFinishing || isDestroyed) {
            return
        }
        try {
            val filterFragment = CustomerFilterDialog()
            // The dialog returns the sort key, order and filter type. The label updates at once,
            // but the list is rebuilt only when there are customers to rebuild.
            filterFragment.listener =
                object : CustomerFilterDialog.CustomerFilterUpdated {
                    override fun onCustomerFilterUpdated(event: CustomerFilterUpdateEvent) {
                        customerSort = event.sortKey
                        customerSortOrder = event.sortOrder
                        customerFilter = event.filterType
                        updateFilterLabels()
                        if (allCustomers.isNotEmpty()) {
                            processFilter()
                        }
                    }
                }
            filterFragment.show(supportFragmentManager, "customerFilter")
        } catch (e: Exception) {
            // A failure to show the dialog is reported as an analytics exception event rather than
            // ending the tap with a crash.
            analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Unable to show customer filter: ${e.message}"))
        }
    }

    /**
     * Receives the number of rows left after a filter pass and the first of them, and always
     * updates the title. Example: if a voice search leaves one customer while showOnFilter is set,
     * that customer opens as a normal tap. If it leaves two or none, every Customer voice action
     * is closed and the results stay on screen.
     */
    override fun onCustomerFilterCount(count: Int, firstCustomer: CustomerMinimal?) {
        updateTitleWithCount(count)
        // A late report from a list that a newer table has replaced is not the search's own.
        if (!showOnFilter || count != searchAdapter?.getItemFilteredCount()) {
            return
        }
        if (count != 1) {
            // Ambiguity or no results: the pending Customer voice action ends too
            showOnFilter = false
            voiceParser.voiceActions.filter { it.command == VoiceCommand.Customer }.forEach { it.isProcessed = true }
            return
        }
        // Directly select and show that entry
        val voiceActions = voiceParser.voiceActions
        // Each open Customer action is marked processed, and firstCustomer goes through
        // onCustomerClicked as a full tap, not an info-only one.
        for (action in voiceActions) {
            if (action.command == VoiceCommand.Customer &&
                !action.isProcessed
            ) {
                showOnFilter = false
                action.isProcessed = true
                if (firstCustomer != null) {
                    onCustomerClicked(firstCustomer, false)
                }
            }
        }
    }

    /**
     * The plural form is chosen by count, and the number is formatted for the default locale. For
     * example, 1234 in an English locale shows as 1,234.
     */
    internal fun updateTitleWithCount(count: Int) {
        supportActionBar?.title = resources.getQuantityString(
            R.plurals.customer_title_format,
            count, NumberFormat.getNumberInstance(
                Locale.getDefault()
            ).format(
                count
            )
        )
    }
    //endregion

    //region Voice
    internal fun voiceIfPermission() {
        // showVoiceDialog runs only from the callback, after RECORD_AUDIO is granted.
        // permission_voice is used as the rationale message.
        runWithPermissions(
            Manifest.permission.RECORD_AUDIO,
            options = QuickPermissionsOptions(
                handleRationale = true,
                rationaleMessage = getString(R.string.permission_voice)
            ),
            callback = {
                showVoiceDialog()
            }
        )
    }

    private fun showVoiceDialog() {
        // Without a recognition service, the user is offered a store listing instead of the speech
        // dialog.
        if (SpeechRecognizer.isRecognitionAvailable(this)) {
            val dialog = SpeechDialog()
            dialog.setExampleText(getString(R.string.customer_message_voice_prompt))
            dialog.setListener(
                object : SpeechCompleteListener {
                    // Every guess is passed on as a candidate match.
                    override fun onSpeechComplete(guesses: ArrayList<String>) {
                        processVoiceCommand(guesses)
                    }

                    // Errors only show a toast with the message and code; the list is not changed.
                    override fun onSpeechError(errorCode: Int, errorMessage: String) {
                        val toast = Toast.makeText(
                            this@CustomerSearchActivity,
                            "$errorMessage ($errorCode)",
                            Toast.LENGTH_LONG
                        )
                        toast.show()
                    }
                }
            )
            dialog.isCancelable = true
            dialog.show(supportFragmentManager, "Speech")
        } else {
            MaterialDialog(this)
                .icon(
                    drawable = iconForDialog(this, R.drawable.ic_mic_black_24dp)
                ).title(R.string.voice_title)
                .message(R.string.voice_message_no_recognizer)
                .negativeButton(R.string.button_no) { it.dismiss() }
                .positiveButton(R.string.voice_button_play_store) {
                    // The market: link needs a store app; if starting it throws, the web store
                    // page opens instead.
                    try {
                        startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.googlequicksearchbox"))
                        )
                    } catch (e: Exception) {
                        startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox"))
                        )
                    }
                }
                .show()
        }
    }

    /**
     * isExternal is true when called from a pending voiceParser action in checkVoiceCommands and
     * false when called from the speech dialog.
     */
    private fun processVoiceCommand(matches: List<String>, isExternal: Boolean = false) {
        try {
            // Throws if there is no adapter yet or if its filter is of another type. The catch
            // then puts searchAdapter back as the list adapter.
            val filterClass = searchAdapter!!.filter as CustomerSearchAdapter.CustomerFilter
            // The sorting placeholder shows while the background search runs.
            binding.recyclerView.adapter = filterAdapter
            for (match in matches) {
                if (Timber.treeCount != 0) {
                    Timber.d("(Voice) $match")
                }
            }
            // Run background task for processing speech: exact name match first, then fuzzy
            doAsync(task = VoiceCommandSearchAction(matches, filterClass, this, isExternal))
        } catch (e: Exception) {
            binding.recyclerView.adapter = searchAdapter
            if (Timber.treeCount != 0) {
                Timber.d("(Voice) Bad matching data")
            }
        }
    }
    //endregion

    //region Customer Tapped
    override fun onCustomerClicked(customer: CustomerMinimal, infoOnly: Boolean) {
        // Info-only taps always open details, whatever the destination.
        if (infoOnly) {
            startActivity<CustomerDetailsActivity>(
                "customerDetailsMinimalCustomer" to jsonBuilder.adapter(CustomerMinimal::class.java).toJson(customer)
            )
            return
        }
        // A destination string other than the three constants does nothing on a full tap.
        when (destination) {
            VALUE_DESTINATION_NEW_ORDER -> startActivity<OrderCreateActivity>(
                "orderCreateMinimalCustomer" to jsonBuilder.adapter(CustomerMinimal::class.java).toJson(customer)
            )
            VALUE_DESTINATION_ORDERS -> {
                startActivity<CustomerDetailsActivity>(
                    "customerDetailsMinimalCustomer" to jsonBuilder.adapter(CustomerMinimal::class.java).toJson(customer)
                )
            }
            VALUE_DESTINATION_EVENT -> {
                // The customer is posted for the screen that opened this one, and then this screen
                // closes.
                bus.post(CustomerSelectedEvent(customer))
                finish()
            }
        }
    }
    //endregion

    //region Voice Commands
    private fun checkVoiceCommands() {
        // Called at the end of each createTable, so a voice action queued before the table loaded
        // is searched against the newly built adapter.
        val voiceActions = voiceParser.voiceActions
        for (action in voiceActions) {
            if (action.command == VoiceCommand.Customer &&
                !action.isProcessed
            ) {
                // Marked processed by onCustomerFilterCount once the search has reported.
                processVoiceCommand(action.data, true)
            }
        }
    }
    //endregion

    //region Customer filter option handling
    internal fun createTable(customers: List<CustomerMinimal>?) {
        if (inRequest) {
            return
        }
        // A null or empty table still gets an adapter over an empty list, so text and voice
        // filtering have something to run on. The title is not updated in this branch.
        if (customers.isNullOrEmpty()) {
            allCustomers = listOf()
            searchAdapter = CustomerSearchAdapter(
                this,
                allCustomers,
                this,
                this,
                showIndicator = destination != VALUE_DESTINATION_ORDERS,
                firstNameLastName = customerSort != CustomerSort.LastName
            )
            binding.recyclerView.adapter = searchAdapter
        } else {
            // allCustomers keeps the whole table for the emptiness checks in merge, filter and
            // help. The adapter gets the sorted, filtered list from filteredCustomerList.
            allCustomers = customers
            val filteredList = filteredCustomerList()
            searchAdapter =
                CustomerSearchAdapter(
                    this,
                    filteredList,
                    this,
                    this,
                    showIndicator = destination != VALUE_DESTINATION_ORDERS,
                    firstNameLastName = customerSort != CustomerSort.LastName
                )
            // This count is taken before the search text is applied; onCustomerFilterCount updates
            // the title again after the text filter runs.
            updateTitleWithCount(searchAdapter!!.getItemFilteredCount())
            binding.recyclerView.adapter = searchAdapter
        }
        val adapter = searchAdapter!!
        // Exact matching is set before voice searches and the text filter run, so both use the
        // switch's current state.
        adapter.isExactSearch = binding.searchExact.isChecked
        checkVoiceCommands()
        // Reapplying the typed text lets a rebuilt table keep the user's search, including any
        // text prefilled in onCreate.
        val filter = binding.searchText.text.toString()
        if (filter.isNotBlank()) {
            searchAdapter?.filter?.filter(filter)
        } //endif
        // Help shows only for an empty table in a writable store.
        showIf(binding.helpText, allCustomers.isEmpty() && !storeInfo.isStoreReadOnly, gone = true)
        showIf(binding.helpIcon, allCustomers.isEmpty() && !storeInfo.isStoreReadOnly, gone = true)
    }

    private fun filteredCustomerList(): List<CustomerMinimal> {
        val startTime = System.currentTimeMillis()
        var filteredCustomers: List<CustomerMinimal> = listOf()
        // The query runs on the Default dispatcher, but the caller blocks until it finishes.
        // createTable calls this on the UI thread, and processFilter calls it from a background
        // task. The cached table is filtered and sorted by customerSortAndFilterQuery.
        runBlocking(Dispatchers.Default) {
            // loadFilteredCustomers fills the reference, and its element is read after it returns.
            val filtered = Ref.ObjectRef<List<CustomerMinimal>>()
            loadFilteredCustomers(filtered, this@CustomerSearchActivity)
            filteredCustomers = filtered.element
        }
        if (Timber.treeCount != 0) {
            Timber.d("(Customer) Filter list took ${System.currentTimeMillis() - startTime} ms")
        }
        return filteredCustomers
    }

    private fun readPreferences() {
        if (prefManagerInitialized) {
            // Each stored value is an enum ordinal. An out-of-range value, such as -1 or one equal
            // to the number of constants, keeps the current default.
            val customerSortKey = prefManager.intPref("customerSortKey", customerSort.ordinal)
            val customerSortValue = prefManager.intPref("customerSortOrder", customerSortOrder.ordinal)
            val customerFilterValue = prefManager.intPref("customerFilter", this.customerFilter.ordinal)
            val customerExactSetting = prefManager.boolPref("customerExact", false)
            customerSort = if (customerSortKey >= 0 && customerSortKey < CustomerSort.values().size) {
                CustomerSort.values()[customerSortKey]
            } else {
                customerSort
            }
            customerSortOrder = if (customerSortValue >= 0 && customerSortValue < CustomerSortOrder.values().size) {
                CustomerSortOrder.values()[customerSortValue]
            } else {
                customerSortOrder
            }
            customerFilter = if (customerFilterValue >= 0 && customerFilterValue < CustomerFilter.values().size) {
                CustomerFilter.values()[customerFilterValue]
            } else {
                customerFilter
            }
            // The stored state is applied before the listener is attached, so restoring it neither
            // saves it back nor refilters. When prefManagerInitialized is false, the switch gets
            // no listener at all.
            binding.searchExact.isChecked = customerExactSetting
            // Toggling saves the choice, updates the current adapter and reruns the typed filter,
            // so results change at once.
            binding.searchExact.setOnCheckedChangeListener { _, isChecked ->
                prefManager.savePref("customerExact", isChecked)
                searchAdapter?.isExactSearch = isChecked
                val filter = binding.searchText.text.toString()
                if (filter.isNotBlank()) {
                    searchAdapter?.filter?.filter(filter)
                }
            }
        }
    }

    private fun updateFilterLabels() {
        // These local arrays shadow the properties of the same names, so the properties are read
        // through this. The arrays are indexed by enum ordinal, so their entries must follow the
        // enums' declaration order.
        val customerSort = resources.getStringArray(R.array.customer_sort)
        val customerFilter = resources.getStringArray(R.array.customer_filter)
        // CreateDate uses old/new wording and every other key uses A–Z wording. Ascend maps to
        // old-to-new or to A–Z.
        val customerSortOrder: String = if (this.customerSort == CustomerSort.CreateDate) {
            getString(
                (if (this.customerSortOrder == CustomerSortOrder.Ascend) {
                    R.string.customer_label_old_new
                } else {
                    R.string.customer_label_new_old
                })
            )
        } else {
            getString(
                (if (this.customerSortOrder == CustomerSortOrder.Ascend) {
                    R.string.customer_label_a_z
                } else {
                    R.string.customer_label_z_a
                })
            )
        }
        // The placeholders %1$s, %2$s and %3$s become the filter name and sort name in bold and
        // the order label in the theme's listSubtext color.
        binding.filterInfo.text = styledString(
            getString(
                R.string.customer_filter_format
            ),
            StyleReplacement(
                "%1\$s", customerFilter[this.customerFilter.ordinal], StyleSpan(Typeface.BOLD)
            ),
            StyleReplacement(
                "%2\$s", customerSort[this.customerSort.ordinal], StyleSpan(Typeface.BOLD)
            ),
            StyleReplacement(
                "%3\$s", customerSortOrder, ForegroundColorSpan(compatThemeColor(R.attr.listSubtext))
            )
        )
    }
    //endregion

    //region Event Bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderCreatedEvent(event: OrderCreatedEvent) {
        // Delivered on the main thread: any order created elsewhere closes this screen.
        finish()
    }

    /**
     * Runs on the main thread. Every destination other than new order ignores the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerCreatedEvent(event: CustomerCreatedEvent) {
        if (destination == VALUE_DESTINATION_NEW_ORDER) {
            // Store the new customer and open order creation with its key
            doAsync {
                val jsonCustomer = jsonBuilder.adapter(Customer::class.java).toJson(event.customer)
                // The key returned by the insert, not the JSON, is what the order screen receives.
                val customerKey = database.stringParameterDao().insert(StringParameter(jsonCustomer))
                startActivity<OrderCreateActivity>(
                    "orderCreateCustomerKey" to customerKey
                )
            }
        } //endif
    }
    //endregion

    //region Filter Processing
    private fun processFilter() {
        // Shows the sorting placeholder while the query runs off the main thread. Here
        // filteredCustomerList blocks the background thread, not the UI.
        binding.recyclerView.adapter = filterAdapter
        doAsync {
            val filteredList = filteredCustomerList()
            uiThread {
                // Rebuilt like the non-empty branch of createTable, but allCustomers is kept and
                // neither checkVoiceCommands nor the help views are updated.
                searchAdapter = CustomerSearchAdapter(
                    this@CustomerSearchActivity,
                    filteredList,
                    this@CustomerSearchActivity,
                    this@CustomerSearchActivity,
                    showIndicator = destination != VALUE_DESTINATION_ORDERS,
                    firstNameLastName = customerSort != CustomerSort.LastName
                )
                searchAdapter!!.isExactSearch = binding.searchExact.isChecked
                updateTitleWithCount(searchAdapter!!.getItemFilteredCount())
                binding.recyclerView.adapter = searchAdapter
                val filter = binding.searchText.text.toString()
                if (filter.isNotBlank()) {
                    searchAdapter?.filter?.filter(filter)
                }
            }
        }
    }
    //endregion

    //region Network Calls
    private fun requestCustomers() {
        // A table still within CUSTOMER_STALE_DELTA is not requested again. The background read
        // here only logs its size, and the rows come from the live query.
        if (!database.isTableStale("customers", CacheDatabase.CUSTOMER_STALE_DELTA)) {
            if (Timber.treeCount != 0) {
                Timber.d("(Customer) Table is not stale, using current customer list")
            }
            doAsync {
                val customers = database.customerDao().getCustomers()
                if (Timber.treeCount != 0) {
                    Timber.d("(Customer) We have ${customers.size} items in table")
                }
            }
            return
        } // We'll go to network to pull backing data
        if (!isNetworkConnected(false)) {
            showNoNetworkAlert(this)
            return
        }
        // Results come back through customerListState to the observer set in setupObservers.
        viewModel.customerListAsync()
    }
    //endregion

    companion object {
        /**
         * Optional extras that prefill the search box in onCreate, in an order that follows the
         * sort key.
         */
        const val PARAM_SEARCH_FIRST_NAME = "customerSearchFirstName"
        const val PARAM_SEARCH_LAST_NAME = "customerSearchLastName"

        /**
         * Extra that chooses the route in onCustomerClicked; when it is missing,
         * VALUE_DESTINATION_ORDERS applies.
         */
        const val PARAM_TAP_DESTINATION = "customerSearchTapDestination"

        const val VALUE_DESTINATION_NEW_ORDER = "customerSearchDestinationNewOrder"
        const val VALUE_DESTINATION_ORDERS = "customerSearchDestinationOrders"
        const val VALUE_DESTINATION_EVENT = "customerSearchDestinationEvent"
    }
}
