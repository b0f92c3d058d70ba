/*
 * Shows the current store's details from the shared `storeInfo.store`, and lets the user reload
 * them. A refresh marks the cache stale and calls `viewModel.storesAsync()`. The `storesState`
 * observer then drives the progress dialog. On a result it replaces `storeInfo.store` and redraws
 * the fields; on an error it shows an alert. A signed-out user is sent away before any of this is
 * set up.
 */
package com.melnelix.bless.retailer

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityRetailerInfoBinding
import com.melnelix.bless.login.LoginViewModel
import com.gallelor.controls.formattedLongAddress
import com.gallelor.controls.isNetworkConnected
import com.gallelor.controls.showIf
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.CacheDatabase
import com.gallelor.services.showNoNetworkAlert

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class StoreInfoActivity : BaseActivity(AnalyticScreen.StoreInfo,
    "retailer_info",
    isRefreshSupported = true) {

    private lateinit var binding: ActivityRetailerInfoBinding
    private val viewModel: LoginViewModel by viewModel()
    private val database: CacheDatabase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRetailerInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Checked before analytics and the observer are set up, so nothing is shown or requested
        // for a signed-out session.
        if (isSignedOut()) {
            finish()
            return
        }

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
        supportActionBar?.title = getString(R.string.retailer_info_title)

        // Draws the store already held in `storeInfo` at once, before any network reply arrives.
        updateStoreDetails()

        viewModel.storesState.observe(this, {
            when (it) {
                is UIState.Loading -> {
                    showProgressDialog(R.string.retailer_info_refresh_progress)
                }
                is UIState.Result -> {
                    updateBusyState(false)
                    // `it.data` must be non-null on a Result; the new store replaces the shared
                    // one, which other screens reading `storeInfo` will also see.
                    storeInfo.store = it.data!!
                    updateStoreDetails()
                }
                is UIState.Error -> {
                    updateBusyState(false)
                    // `fullResponse` must be non-null on an Error.
                    showServerErrorAlert(it.fullResponse!!, R.string.retailer_info_title)
                }
                is UIState.InternalError -> {
                    updateBusyState(false)
                    updateBusyState(false)
                    // Skips the alert when the activity is already closing.
                    if (!isDestroyed && !isFinishing) {
                        showRequestException(it.exception, R.string.retailer_info_title, "Stores")
                    }
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.base_activity, menu)
        updateMenuIcons(menu)
        menu.findItem(R.id.refreshAction)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        // Removes the store-info entry from the shared menu on this screen.
        menu.findItem(R.id.storeInfoAction)?.isVisible = false
        return true
    }

    /**
     * The cache tables are marked stale and "albumSalesConfigured" is reset before the request is
     * made. When offline, the request is skipped, but these resets have already happened.
     */
    override fun refreshData(event: AnalyticEvent) {
        super.refreshData(event)
        database.setAllTablesStale()
        prefManager.savePref("albumSalesConfigured", false)
        requestStore()
    }

    /**
     * A null email shows as empty text. `hasLoyaltyProgram` shows "enabled" only when it is
     * exactly true; null and false both show "disabled".
     */
    private fun updateStoreDetails() {
        binding.storeName.text = storeInfo.store.storeName
        binding.storeEmail.text = storeInfo.store.emailAddress ?: ""
        binding.storeId.text = storeInfo.store.LLRStoreId.toString()
        binding.address.text = formattedLongAddress(storeInfo.store.address,
                storeInfo.store.addressLineTwo,
                storeInfo.store.city,
                storeInfo.store.stateRegion,
                storeInfo.store.postalCode)
        binding.loyaltyState.text = if (storeInfo.store.hasLoyaltyProgram == true) getString(R.string.retailer_info_loyalty_enabled) else getString(R.string.retailer_info_loyalty_disabled)

        binding.statusLabel.showIf(storeInfo.isStoreReadOnly, true)
        binding.storeState.showIf(storeInfo.isStoreReadOnly, true)
    }

    /**
     * Loading shows the dialog, and every result or error state calls this with false to hide it.
     */
    override fun updateBusyState(isBusy: Boolean) {
        super.updateBusyState(isBusy)
        if (!isBusy) {
            hideProgressDialog()
        }
    }

    /**
     * When offline, the alert is shown and no request is sent, so `storesState` does not change
     * and no progress dialog appears.
     */
    private fun requestStore() {
        if (!isNetworkConnected(false)) {
            showNoNetworkAlert()
            return
        }
        viewModel.storesAsync()
    }
}
