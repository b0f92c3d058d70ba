/*
 * Lets the user choose a server environment, a client id, optional custom legacy, management and
 * discovery URLs, and cache staleness timeouts before logging in. onCreate fills the spinners from
 * authorizationManager.envList and shows the current CacheDatabase deltas in minutes. The
 * throttled save action runs validateForm, which gathers every input error into one message. Only
 * when there are none does it write the overrides to authorizationManager, CacheDatabase and both
 * REST clients and then finish. parseTimeDelta turns each timeout entry into milliseconds and
 * returns -1 when it cannot read it.
 */
package com.melnelix.bless.login

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.URLUtil
import android.widget.ArrayAdapter
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityLoginSettingsBinding
import com.gallelor.controls.showAlertWithClose
import com.gallelor.controls.trimText
import com.gallelor.core.BaseActivity
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.CacheDatabase
import com.gallelor.services.RestLegacyApi
import com.gallelor.services.RestManagementApi
import org.koin.android.ext.android.inject
import timber.log.Timber

class LoginSettingsActivity : BaseActivity(AnalyticScreen.LoginSettings, "") {

    private lateinit var binding: ActivityLoginSettingsBinding

    /**
     * The entry selected here is stored as authorizationManager.clientIdOverride when the form
     * saves.
     */
    private val clientIdList = listOf("YOUR_CLIENT_ID", "YOUR_TEST_CLIENT_ID")

    // Legacy API
    val restLegacyApi: RestLegacyApi by inject()

    // Management API
    private val restManagementApi: RestManagementApi by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Apply toolbar as actionbar
        setSupportActionBar(binding.toolbar)
        // Render the back button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The names keep envList order, so a spinner position can later index envList directly in
        // validateForm.
        val list = authorizationManager.envList.map { str -> str.name }

        binding.environmentSpinner.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            list
        ).apply {
            setDropDownViewResource(R.layout.spinner_dropdown_item)
        }

        // Preselects the environment whose legacy server equals the current legacy base URL. If
        // several match, the last one wins; if none match, the spinner keeps its default position.
        authorizationManager.envList.forEachIndexed { i, env ->
            if (env.apiLegacyServer == commonRepository.restLegacyApi.baseApiUrl) {
                binding.environmentSpinner.setSelection(i)
            }
        }

        binding.clientIdSpinner.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            clientIdList
        ).apply {
            setDropDownViewResource(R.layout.spinner_dropdown_item)
        }

        // Deltas are kept in milliseconds but shown in whole minutes, which parseTimeDelta reads
        // back as minutes. For example, 86_400_000 shows as "1440", and integer division drops any
        // leftover seconds.
        binding.customerEntry.setText("${CacheDatabase.CUSTOMER_STALE_DELTA / 60_000}")
        binding.storeEntry.setText("${CacheDatabase.CODE_DEFS_STALE_DELTA / 60_000}")
        binding.shipEntry.setText("${CacheDatabase.SHIPPING_RATE_STALE_DELTA / 60_000}")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.save_activity, menu)

        updateMenuIcons(menu)

        // The refresh item is hidden only when refresh is unsupported, while settings and store
        // info are always hidden; each findItem result is null-checked because the menu may lack
        // that item.
        if (!isRefreshSupported()) {
            val item = menu.findItem(R.id.refreshAction)
            if (item != null) {
                item.isVisible = false
            }
        }
        val item = menu.findItem(R.id.settingsAction)
        if (item != null) {
            item.isVisible = false
        }

        val it = menu.findItem(R.id.storeInfoAction)
        if (it != null) {
            it.isVisible = false
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Once the activity is finishing or destroyed, the save is skipped and the event goes to
        // the default handling.
        if (isFinishing || isDestroyed) {
            return super.onOptionsItemSelected(item)
        }
        return when (item.itemId) {
            R.id.saveAction -> {
                // The throttle keeps repeated taps from running validation more than once, and the
                // item is reported as handled either way.
                codeThrottle.throttle {
                    validateForm()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun validateForm() {
        var errors = ""
        val legacyUrl = trimText(binding.nameEntry)
        var finalLegacyUrl = ""

        // A blank entry falls back to the selected environment's server. An invalid URL only
        // records an error and leaves finalLegacyUrl empty, which is never applied because errors
        // is then non-blank.
        if (legacyUrl.isBlank()) {
            finalLegacyUrl =
                authorizationManager.envList[binding.environmentSpinner.selectedItemPosition].apiLegacyServer
        } else if (!URLUtil.isValidUrl(legacyUrl)) {
            errors += "Legacy URL is not a valid URL" + "\n"
        } else {
            finalLegacyUrl = legacyUrl
        }

        val mobileUrl = trimText(binding.managementEntry)
        var finalMobileUrl = ""
        if (mobileUrl.isBlank()) {
            finalMobileUrl =
                authorizationManager.envList[binding.environmentSpinner.selectedItemPosition].apiManagementServer
        } else if (!URLUtil.isValidUrl(mobileUrl)) {
            errors += "Mobile URL is not a valid URL" + "\n"
        } else {
            finalMobileUrl = mobileUrl
        }

        // The discovery URL is only checked here; it is completed and applied after validation
        // succeeds.
        val discovery = trimText(binding.discoveryEntry)

        if (discovery.isNotBlank()) {
            if (!URLUtil.isValidUrl(discovery)) {
                errors += "Discovery Server is not a valid URL" + "\n"
            }
        }

        // Blank entries fall back to one day
        var customerDelta = 86_400_000L
        var storeDelta = 86_400_000L
        var shipDelta = 86_400_000L

        val customerTimeoutText = trimText(binding.customerEntry)

        if (customerTimeoutText.isNotBlank()) {
            customerDelta = parseTimeDelta(customerTimeoutText)
            // -1 is the failure value from parseTimeDelta; "0" parses to 0 and is accepted.
            if (customerDelta == -1L) {
                errors += "Unable to parse customer timeout [$customerTimeoutText]" + "\n"
            }
        }

        val storeTimeoutText = trimText(binding.storeEntry)

        if (storeTimeoutText.isNotBlank()) {
            storeDelta = parseTimeDelta(storeTimeoutText)
            if (storeDelta == -1L) {
                errors += "Unable to parse store timeout [$storeTimeoutText]" + "\n"
            }
        }

        val shipTimeoutText = trimText(binding.shipEntry)

        if (shipTimeoutText.isNotBlank()) {
            shipDelta = parseTimeDelta(shipTimeoutText)
            if (shipDelta == -1L) {
                errors += "Unable to parse ship timeout [$shipTimeoutText]" + "\n"
            }
        }

        // Nothing is applied unless every field passed, so a single bad entry leaves all the
        // previous settings in place.
        if (errors.isBlank()) {
            authorizationManager.clientIdOverride = binding.clientIdSpinner.selectedItem as String

            if (discovery.isNotBlank()) {
                if (discovery.endsWith("/.well-known/openid-configuration")) {
                    authorizationManager.discoveryOverride = discovery
                } else {
                    authorizationManager.discoveryOverride =
                        discovery.trim() + "/.well-known/openid-configuration"
                }
            } else {
                // A blank discovery entry uses the selected environment's discovery server with
                // the same path added.
                authorizationManager.discoveryOverride =
                    authorizationManager.envList[binding.environmentSpinner.selectedItemPosition].discoveryServer + "/.well-known/openid-configuration"
            }

            CacheDatabase.CUSTOMER_STALE_DELTA = customerDelta
            CacheDatabase.CODE_DEFS_STALE_DELTA = storeDelta
            // The store entry sets both the code-definition and store deltas, so one value
            // controls both caches.
            CacheDatabase.STORE_STALE_DELTA = storeDelta
            CacheDatabase.SHIPPING_RATE_STALE_DELTA = shipDelta

            Timber.d("(DB) Customer Cache Delta=${CacheDatabase.CUSTOMER_STALE_DELTA} Store Cache Delta=${CacheDatabase.CODE_DEFS_STALE_DELTA} Shipping Rate Delta=${CacheDatabase.SHIPPING_RATE_STALE_DELTA}")

            restLegacyApi.updateBaseUrl(finalLegacyUrl)
            restManagementApi.updateBaseUrl(finalMobileUrl)

            // Closes the settings screen only after every override has been written.
            finish()
        } else {
            // All the collected errors appear together in one alert, one per line, and the screen
            // stays open so they can be corrected.
            showAlertWithClose(R.string.dialog_title_login_error, errors)
        }
    }

    // Accepts a "d", "h" or "m" suffix; a plain number is read as minutes.
    private fun parseTimeDelta(value: String): Long {
        // Suffixes are checked in the order d, h, m. With no suffix the multiplier stays at one
        // minute, so "90" gives 5,400,000 ms.
        var suffix = value.endsWith("d")
        var multiplier = 60 * 1000

        if (suffix) {
            // For example, "2d" becomes 2 × 86,400,000 = 172,800,000 ms.
            multiplier = 60 * 60 * 1000 * 24
        } else {
            suffix = value.endsWith("h")

            if (suffix) {
                multiplier = 60 * 60 * 1000
            } else {
                suffix = value.endsWith("m")

                if (suffix) {
                    multiplier = 60 * 1000
                }
            }
        }

        // The suffix character is removed before parsing. Input such as "1.5h" or "abc" makes
        // toLong throw, and that is caught and returned as -1.
        val result = try {
            val amount = if (suffix) {
                value.substring(0, value.length - 1).toLong()
            } else {
                value.toLong()
            }
            amount * multiplier
        } catch (exp: Exception) {
            -1L
        }

        return result
    }
}
