/*
 * Lets the user merge several customer records into one primary customer, chosen by the id passed
 * in the launch intent. On start, a background pass groups the injected customers by distinct
 * name, email, phone and birthday into difMap, and CustomerMergeAdapter shows those choices.
 * Saving with only the primary's values merges at once. Otherwise the full primary customer is
 * loaded, patched with the chosen values and updated before the merge. After a successful merge,
 * the non-primary rows are deleted from the local cache and the activity's task stack is closed.
 */
package com.melnelix.bless.customer

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.afollestad.materialdialogs.MaterialDialog
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityMergeBinding
import com.gallelor.controls.ProgressAdapter
import com.gallelor.controls.formatPhone
import com.gallelor.controls.formattedName
import com.gallelor.controls.iconForDialog
import com.gallelor.controls.isNetworkConnected
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.CustomerMinimal
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticResult
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.CacheDatabase
import com.gallelor.services.showNoNetworkAlert
import java.text.DateFormatSymbols
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import timber.log.Timber

class CustomerMergeActivity : BaseActivity(AnalyticScreen.CustomerMerge, "customer_merge", false, false) {
    companion object {
        /**
         * Intent extra key for the primary customer's id; onCreate reads it with a default of 0
         * when it is absent.
         */
        const val PARAM_PRIMARY_CUSTOMER_ID = "mergePrimaryCustomerId"
    }

    internal lateinit var binding: ActivityMergeBinding
    private val viewModel: CustomerViewModel by viewModel()
    internal val database: CacheDatabase by inject()
    /**
     * Every customer taking part in the merge, which may include the primary; it drives the
     * difference pass, the confirmation count and the merge id list.
     */
    internal val mergeCustomers: List<CustomerMinimal> by inject(named("MergeCustomers"))
    internal var primaryCustomerId = 0
    /**
     * Full primary customer as delivered by customerState; it is null until requestCustomer's load
     * succeeds, and the cache update after saving reads it.
     */
    internal var customer: Customer? = null
    /**
     * Assigned on a background thread in onCreate; the save path first checks that the recycler
     * holds this adapter, so it is read only after it has been set.
     */
    internal lateinit var adapter: CustomerMergeAdapter
    private lateinit var progressAdapter: ProgressAdapter

    /**
     * The four fields compared across the merged customers, each getting its own list of distinct
     * values.
     */
    enum class DiffType {
        Name,
        Email,
        Phone,
        BDay
    }

    /**
     * For each DiffType, one representative customer per distinct formatted value, in
     * mergeCustomers order; it is written only by calculateDifferences and then handed to the
     * adapter.
     */
    private val difMap = mutableMapOf<DiffType, MutableList<CustomerMinimal>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMergeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Exits before the intent is read and the observers are registered, so a signed-out
        // session starts no loads.
        if (isSignedOut()) {
            finish()
            return
        }

        primaryCustomerId = intent.getIntExtra(PARAM_PRIMARY_CUSTOMER_ID, 0)

        supportActionBar?.setTitle(getString(R.string.merge_sections_title))

        // A progress list fills the recycler while the differences are computed off the main
        // thread.
        progressAdapter = ProgressAdapter(getString(R.string.merge_progress_diff))
        binding.recyclerView.adapter = progressAdapter

        doAsync {
            calculateDifferences()
            // The adapter is built on the worker thread after difMap is complete; only attaching
            // it to the view is posted to the UI thread.
            adapter = CustomerMergeAdapter(this@CustomerMergeActivity, difMap, primaryCustomerId)
            uiThread {
                binding.recyclerView.adapter = adapter
            }
        }

        //region >>> View Model Observers <<<

        viewModel.updateCustomerState.observe(this, {
            when (it) {
                is UIState.Loading ->
                    showProgressDialog(R.string.customer_progress_saving)
                is UIState.Result -> {
                    hideProgressDialog()
                    analytics.sendEvent(AnalyticEvent.Update, AnalyticValue(analyticScreen), AnalyticValue(AnalyticResult.Success))

                    // Only a non-null update result goes on to the cache write and the merge; with
                    // null data the flow stops after the success event.
                    if (it.data != null) {
                        doAsync {
                            val dao = database.customerDao()
                            // Runs in the background, and mergeCustomers starts straight away
                            // without waiting for this cache write to finish.
                            dao.update(CustomerMinimal(customer!!))
                        }
                        mergeCustomers()
                    }
                }
                is UIState.Error -> {
                    hideProgressDialog()
                    // The alert returns the message it showed, and that text is reused as the
                    // analytics error value.
                    val msg = showServerErrorAlert(it.fullResponse!!, R.string.merge_title)
                    analytics.sendEvent(AnalyticEvent.Update, AnalyticValue(analyticScreen), AnalyticValue(AnalyticResult.Failure), AnalyticValue(AnalyticKey.Error, msg))
                }
                is UIState.InternalError -> {
                    hideProgressDialog()
                    showRequestException(it.exception, R.string.merge_title, "Update Merge customer")
                    analytics.sendEvent(AnalyticEvent.Update, AnalyticValue(analyticScreen), AnalyticValue(AnalyticResult.Failure), AnalyticValue(AnalyticKey.Error, it.exception.message?:it.exception.toString()))
                }
            }
        })

        viewModel.mergeCustomersState.observe(this, {
            when (it) {
                is UIState.Loading ->
                    showProgressDialog(R.string.customer_progress_merging)
                is UIState.Result -> {
                    hideProgressDialog()
                    analytics.sendEvent(AnalyticEvent.Merge, AnalyticValue(analyticScreen), AnalyticValue(AnalyticKey.Count, mergeCustomers.size.toString()), AnalyticValue(AnalyticResult.Success))

                    doAsync {
                        // The merge has succeeded on the server here, so every merged row except
                        // the primary is removed from the local cache.
                        mergeCustomers.forEach { customer ->
                            if (customer.id != primaryCustomerId) {
                                database.customerDao().delete(customer)
                            }
                        }
                        uiThread {
                            // Runs after the deletions and finishes this activity together with
                            // the activities below it in the task that share its affinity.
                            finishAffinity()
                        }
                    }
                }
                is UIState.Error -> {
                    hideProgressDialog()
                    val msg = showServerErrorAlert(it.fullResponse!!, R.string.merge_title)
                    analytics.sendEvent(AnalyticEvent.Merge, AnalyticValue(analyticScreen), AnalyticValue(AnalyticKey.Count, mergeCustomers.size.toString()), AnalyticValue(AnalyticResult.Failure), AnalyticValue(AnalyticKey.Error, msg))
                }
                is UIState.InternalError -> {
                    hideProgressDialog()
                    showRequestException(it.exception, R.string.merge_title, "Merge customer")
                    analytics.sendEvent(AnalyticEvent.Merge, AnalyticValue(analyticScreen), AnalyticValue(AnalyticKey.Count, mergeCustomers.size.toString()), AnalyticValue(AnalyticResult.Failure), AnalyticValue(AnalyticKey.Error, it.exception.message?:it.exception.toString()))
                }
            }
        })

        // Last step of the load started by requestCustomer: storing the loaded customer and
        // applying the chosen values leads on to updateCustomerState.
        viewModel.customerState.observe(this, {
            when (it) {
                is UIState.Loading -> Unit
                is UIState.Result -> {
                    customer = it.data
                    applyChangesToPrimaryCustomer()
                }
                is UIState.Error ->
                    showServerErrorAlert(it.fullResponse!!, R.string.merge_title)
                is UIState.InternalError ->
                    showRequestException(it.exception, R.string.merge_title, "Merge customer")
            }
        })

        //endregion
    }

    //region >>>>> Option Menu <<<<<

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.save_activity, menu)
        updateMenuIcons(menu)

        // isRefreshSupported comes from BaseActivity; when it is false the shared save menu's
        // refresh item is hidden.
        if (!isRefreshSupported) {
            val item = menu.findItem(R.id.refreshAction)
            item?.isVisible = false
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Menu events that reach a finishing or destroyed activity are passed to the base class
        // without starting a merge.
        if (isFinishing || isDestroyed) {
            return super.onOptionsItemSelected(item)
        }

        if (item.itemId == R.id.saveAction) {
            // Until the background pass swaps out the progress adapter, save is not handled here
            // and falls through to the base class.
            if (binding.recyclerView.adapter is CustomerMergeAdapter) {
                codeThrottle.throttle {
                    // If every selected value already belongs to the primary, nothing needs
                    // updating, so the confirmation leads straight to the merge; otherwise it goes
                    // through load, patch and update first.
                    if (adapter.areAllDiffsPrimary()) {
                        Timber.d("(Merge) All differences are using primary customer")

                        queryMergeCustomers()
                    } else {
                        Timber.d("(Merge) Some differences are not using primary customer")

                        queryMergeCustomers(true)
                    }
                }
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    //endregion

    private fun queryMergeCustomers(updatePrimary: Boolean = false) {
        // Confirmation dialog whose count is mergeCustomers.size, so the primary is counted when
        // it is in that list.
        MaterialDialog(this).show {
            icon(drawable = iconForDialog(R.drawable.ic_people_black_24dp))
            title(R.string.merge_title)
            message(text = getString(R.string.merge_message_scary_merge, mergeCustomers.size))
            // updatePrimary picks the chain: requestCustomer leads through customerState and
            // updateCustomerState to mergeCustomers, while the other branch merges at once.
            positiveButton(R.string.button_merge) { _ ->
                if (updatePrimary) {
                    requestCustomer(primaryCustomerId)
                } else {
                    mergeCustomers()
                }
            }
            neutralButton(R.string.button_help) { _ ->
                showHelp()
            }
            negativeButton(R.string.button_close) { _ ->
                // Do nothing here...
            }
        }
    }

    private fun applyChangesToPrimaryCustomer() {
        // The field is copied to a local so it stays non-null across the two calls below.
        val customer = customer
        if (customer != null) {
            // The adapter writes the user's chosen name, email, phone and birthday into the loaded
            // customer before it is sent as the update.
            adapter.applyDifferencesToCustomer(customer)
            viewModel.updateCustomerAsync(primaryCustomerId, customer)
        }
    }

    /**
     * For each customer and field, the value is added only if no customer already listed under
     * that field has the same formatted value. For example, names Ann Lee, Ann Lee and Bob Roy
     * give a Name list of the first and third customers.
     */
    private fun calculateDifferences() {
        mergeCustomers.forEach { customer ->
            // Get first and last name
            val name = formattedName(customer.firstName, customer.lastName)
            var difNameFound = false
            var difEmailFound = false
            var difPhoneFound = false
            var difBdayFound = false

            // On the first customer difMap is empty, so no flag is set and that customer opens all
            // four lists.
            difMap.forEach { diff ->
                when (diff.key) {
                    DiffType.Name -> {
                        diff.value.forEach { cust ->
                            if (name == formattedName(cust.firstName, cust.lastName)) {
                                difNameFound = true
                            }
                        }
                    }
                    DiffType.Email -> {
                        diff.value.forEach { cust ->
                            if (customer.email == cust.email) {
                                difEmailFound = true
                            }
                        }
                    }
                    DiffType.Phone -> {
                        diff.value.forEach { cust ->
                            if (formattedPhone(customer) == formattedPhone(cust)) {
                                difPhoneFound = true
                            }
                        }
                    }
                    DiffType.BDay -> {
                        diff.value.forEach { cust ->
                            if (formattedBirthday(customer) == formattedBirthday(cust)) {
                                difBdayFound = true
                            }
                        }
                    }
                }
            }

            // Each flag is checked separately, so one customer can be listed under some fields and
            // left out of others.
            if (!difNameFound) {
                addCustomerToDifMap(DiffType.Name, customer)
            }
            if (!difEmailFound) {
                addCustomerToDifMap(DiffType.Email, customer)
            }
            if (!difPhoneFound) {
                addCustomerToDifMap(DiffType.Phone, customer)
            }
            if (!difBdayFound) {
                addCustomerToDifMap(DiffType.BDay, customer)
            }
        }
    }

    private fun formattedPhone(customer: CustomerMinimal): String {
        // Blank and missing phones both map to the not-set text, so they compare as equal to each
        // other.
        if (customer.phone.isNullOrBlank()) {
            return getString(R.string.customer_date_not_set)
        } else {
            return formatPhone(customer.phone)
        }
    }

    private fun formattedBirthday(customer: CustomerMinimal): String {
        if (customer.birthMonth != null) {
            return try {
                // birthMonth is 1-based, so month 3 reads months[2], the third month name for the
                // default locale.
                val months = DateFormatSymbols().months
                getString(R.string.customer_birthday_format, months[customer.birthMonth!!-1], customer.birthDay!!)
            } catch (ex: Exception) {
                // Any failure, such as a month outside the array or a null birthDay, falls back to
                // the not-set text, matching a customer with no birthday.
                getString(R.string.customer_date_not_set)
            }
        } else {
            return getString(R.string.customer_date_not_set)
        }
    }

    /**
     * Creates the list for a field the first time a customer is added under it, then appends in
     * call order.
     */
    private fun addCustomerToDifMap(diff: DiffType, customer: CustomerMinimal) {
        if (difMap.containsKey(diff)) {
            difMap[diff]!!.add(customer)
        } else {
            val list = mutableListOf<CustomerMinimal>()
            list.add(customer)
            difMap[diff] = list
        }
    }

    //region >>>>> User Interface <<<<<

    override fun updateBusyState(busy: Boolean) {
        super.updateBusyState(busy)

        // Clearing the busy state also closes any progress dialog opened by the save, update or
        // merge observers.
        if (!busy) {
            hideProgressDialog()
        }
    }

    //endregion

    //region >>>>> Helpers <<<<<

    internal fun requestCustomer(customerId: Int) {
        // Without a connection the user sees an alert and the load is not started, so the merge
        // chain stops here.
        if (!isNetworkConnected(this, false)) {
            showNoNetworkAlert()
            return
        }

        // The result arrives through the customerState observer set up in onCreate.
        viewModel.customerAsync(customerId)
    }

    internal fun mergeCustomers() {
        // The primary is left out of the ids to merge. For example, ids 4, 7 and 9 with primary 7
        // send 4 and 9.
        val mergeIds = mutableListOf<Int>()
        mergeCustomers.forEach {
            if (it.id != primaryCustomerId) mergeIds.add(it.id)
        }

        // The result is handled by the mergeCustomersState observer, which cleans the cache and
        // closes the screens.
        viewModel.mergeCustomersAsync(primaryCustomerId, mergeIds)
    }

    //endregion
}
