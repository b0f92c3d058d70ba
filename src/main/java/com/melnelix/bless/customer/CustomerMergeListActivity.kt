/*
 * Shows a searchable list of customers to choose for merging, with a primary customer tracked by
 * the list adapter. Customers come from the local cache table when it is fresh, or from the view
 * model's network request when it is stale; network results are written back to the cache. Every
 * change of data, sort or filter builds a new CustomerMergeListAdapter from a sorted, filtered
 * database query, keeping the primary customer id and then reapplying the search text. Picked
 * customers live in a shared injected list that is cleared on create, and the merge screen opens
 * only once that list holds at least two entries. The inRequest flag blocks overlapping loads, and
 * a customer update event defers a reload until the next resume.
 */
package com.melnelix.bless.customer

import android.Manifest
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.Toast

import androidx.lifecycle.Observer

import com.afollestad.materialdialogs.MaterialDialog
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityCustomerMergeBinding
import com.gallelor.controls.ProgressAdapter
import com.gallelor.controls.SpeechCompleteListener
import com.gallelor.controls.SpeechDialog
import com.gallelor.controls.StyleReplacement
import com.gallelor.controls.compatThemeColor
import com.gallelor.controls.iconForDialog
import com.gallelor.controls.isNetworkConnected
import com.gallelor.controls.limitAscii
import com.gallelor.controls.showAlertWithClose
import com.gallelor.controls.styledString
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.CustomerMinimal
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticResult
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.CacheDatabase
import com.gallelor.services.CustomerFilter
import com.gallelor.services.CustomerSort
import com.gallelor.services.CustomerSortOrder
import com.gallelor.services.CustomerUpdatedEvent
import com.gallelor.services.showNoNetworkAlert

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

import timber.log.Timber

/**
 *
 * CustomerMergeListActivity
 *
 * Displays a search-able list of customers to pick for merging
 */
class CustomerMergeListActivity : BaseActivity(AnalyticScreen.CustomerMergeList,
    "customer_merge_list", false, false), CustomerClickedListener {
  // SEGUE
  companion object {
    /**
     * Intent extra key for the search text that onCreate puts into the search field before any
     * data loads.
     */
    const val PARAM_SEARCH_TEXT = "customerMergeSearchText"
  }

  /**
   * Set when the view model reports loading and cleared by createTable or by an error state; while
   * it is true, refreshData returns without starting another load.
   */
  private var inRequest = false
  /**
   * Set by the customer update event and consumed once in onResume, which then reloads.
   */
  private var refreshOnResume = false

  internal lateinit var binding: ActivityCustomerMergeBinding
  /**
   * Replaced, never updated, on each rebuild; it stays null until the first createTable, so text
   * typed before then is not filtered by the watcher.
   */
  internal var adapter: CustomerMergeListAdapter? = null
  /**
   * The progress adapter is shown while loading, and the filter adapter while sorting, filtering
   * or matching voice input.
   */
  private lateinit var progressAdapter: ProgressAdapter
  private lateinit var filterAdapter: ProgressAdapter

  private val viewModel by viewModel<CustomerViewModel>()
  val database: CacheDatabase by inject()

  /**
   * Shared under the MergeCustomers qualifier; mergeCustomers() checks its size before opening the
   * merge screen.
   */
  private val mergeCustomers by inject<MutableList<CustomerMinimal>>(named("MergeCustomers"))

  /**
   * These defaults hold until readPreferences replaces them with saved ordinals; the filter dialog
   * also updates them.
   */
  internal var customerSort = CustomerSort.FirstName
  internal var customerSortOrder = CustomerSortOrder.Ascend
  internal var customerFilter = CustomerFilter.NameEmail

  /**
   * The last list passed to createTable, reused to redraw after an error; processFilter runs only
   * when it is non-empty.
   */
  private var allCustomers = listOf<CustomerMinimal>()
  /**
   * Set just before voice matching writes the search field, so the watcher skips one filter call
   * that would undo the forced fuzzy or exact mode; the watcher clears it after any change.
   */
  internal var ignoreTextUpdate = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivityCustomerMergeBinding.inflate(layoutInflater)
    setContentView(binding.root)

    setSupportActionBar(binding.toolbar)

    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // Signing out finishes the screen before the bus registration, which is why onDestroy wraps
    // unregister in a try.
    if (isSignedOut()) {
      finish()
      return
    }
    // If registering or clearing the shared list throws, the error is logged and the screen closes
    // without loading.
    try {
      bus.register(this)
      mergeCustomers.clear()
    } catch (e: Exception) {
      if (Timber.treeCount != 0) {
        Timber.e("$analyticScreen failed to launch $e")
      }
      e.printStackTrace()
      finish()
      return
    }
    analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
    progressAdapter = ProgressAdapter(getString(R.string.customer_progress_loading))
    filterAdapter = ProgressAdapter(getString(R.string.customer_progress_sorting))

    supportActionBar?.title = getString(R.string.merge_title)

    binding.bottomAppBar.replaceMenu(R.menu.customer_merge_bottom_bar)
    val menu = binding.bottomAppBar.menu
    updateMenuIcons(menu)
    binding.bottomAppBar.setOnMenuItemClickListener { menuItem ->
      when (menuItem.itemId) {
        R.id.filterAction -> {
          codeThrottle.throttle {
            showFilter()
          }
        }
        R.id.voiceAction -> {
          codeThrottle.throttle {
            voiceIfPermission()
          }
        }
      }
      true
    }

    // The loading placeholder stays in place until the first createTable swaps in the real
    // adapter.
    binding.recyclerView.adapter = progressAdapter

    binding.searchText.limitAscii()
    binding.searchText.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(editControl: Editable) {
        if (!ignoreTextUpdate) {
          adapter?.filter?.filter(editControl.toString())
        }
        ignoreTextUpdate = false
      }

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
      }
    })

    binding.filterZone.setOnClickListener {
      codeThrottle.throttle {
        showFilter()
      }
    }
    binding.mergeFab.setOnClickListener {
      codeThrottle.throttle {
        mergeCustomers()
      }
    }

    // Preferences are read first so the labels show the saved sort and filter rather than the
    // defaults.
    readPreferences()
    updateFilterLabels()

    // Any change to the cached customers table redraws the list, including the insert made by
    // setupResult, so a network result is drawn once directly and again when the insert lands.
    database.customerDao().getCustomersObserve().observe(this, Observer<List<CustomerMinimal>> { customers ->
      if (Timber.treeCount != 0) {
        Timber.d("Live notification of data changed")
      }
      createTable(customers)
    })

    // The adapter is still null here, so the watcher skips filtering; createTable applies this
    // text once data arrives.
    val lastSearch = intent.getStringExtra(PARAM_SEARCH_TEXT)
    binding.searchText.setText(lastSearch)

    // Passing None leaves the cache freshness as it is, so a fresh table is read locally.
    refreshData(AnalyticEvent.None)
    setupObservers()
  }

  private fun setupObservers() {
    viewModel.customerListState.observe(this, Observer {
      when (it) {
        is UIState.Loading -> {
          inRequest = true
        }
        is UIState.Result -> {
          // A Result state must carry non-null data, otherwise this line throws.
          setupResult(it.data!!)
        }
        is UIState.Error -> {
          // States arriving after the screen has closed are ignored.
          if (isDestroyed || isFinishing) {
            return@Observer
          }
          inRequest = false
          // Redrawing the previous list replaces the progress placeholder that refreshData put up.
          createTable(allCustomers)

          showServerErrorAlert(it.fullResponse!!, R.string.customer_activity_title)
        }
        is UIState.InternalError -> {
          if (isDestroyed || isFinishing) {
            return@Observer
          }
          inRequest = false

          // Marking the table stale makes the next refresh go to the network again.
          database.setTableStale("customers")
          createTable(allCustomers)
          showRequestException(it.exception, R.string.customer_activity_title, "Customers")
        }
      }
    })
  }

  /**
   * Replaces the cached table in one transaction on a background thread, but draws from the given
   * list at once and marks the table fresh before the write completes.
   */
  private fun setupResult(customerList: List<CustomerMinimal>) {
    doAsync {
      database.runInTransaction {
        database.customerDao().clearTable()
        database.customerDao().insertAll(customerList)
      }
    }

    createTable(customerList)

    database.setTableFresh("customers")
  }

  /**
   * A reload requested by the update event runs before super.onResume.
   */
  override fun onResume() {
    if (refreshOnResume) {
      refreshOnResume = false
      refreshData(AnalyticEvent.None)
    }

    super.onResume()
  }

  internal fun showFilter() {
    if (isFinishing || isDestroyed) {
      return
    }

    val customerFilterDialog = CustomerFilterDialog()
    customerFilterDialog.listener = object : CustomerFilterDialog.CustomerFilterUpdated {
      override fun onCustomerFilterUpdated(event: CustomerFilterUpdateEvent) {
        customerSort = event.sortKey
        customerSortOrder = event.sortOrder
        customerFilter = event.filterType

        updateFilterLabels()
        // Before the first data there is nothing to sort, so only the labels change.
        if (allCustomers.isNotEmpty()) {
          processFilter()
        }
      }
    }
    customerFilterDialog.show(supportFragmentManager, "customerFilter")
  }

  /**
   * Checks run in this order: an active request, then network, then marking the table stale for
   * user events (anything but None) so they always fetch from the network.
   */
  override fun refreshData(event: AnalyticEvent) {
    if (inRequest) {
      return
    }
    super.refreshData(event)
    if (!isNetworkConnected(this, false)) {
      showNoNetworkAlert(this)
      return
    }
    if (event != AnalyticEvent.None) {
      database.setTableStale("customers")
    }
    binding.recyclerView.adapter = progressAdapter
    requestCustomers()
  }

  /**
   * Unregister is wrapped in a try because onCreate can finish the screen before registering.
   */
  override fun onDestroy() {
    try {
      bus.unregister(this)
    } catch (e: Exception) {
    }
    super.onDestroy()
  }

  /**
   * Fewer than two picked customers shows an alert; otherwise the merge screen gets the adapter's
   * primary customer id.
   */
  internal fun mergeCustomers() {
    if (mergeCustomers.size < 2) {
      showAlertWithClose(R.string.merge_title,
              R.string.merge_message_need_customers, R.drawable.ic_merge_black_24dp)
      return
    }
    startActivity<CustomerMergeActivity>("mergePrimaryCustomerId" to adapter!!.primaryCustomerId)
  }

  /**
   * Asks for microphone permission and opens the voice dialog only once it is granted.
   */
  internal fun voiceIfPermission() {
    runWithPermissions(Manifest.permission.RECORD_AUDIO,
            options = QuickPermissionsOptions(true, getString(R.string.permission_voice))) {
      showVoiceDialog()
    }
  }

  /**
   * Without a speech recognizer, the dialog offers the store page for a recognizer app; the market
   * scheme is tried first and the web page is the fallback when no app handles it.
   */
  private fun showVoiceDialog() {
    if (SpeechRecognizer.isRecognitionAvailable(this)) {
      val speechDialog = SpeechDialog()
      speechDialog.exampleText = getString(R.string.customer_message_voice_prompt)
      speechDialog.setListener(object : SpeechCompleteListener {
        override fun onSpeechComplete(guesses: ArrayList<String>) {
          processVoiceCommand(guesses)
        }

        override fun onSpeechError(errorCode: Int, errorMessage: String) {
          Toast.makeText(this@CustomerMergeListActivity, "$errorMessage ($errorCode)",
              Toast.LENGTH_LONG).show()
        }
      })
      speechDialog.isCancelable = true
      speechDialog.show(supportFragmentManager, "Speech")
    } else {
      MaterialDialog(this)
          .icon(drawable = iconForDialog(this, R.drawable.ic_mic_black_24dp))
          .title(R.string.voice_title)
          .message(R.string.voice_message_no_recognizer)
          .negativeButton(R.string.button_no) { }
          .positiveButton(R.string.voice_button_play_store) {
            try {
              startActivity(Intent(Intent.ACTION_VIEW,
                  Uri.parse("market://details?id=com.google.android.googlequicksearchbox")))
            } catch (e: Exception) {
              startActivity(Intent(Intent.ACTION_VIEW,
                  Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")))
            }
          }
          .show()
    }

  }

  /**
   * Tries guesses in three passes: the first guess with an exact name match, then the first with a
   * fuzzy name-only match, then the first guess as plain search text. For example, with guesses
   * "jon smith" and "john smith", where only the second matches exactly, the second wins in pass
   * one. If the filter cast throws, the catch puts the list adapter back.
   */
  private fun processVoiceCommand(matches: List<String>) {
    try {
      val nameFilter = adapter!!.filter as CustomerMergeListAdapter.CustomerFilter
      // The sorting placeholder stays up until a pass restores the list adapter on the UI thread.
      binding.recyclerView.adapter = filterAdapter

      for (say in matches) {
        if (Timber.treeCount != 0) {
          Timber.d("(Voice) $say")
        }
      }

      doAsync {
        var found = false
        for (say in matches) {
          if (!nameFilter.hasAtLeastOneNameMatch(say, true)) {
            continue
          }
          if (Timber.treeCount != 0) {
            Timber.d("(Voice) found exact match for $say")
          }
          nameFilter.forceFuzzySearch = false
          nameFilter.forceNameOnly = false
          // Filtering runs here on the background thread with the forced mode; setting the text
          // afterward would re-filter in the default mode without the ignore flag.
          nameFilter.filter(say)
          analytics.sendEvent(AnalyticEvent.Voice, AnalyticValue(analyticScreen),
              AnalyticValue(AnalyticResult.Success))
          uiThread {
            ignoreTextUpdate = true
            binding.searchText.setText(say)
            binding.recyclerView.adapter = adapter
          }
          found = true
          break
        }
        if (!found) {
          for (say in matches) {
            if (!nameFilter.hasAtLeastOneNameMatch(say, false)) {
              continue
            }
            if (Timber.treeCount != 0) {
              Timber.d("(Voice) found fuzzy match for $say")
            }
            nameFilter.forceFuzzySearch = true
            nameFilter.forceNameOnly = true
            nameFilter.filter(say)
            analytics.sendEvent(AnalyticEvent.Voice, AnalyticValue(analyticScreen),
                AnalyticValue(AnalyticResult.Success))
            uiThread {
              ignoreTextUpdate = true
              binding.searchText.setText(say)
              binding.recyclerView.adapter = adapter
              Toast.makeText(this@CustomerMergeListActivity, R.string.customer_message_fuzzy_search, Toast.LENGTH_SHORT).show()
            }
            // Returning from doAsync skips the no-match block, even though found is still false.
            return@doAsync
          }
        }
        if (!found) {
          if (Timber.treeCount != 0) {
            Timber.d("(Voice) found NO matches")
          }
          uiThread {
            // The ignore flag is not set here, so the watcher filters with this guess in the
            // normal mode.
            binding.searchText.setText(matches[0])
            binding.recyclerView.adapter = adapter
            analytics.sendEvent(AnalyticEvent.Voice, AnalyticValue(analyticScreen),
                AnalyticValue(AnalyticResult.Failure))
          }
        }
      }
    } catch (e: Exception) {
      binding.recyclerView.adapter = adapter
      if (Timber.treeCount != 0) {
        Timber.d("(Voice) Bad matching data  $e")
      }
    }
  }

  /**
   * Only info clicks are handled; the customer is passed to the details screen as JSON.
   */
  override fun onCustomerClicked(customer: CustomerMinimal, infoOnly: Boolean) {
   if (infoOnly) {
      startActivity<CustomerDetailsActivity>("customerDetailsMinimalCustomer" to jsonBuilder.adapter(CustomerMinimal::class.java).toJson(customer))
    }
  }

  /**
   * A non-null list is stored in allCustomers, but the adapter shows the sorted, filtered database
   * query, not the list itself; null gives an empty adapter. The last adapter argument is true for
   * every sort except last name.
   */
  internal fun createTable(customers: List<CustomerMinimal>?) {
    inRequest = false
    // The primary choice survives rebuilds; it is 0 when there is no adapter yet.
    val primaryCustomerId = adapter?.primaryCustomerId ?: 0
    if (customers != null) {
      allCustomers = customers
      adapter = CustomerMergeListAdapter(
          this, filteredCustomerList(), this, customerSort != CustomerSort.LastName)
      adapter!!.primaryCustomerId = primaryCustomerId
      binding.recyclerView.adapter = adapter
    } else {
      allCustomers = emptyList()
      adapter = CustomerMergeListAdapter(
          this, allCustomers, this, customerSort != CustomerSort.LastName)
      adapter!!.primaryCustomerId = primaryCustomerId
      binding.recyclerView.adapter = adapter
    }
    // The exact-search flag and the current search text are reapplied, because each rebuild starts
    // unfiltered.
    adapter!!.isExactSearch = binding.searchExact.isChecked
    val search = binding.searchText.text.toString()
    if (search.isNotBlank()) {
      adapter?.filter?.filter(search)
    }
  }

  /**
   * runBlocking holds the calling thread until the query on Dispatchers.Default finishes;
   * createTable calls this on the main thread and processFilter calls it on a background thread.
   */
  private fun filteredCustomerList(): List<CustomerMinimal> {
    val startTime = System.currentTimeMillis()

    val customers = runBlocking(Dispatchers.Default) {
      database.customerDao().getSortedFilteredCustomers(database.customerSortAndFilterQuery(
          customerFilter, customerSort, customerSortOrder))
    }
    val elapsedTime = System.currentTimeMillis() - startTime
    if (Timber.treeCount != 0) {
      Timber.d("(Customer) Filter list took $elapsedTime ms")
    }
    return customers
  }

  /**
   * Sort, order and filter are saved as enum ordinals; a saved value outside 0 to size minus 1,
   * such as one equal to values().size, keeps the current setting.
   */
  private fun readPreferences() {
    if (prefManagerInitialized) {
      val sortPref = prefManager.intPref("customerSortKey", customerSort.ordinal)
      val sortOrderPref = prefManager.intPref("customerSortOrder", customerSortOrder.ordinal)
      val filterPref = prefManager.intPref("customerFilter", customerFilter.ordinal)

      val exactSearchPref = prefManager.boolPref("customerExact", false)

      customerSort = if (sortPref in 0..(CustomerSort.values().size - 1)) CustomerSort.values()[sortPref] else customerSort
      customerSortOrder = if (sortOrderPref in 0..(CustomerSortOrder.values().size - 1)) CustomerSortOrder.values()[sortOrderPref] else customerSortOrder
      customerFilter = if (filterPref in 0..(CustomerFilter.values().size - 1)) CustomerFilter.values()[filterPref] else customerFilter

      binding.searchExact.isChecked = exactSearchPref
      // The listener is attached after the box is checked from preferences, so restoring it does
      // not save or filter again.
      binding.searchExact.setOnCheckedChangeListener({ _, isChecked ->
        prefManager.savePref("customerExact", isChecked)
        adapter?.isExactSearch = isChecked
        val search = binding.searchText.text.toString()
        if (search.isNotBlank()) {
          adapter?.filter?.filter(search)
        }
      })
    }
  }

  /**
   * Labels index the string arrays by enum ordinal, so each array must list its entries in enum
   * order; sorting by create date uses old/new wording, and every other sort uses A–Z wording.
   */
  private fun updateFilterLabels() {
    val sortOptions = resources.getStringArray(R.array.customer_sort)
    val filterOptions = resources.getStringArray(R.array.customer_filter)

    val sortOrder = if (customerSort == CustomerSort.CreateDate) {
      getString(if (customerSortOrder == CustomerSortOrder.Ascend)
        R.string.customer_label_old_new else R.string.customer_label_new_old)
    } else {
      getString(if (customerSortOrder == CustomerSortOrder.Ascend)
        R.string.customer_label_a_z else R.string.customer_label_z_a)
    }

    binding.filterInfo.text = getString(R.string.customer_filter_format).styledString(
        StyleReplacement("%1\$s", filterOptions[customerFilter.ordinal], StyleSpan(Typeface.BOLD)),
        StyleReplacement("%2\$s", sortOptions[customerSort.ordinal], StyleSpan(Typeface.BOLD)),
        StyleReplacement("%3\$s", sortOrder,
            ForegroundColorSpan(compatThemeColor(R.attr.listSubtext)))
    )
  }

  /**
   * Runs the query off the main thread, then rebuilds the adapter on the UI thread with the kept
   * primary id and exact flag, and reapplies the search text.
   */
  private fun processFilter() {
    binding.recyclerView.adapter = filterAdapter
    doAsync {
      val filteredCustomers = filteredCustomerList()

      uiThread {
        val primaryCustomerId = adapter?.primaryCustomerId ?: 0
        adapter = CustomerMergeListAdapter(
            this@CustomerMergeListActivity, filteredCustomers, this@CustomerMergeListActivity, customerSort != CustomerSort.LastName)
        adapter!!.isExactSearch = binding.searchExact.isChecked
        adapter!!.primaryCustomerId = primaryCustomerId

        binding.recyclerView.adapter = adapter
        val search = binding.searchText.text.toString()
        if (search.isNotBlank()) {
          adapter?.filter?.filter(search)
        }
      }
    }
  }

  /**
   * A fresh cache is read on a background thread and drawn; a stale one needs the network and
   * starts the view model request, whose result reaches setupObservers.
   */
  private fun requestCustomers() {
    if (!database.isTableStale("customers", CacheDatabase.CUSTOMER_STALE_DELTA)) {
      doAsync {
        val customers = database.customerDao().getCustomers()

        uiThread {
          createTable(customers)
        }
      }
    } else {
      if (!isNetworkConnected(this, false)) {
        showNoNetworkAlert(this)
        return
      }
      viewModel.customerListAsync()
    }
  }

  /**
   * Delivered on the main thread; it only flags a reload for the next onResume, so a hidden screen
   * does not reload.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onCustomerUpdatedEvent(event: CustomerUpdatedEvent) {
    refreshOnResume = true
  }

}
