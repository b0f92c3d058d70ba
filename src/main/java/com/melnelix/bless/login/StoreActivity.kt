/*
 * Shows a diagnostic screen for the current store: five spinners listing its code definitions,
 * tags and categories, and one text block describing the store, its server and authentication
 * settings, shipping rates and shipping rules. onCreate fills the spinners and text from data
 * already held, then asks the view model for shipping rates. When rates arrive they replace the
 * injected rate list, the text is rebuilt, and only then are shipping rules requested; their
 * arrival replaces the store's rule list and rebuilds the text again. Failures of either request
 * are only reported to analytics. The menu turns the settings item into a "Clear Flags" action
 * that opens a dialog.
 */
package com.melnelix.bless.login

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityStoreBinding
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.formattedLongAddress
import com.gallelor.controls.isNetworkConnected
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.ShippingRateInfo
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Passes AnalyticScreen.Store and "generic" to BaseActivity; storeInfo, analytics,
 * commonRepository and authorizationManager used below are not declared in this class, so they
 * come from that base type.
 */
class StoreActivity : BaseActivity(AnalyticScreen.Store, "generic") {

    /**
     * Injected by Koin; its rates list is cleared and refilled by the rates observer and read by
     * updateData, so the display reflects whatever the last successful request returned.
     */
    private val shippingRateInfo: ShippingRateInfo by inject()
    /**
     * Koin-provided view model whose shippingRatesState and shippingRulesState drive the two
     * observers set up in onCreate.
     */
    private val viewModel: LoginViewModel by viewModel()

    /**
     * Assigned in onCreate before any spinner or text is touched; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityStoreBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStoreBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The toolbar must become the support action bar first, otherwise supportActionBar is null
        // and the up button is skipped by the safe call.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Create the adapter for the spinners
        configureSpinners()

        // display the store information
        updateData()

        // update local shipping rates
        requestShippingRates()

        // set up the listener for when all of the shipping rates have loaded
        viewModel.shippingRatesState.observe(this) { uiState ->
            when (uiState) {
                is UIState.Loading -> {
                    // wait for the request to finish
                }
                is UIState.Result -> {

                    // remove all the past 'shipping rates'
                    shippingRateInfo.rates.clear()

                    // add the newly downloaded shipping rates
                    uiState.data?.forEach { shippingRateInfo.rates.add(it) }

                    // Rebuilding here shows the new rate count; rules are requested only after
                    // rates succeed, so a failed or skipped rates request leaves the rules
                    // unrequested and unchanged.
                    updateData()

                    // now go back to the server and request the shipping rules
                    requestShippingRules()
                }
                is UIState.Error -> {
                    // Error branches only report; both lists keep their earlier contents, and a
                    // null fullResponse puts the text "null" into the message through string
                    // templating.
                    analytics.sendEvent(AnalyticEvent.Exception,
                                        AnalyticValue(AnalyticKey.Error,
                                                      "Requesting Shipping Rates Error: ${uiState.fullResponse?.message()}"))
                }
                is UIState.InternalError -> {
                    analytics.sendEvent(AnalyticEvent.Exception,
                                        AnalyticValue(AnalyticKey.Error,
                                                      "Requesting Shipping Rates Error: ${uiState.exception.message}"))
                }
            }
        }

        // set up the listener for when the shipping rules have loaded
        viewModel.shippingRulesState.observe(this) { uiState ->
            when (uiState) {
                is UIState.Loading -> {
                    // wait for the request to finish
                }
                is UIState.Result -> {

                    // remove all the past 'shipping rules'
                    storeInfo.shippingRules.clear()

                    // add the newly downloaded shipping rules
                    uiState.data?.forEach { storeInfo.shippingRules.add(it) }

                    // update the store information display
                    updateData()
                }
                is UIState.Error -> {
                    analytics.sendEvent(AnalyticEvent.Exception,
                                        AnalyticValue(AnalyticKey.Error,
                                                      "Requesting Shipping Rules Error: ${uiState.fullResponse?.message()}"))
                    // Skips the debug call when no Timber tree is planted, since nothing would be
                    // logged.
                    if (Timber.treeCount != 0) Timber.d("(SR) Failed response")
                }
                is UIState.InternalError -> {
                    analytics.sendEvent(AnalyticEvent.Exception,
                                        AnalyticValue(AnalyticKey.Error,
                                                      "Requesting Shipping Rules Error: ${uiState.exception.message}"))
                    if (Timber.treeCount != 0) Timber.d("(SR) failed response -> ${uiState.exception.message}")
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Menu
    ////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // A null menu skips the whole block, and each findItem uses a safe call so a menu lacking
        // either item does not throw.
        menu?.apply {
            findItem(R.id.notificationsAction)?.isVisible = false
            findItem(R.id.settingsAction)?.title = "Clear Flags"
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // While the activity is closing, the item is handed to the superclass so no dialog is
        // opened.
        if (isFinishing || isDestroyed) return super.onOptionsItemSelected(item)
        return when (item.itemId) {
            R.id.settingsAction -> {
                clearFlags()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    private fun clearFlags() {
        if (isDestroyed || isFinishing) return
        try {
            // Any exception from showing the dialog ends the activity rather than propagating.
            ClearFlagsDialog().show(supportFragmentManager, "flagDialog")
        } catch (e: Exception) {
            finish()
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    // create the adapter for the 5 different spinners
    private fun configureSpinners() {

        // type definitions
        val typeList = ArrayList<String>().apply {
            // A null typeDefs leaves the list empty, so the spinner has no entries and the label
            // reports 0; entries read "code - descrip".
            storeInfo.codeDefs.typeDefs?.forEach {
                add("${it.code} - ${it.descrip}")
            }
        }
        val typeArrayAdapter =
            ArrayAdapter(this@StoreActivity, R.layout.spinner_item, typeList)
        typeArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.typeSpinner.adapter = typeArrayAdapter
        // The label shows the entry count through a format string, e.g. three type definitions
        // give a count of 3.
        binding.typeLabel.text = getString(R.string.store_types, typeList.size)


        // style definitions
        val styleList = ArrayList<String>().apply {
            storeInfo.codeDefs.styleDefs?.forEach {
                add("${it.code} - ${it.descrip}")
            }
        }
        val styleArrayAdapter =
            ArrayAdapter(this@StoreActivity, R.layout.spinner_item, styleList)
        styleArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.styleSpinner.adapter = styleArrayAdapter
        binding.styleLabel.text = getString(R.string.store_styles, styleList.size)


        // size definitions
        val sizeList = ArrayList<String>().apply {
            storeInfo.codeDefs.sizeDefs?.forEach {
                add("${it.code} - ${it.descrip}")
            }
        }
        val sizeArrayAdapter =
            ArrayAdapter(this@StoreActivity, R.layout.spinner_item, sizeList)
        sizeArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.sizeSpinner.adapter = sizeArrayAdapter
        binding.sizeLabel.text = getString(R.string.store_sizes, sizeList.size)


        // tag definitions
        val tagList = ArrayList<String>().apply {
            // Tags and categories are listed as "id - name" rather than by code.
            storeInfo.productTags.forEach {
                add("${it.id} - ${it.name}")
            }
        }
        val productTagAdapter =
            ArrayAdapter(this@StoreActivity, R.layout.spinner_item, tagList)
        productTagAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.tagSpinner.adapter = productTagAdapter
        binding.tagLabel.text = getString(R.string.store_product_tags_format, tagList.size)


        // category definitions
        val categoryList = ArrayList<String>().apply {
            storeInfo.productCategories.forEach {
                add("${it.id} - ${it.name}")
            }
        }
        val categoryArrayAdapter =
            ArrayAdapter(this@StoreActivity, R.layout.spinner_item, categoryList)
        categoryArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.categorySpinner.adapter = categoryArrayAdapter
        // Same pattern as the other four spinners: build list, attach adapter with the shared item
        // and dropdown layouts, show the count.
        binding.categoryLabel.text = getString(R.string.store_product_categories_format,
                                               categoryList.size)
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    private fun updateData() {

        // collect all the information in one big string
        var data = "${storeInfo.storeName}\n" +
                "ID ${storeInfo.storeId}"

        // The read-only marker sits on its own line right after the store ID.
        if (storeInfo.isStoreReadOnly) {
            data += "\n<READ ONLY>"
        }

        data += "\nLLR ID ${storeInfo.store.LLRStoreId}"
        data += "\nIdentifier ${storeInfo.store.storeIdentifier}"

        // add the formatted address to data. Looks like this:
        //      123 Main Street
        //      Springfield, ST 00000
        val formattedAddress =
            with(storeInfo.store) {
                formattedLongAddress(address, addressLineTwo, city, stateRegion, postalCode)
            }
        data += "\n\n$formattedAddress"

        val hasLoyaltyProgram = storeInfo.store.hasLoyaltyProgram.toString()
        data += "\nLoyalty program: $hasLoyaltyProgram"

        data += "\n\nServer URL ${commonRepository.restLegacyApi.baseApiUrl}"
        data += "\nServer API 4.89"

        // Requires authConfig and manualTokenResponse to be non-null whenever this runs; the !!
        // operators throw NullPointerException otherwise, and this method runs up to three times
        // per onCreate.
        data += "\n\nAuthentication Discovery URL\n" + authorizationManager.authConfig!!.discoveryUri + "\n"
        data += "\nClient Id ${authorizationManager.authConfig!!.clientId}"
        // Shows expires_in as a number of seconds taken straight from the token response.
        data += "\nRefresh   ${authorizationManager.manualTokenResponse!!.expires_in} seconds"


        // The count line always appears; with two rates it reads "2 Shipping Rates" followed by
        // each rate on its own line.
        data += "\n\n${shippingRateInfo.rates.size} Shipping Rates"
        if (shippingRateInfo.rates.isNotEmpty()) {
            shippingRateInfo.rates.forEach {
                // Each rate passes through formatCurrency, unlike the rule amounts below, which
                // are printed as their raw values.
                val rate = formatCurrency(it.rate)
                data += "\n$rate"
            }
        } else {
            data += "\n<None Set>"
        }

        data += "\n\n${storeInfo.shippingRules.size} Shipping rules"
        if (storeInfo.shippingRules.isNotEmpty()) {
            storeInfo.shippingRules.forEach {
                // A rule with an item count is shown as a quantity rule, e.g. itemCount 5 and rate
                // 10 give "Buy 5 for 10"; a null count selects the spend form, e.g. lowAmount 400
                // and rate 30 give "Spend 400 for 30".
                if (it.itemCount != null) {
                    // example: The rule might be 'buy 5 items and ship is $10'
                    data += "\nBuy ${it.itemCount} for ${it.rate}"
                } else {
                    // example: The rule might be 'buy $400 and ship is $30'
                    data += "\nSpend ${it.lowAmount} for ${it.rate}"
                }
            }
        } else {
            data += "\n<None Set>"
        }

        // The whole text is replaced each call, so repeated calls never duplicate lines.
        binding.storeData.text = data
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    private fun requestShippingRates() {
        // With no connection no request is sent, so neither observer gets a result and rules are
        // never requested; the screen keeps showing existing data.
        if (!isNetworkConnected(this, false)) return

        viewModel.shippingRatesAsync(storeInfo.storeId)
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    private fun requestShippingRules() {
        if (!isNetworkConnected(this, false)) return

        // Unlike the rates request, no store ID is passed here.
        viewModel.shippingRulesAsync()
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
}
