/*
 * Runs the sign-in screen as a chain of asynchronous steps, each started from a LiveData observer
 * of LoginViewModel. On first launch the data-collection screen must return OK; after that the
 * version check runs, then either a saved refresh token is exchanged directly or OpenID discovery
 * feeds an AppAuth browser authorization and a code-for-token exchange. After tokens are in hand,
 * code definitions, then stores, then features and profile are loaded, and the features result
 * opens MainMenuActivity. Steps share state through authorizationManager, storeInfo and the
 * "forceLogin" preference. That preference, together with signInTapped, decides whether sign-in
 * starts by itself or waits for the Sign In button.
 */
package com.melnelix.bless.login

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.melnelix.bless.BuildConfig
import androidx.activity.result.contract.ActivityResultContracts
import com.afollestad.materialdialogs.MaterialDialog
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityLoginBinding
import com.gallelor.controls.appVersionName
import com.gallelor.controls.compatDrawable
import com.gallelor.controls.iconForDialog
import com.gallelor.controls.isNetworkConnected
import com.gallelor.controls.readFromAssets
import com.gallelor.controls.showAlertWithClose
import com.gallelor.controls.showIf
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.AuthConfig
import com.gallelor.datamodel.ManualTokenRequest
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.BrowserDataEvent
import com.gallelor.services.CacheDatabase
import com.gallelor.services.showNoNetworkAlert
import kotlinx.coroutines.launch
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenResponse
import net.openid.appauth.browser.AnyBrowserMatcher
import net.openid.appauth.browser.ExactBrowserMatcher
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import retrofit2.Response
import timber.log.Timber

/**
 * Implements TokenResponseCallback so processAuthResponse can pass this activity to
 * performTokenRequest and receive the exchange result in onTokenRequestCompleted.
 */
@Suppress("unused")
class LoginActivity : BaseActivity(AnalyticScreen.SignIn, "generic", isHomeSupported = false, isRefreshSupported = false),
                      AuthorizationService.TokenResponseCallback {
    /**
     * Assigned in onCreate before any listener or observer exists; updateBusyState reads it, so it
     * must not run before inflation.
     */
    lateinit var binding: ActivityLoginBinding

    /**
     * States of the hidden settings tap sequence; any tap out of order returns to Nothing.
     */
    enum class LastClicked { Nothing, Logo, Version }

    private val database: CacheDatabase   by inject()
    private val viewModel: LoginViewModel by viewModel()

    /**
     * Cleared by requestVersion and set when versionState emits Loading; the delayed check in
     * requestVersion reads it to decide whether to show the version error.
     */
    private var versionChecked = false
    /**
     * Set only by the Sign In button; it lets checkAutoLogin continue even while "forceLogin" is
     * true.
     */
    private var signInTapped   = false
    private var lastClicked    = LastClicked.Nothing

    /**
     * Receives the browser's result. With RESULT_OK and data, it records the AppAuth response or
     * exception and continues to the token exchange. Any other outcome clears the busy state, sets
     * "forceLogin" and resets the authorization manager, so the next attempt waits for the Sign In
     * button.
     */
    private val authLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.let {
                val resp = AuthorizationResponse.fromIntent(it)
                val ex   = AuthorizationException.fromIntent(result.data)

                // authState is updated before branching, so it records the failure as well as the
                // success.
                authorizationManager.authState.update(resp, ex)

                // An exception takes priority even if a response was also decoded.
                when {
                    ex != null   -> {
                        updateBusyState(false)

                        showAlertWithClose(this, R.string.dialog_title_login_error, getString(R.string.auth_message_config_format, ex.errorDescription))
                    }

                    resp != null -> processAuthResponse(resp)

                    else         -> {
                        updateBusyState(false)

                        showAlertWithClose(this, R.string.dialog_title_login_error, getString(R.string.auth_message_config_format, "<no response>"))
                    }
                }
            } ?: run {
                updateBusyState(false)

                showAlertWithClose(this, R.string.dialog_title_login_error, getString(R.string.auth_message_config_format, "<no data>"))

                // Treated like a failed login: with "forceLogin" set, the next authorization adds
                // prompt=login, and checkAutoLogin no longer starts sign-in by itself.
                prefManager.savePref("forceLogin", true)
                authorizationManager.reset()
            }
        } else {
            updateBusyState(false)

            prefManager.savePref("forceLogin", true)
            authorizationManager.reset()

            // Every log call is guarded by treeCount, so the message string is only built when a
            // Timber tree is planted.
            if (Timber.treeCount != 0) Timber.d("(Login) User cancelled the login request")
        }
    }

    /**
     * Only an OK result lets the screen continue to the version check; any other result closes the
     * login screen.
     */
    val dataCollectionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            updateBusyState(true)

            requestVersion()
        } else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // --------------------------------------- Binding and Setup -----------------------------------------

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.hide()

        // The activity must stay registered to receive BrowserDataEvent; if registration throws,
        // the activity closes before any click handling or startup work is set up.
        try {
            bus.register(this)
        } catch (e: Exception) {
            if (Timber.treeCount != 0) Timber.e("$analyticScreen failed to launch $e")
            e.printStackTrace()

            finish()
            return
        }

        // ----------------------------------------- Button Handling -----------------------------------------

        if (isDarkMode()) {
            binding.bgImage.setImageResource(R.drawable.signin_bg_dark)
            binding.companyLogo.setImageDrawable(compatDrawable(R.drawable.company_logo_dark_mode))
        }

        // Hidden settings screen: tap logo, then version, then "powered by"
        binding.companyLogo.setOnClickListener {
            // First step of the sequence: from Nothing a logo tap moves to Logo. Any other state
            // resets to Nothing, so two logo taps in a row end at Nothing.
            lastClicked = if (lastClicked == LastClicked.Nothing) LastClicked.Logo else LastClicked.Nothing
        }

        binding.version.setOnClickListener {
            // Counts only directly after Logo; otherwise the sequence restarts.
            lastClicked = if (lastClicked == LastClicked.Logo) LastClicked.Version else LastClicked.Nothing
        }

        binding.poweredBy.setOnClickListener {
            // Logo, then version, then powered-by opens LoginSettingsActivity; either way the
            // sequence is reset for next time.
            if (lastClicked == LastClicked.Version) {
                startActivity<LoginSettingsActivity>()
                lastClicked = LastClicked.Nothing
            } else lastClicked = LastClicked.Nothing
        }

        binding.version.text = getString(R.string.label_version_format, appVersionName())

        // The browsers found on the device; the sign-in uses the one chosen here
        binding.browserSpinner.adapter = BrowserSpinnerAdapter(this)

        // The flag is set before requestVersion so the later checkAutoLogin call knows sign-in was
        // asked for explicitly.
        binding.signIn.setOnClickListener { codeThrottle.throttle { signInTapped = true; requestVersion() } }

        // --------------------------------------------- Startup ---------------------------------------------

        var didDataCollection = false
        try {
            // If the preference cannot be read, it is treated as false, so the data-collection
            // screen is shown again.
            didDataCollection = prefManager.boolPref("dataCollection", false)
        } catch (_: Exception) {
        }
        // Startup is deferred 100 ms. By then setupObservers has already run, so every state the
        // started request emits is observed. The order is: the consent screen if it has not been
        // completed, otherwise the debug path or the plain version check.
        binding.companyLogo.postDelayed({
            runOnUiThread {
                when {
                    !didDataCollection -> {
                        val intent = Intent(this, DataCollectionActivity::class.java).apply { putExtra("initLaunch", true) }

                        updateBusyState(true)

                        dataCollectionLauncher.launch(intent)
                    }

                    (isDebug)          -> this.handleDebug()

                    else               -> requestVersion()
                }
            }
        }, 100)

        setupObservers()
    }

    private fun setupObservers() {
        // A Result with both authorization and token endpoints builds the service configuration
        // and a fresh AuthState, then starts browser authorization. A Result missing either
        // endpoint ends with an error dialog and no further step.
        viewModel.getConfigurationState.observe(this) {
            if (it is UIState.Loading) updateBusyState(true)

            if (it is UIState.Result) {
                authorizationManager.openIdConfig = it.data

                if (authorizationManager.openIdConfig?.authorization_endpoint != null && authorizationManager.openIdConfig?.token_endpoint != null) {
                    authorizationManager.serviceConfiguration = AuthorizationServiceConfiguration(
                        Uri.parse(authorizationManager.openIdConfig!!.authorization_endpoint),
                        Uri.parse(authorizationManager.openIdConfig!!.token_endpoint)
                    )

                    // Replaces any earlier AuthState, so values from a previous attempt do not
                    // carry into this one.
                    authorizationManager.authState = AuthState(authorizationManager.serviceConfiguration!!)

                    authorizationManager.logEndpoints()

                    requestAuthorization()
                } else {
                    updateBusyState(false)

                    if (Timber.treeCount != 0) Timber.e("(Login) Unable to fetch configuration - missing required fields")
                    showAlertWithClose(this, R.string.dialog_title_login_error, "Unable to parse configuration data")
                }
            } else if (it is UIState.Error) {
                updateBusyState(false)

                // Assumes an Error state always carries the HTTP response; a null would throw
                // here.
                showServerErrorAlert(it.fullResponse!!, R.string.dialog_title_login_error)
            } else if (it is UIState.InternalError) {
                updateBusyState(false)

                if (Timber.treeCount != 0) Timber.e("(Login) Unable to fetch configuration ${it.exception}")
                showRequestException(it.exception, R.string.dialog_title_login_error, "Version")
            }
        }

        // Profile failures are only reported to analytics. Navigation is driven by featuresState,
        // so the login continues whether or not the biography arrives.
        viewModel.profileState.observe(this) {
            if (it is UIState.Loading) return@observe

            if (it is UIState.Result) it.data?.let { data -> storeInfo.storeBiography = data }
            else if (it is UIState.Error) analytics.sendEvent(
                AnalyticEvent.ApiError,
                AnalyticValue(AnalyticKey.Error, "Requesting Profile Error: ${it.fullResponse?.message()}")
            )
            else if (it is UIState.InternalError) analytics.sendEvent(
                AnalyticEvent.Exception,
                AnalyticValue(AnalyticKey.Error, "Requesting Profile Error: ${it.exception.message}")
            )
        }

        viewModel.codesState.observe(this) {
            if (it is UIState.Loading) return@observe

            // Code definitions must be stored before stores are requested; a Result with null data
            // throws here.
            if (it is UIState.Result) {
                storeInfo.codeDefs = it.data!!

                requestStores()
            } else if (it is UIState.Error) {
                updateBusyState(false)

                showServerErrorAlert(it.fullResponse!!, R.string.dialog_title_login_error)

                // A 401 means the token was not accepted, so the next attempt is forced through a
                // fresh interactive login.
                if (it.fullResponse?.code() == 401) {
                    prefManager.savePref("forceLogin", true)
                    authorizationManager.reset()
                }
            } else if (it is UIState.InternalError) {
                updateBusyState(false)

                showRequestException(it.exception, R.string.dialog_title_login_error, "Code Definitions")
            }
        }

        viewModel.forceErrorState.observe(this) {
            if (it is UIState.Loading) return@observe

            // A successful forced-error request re-enters the same auto-login decision as a
            // successful version check.
            if (it is UIState.Result) checkAutoLogin()
            else if (it is UIState.Error) forceErrorApiError(it.fullResponse!!)
            else if (it is UIState.InternalError) showRequestException(it.exception, R.string.dialog_title_login_error, "Force Error")
        }

        viewModel.versionState.observe(this) {
            // Loading is the signal that the version request started, which cancels the delayed
            // version error in requestVersion.
            if (it is UIState.Loading) versionChecked = true
            else if (it is UIState.Result) checkAutoLogin()
            else if (it is UIState.Error) versionApiError(it.fullResponse!!)
            else if (it is UIState.InternalError) {
                updateBusyState(false)
                showRequestException(it.exception, R.string.dialog_title_login_error, "Version")
            }
        }

        viewModel.storesState.observe(this) {
            if (it is UIState.Loading) return@observe

            // The store record gates what happens next. Notifications are blocked for read-only or
            // cancelled stores, a cancelled store stops at a dialog, and changed scopes stop at
            // another dialog.
            if (it is UIState.Result) {
                database.setTableFresh("store")

                storeInfo.store = it.data!!
                prefManager.savePref("blockNotifications", storeInfo.isStoreReadOnly || storeInfo.store.isCancelled)

                runOnUiThread {
                    updateBusyState(false)

                    when {
                        (storeInfo.store.isCancelled) -> showCancelledAccount()

                        (authorizationManager.scopesChanged())  -> showScopesChanged()

                        else                                    -> {
                            // "forceLogin" is cleared only here, after tokens, codes and stores
                            // have all loaded and the store is usable. This is what lets the next
                            // launch sign in without a tap.
                            prefManager.savePref("forceLogin", false)

                            // Features and profile are requested together; only the features
                            // result moves on to the main menu.
                            requestFeatures()
                            requestProfile()
                        }
                    }
                }
            } else if (it is UIState.Error) {
                updateBusyState(false)

                showApiError(R.string.dialog_title_login_error, it.error)
            } else if (it is UIState.InternalError) {
                updateBusyState(false)

                showRequestException(it.exception, R.string.dialog_title_login_error, "Stores")
            }
        }

        viewModel.featuresState.observe(this) {
            if (it is UIState.Loading) return@observe

            // Every outcome, including errors, opens MainMenuActivity; failures are only sent to
            // analytics. This activity is not finished here.
            if (it is UIState.Result) startActivity<MainMenuActivity>()
            else if (it is UIState.Error) {
                analytics.sendEvent(
                    AnalyticEvent.ApiError,
                    AnalyticValue(AnalyticKey.Error, "Requesting Features: ${it.fullResponse?.message()}")
                )
                startActivity<MainMenuActivity>()
            } else if (it is UIState.InternalError) {
                analytics.sendEvent(
                    AnalyticEvent.Exception,
                    AnalyticValue(AnalyticKey.Error, "Requesting Features: ${it.exception.message}")
                )
                startActivity<MainMenuActivity>()
            }
        }

        viewModel.revokeTokenState.observe(this) {
            // Revocation runs during logout. Its Loading state clears the busy indicator, and its
            // Result and Error states are ignored, so a failed revoke never blocks the reset that
            // logout has already done.
            if (it is UIState.Loading) updateBusyState(false)
            else if (it is UIState.Result || it is UIState.Error) return@observe
            else if (it is UIState.InternalError) analytics.sendEvent(
                AnalyticEvent.Exception,
                AnalyticValue(AnalyticKey.Error, "Unable to revoke token for login reset: ${it.exception.message}")
            )
        }
    }

    /**
     * A 401 from the forced-error request is shown as the version error with a store link; any
     * other code gets the generic server error alert.
     */
    private fun forceErrorApiError(errorResponse: Response<*>) {
        updateBusyState(false)

        if (errorResponse.code() == 401) {
            MaterialDialog(this)
                .apply {
                    icon(drawable = iconForDialog(R.drawable.ic_phonelink_off_black_24dp))
                    title(R.string.dialog_title_login_error)
                    message(R.string.error_version)

                    negativeButton(R.string.button_close) { finish() }
                    positiveButton(R.string.button_visit_store) {
                        val appPackageName = packageName
                        try {
                            // Tries the market: scheme first; if no app handles it, the store web
                            // page is opened in a browser.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                        } catch (anfe: ActivityNotFoundException) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                        }
                    }

                    show()
                }
        } else showServerErrorAlert(errorResponse, R.string.dialog_title_login_error)
    }

    /**
     * Same handling as forceErrorApiError: a 401 from the version check means this app version is
     * refused, so the user is offered the store listing or Close, which finishes the activity.
     */
    private fun versionApiError(errorResponse: Response<*>) {
        updateBusyState(false)

        if (errorResponse.code() == 401) {
            MaterialDialog(this)
                .apply {
                    icon(drawable = iconForDialog(R.drawable.ic_phonelink_off_black_24dp))
                    title(R.string.dialog_title_login_error)
                    message(R.string.error_version)

                    negativeButton(R.string.button_close) { finish() }
                    positiveButton(R.string.button_visit_store) {
                        val appPackageName = packageName
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                        } catch (anfe: ActivityNotFoundException) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                        }
                    }

                    show()
                }
        } else {
            updateBusyState(false)

            showServerErrorAlert(errorResponse, R.string.dialog_title_login_error)
        }
    }

    override fun onDestroy() {
        try {
            // Failure is ignored because registration may have failed in onCreate, which finishes
            // the activity before it is ever registered.
            bus.unregister(this)
        } catch (_: Exception) {
        }

        super.onDestroy()
    }

    /**
     * While busy, the Sign In button is disabled and the progress bar is shown, so a second
     * sign-in cannot start during a running chain.
     */
    override fun updateBusyState(isBusy: Boolean) {
        super.updateBusyState(isBusy)

        binding.signIn.isEnabled = !isBusy

        binding.progressBar.showIf(isBusy)
    }

    // ------------------------------------------------------------------------
    // Login
    // ------------------------------------------------------------------------

    internal fun requestServiceConfiguration() {
        // Discovery is skipped only when a service configuration already exists and no client id
        // override is set. An override always forces a fresh config, so the overriding client id
        // is used.
        updateBusyState(true)

        launch {
            if (authorizationManager.serviceConfiguration != null && authorizationManager.clientIdOverride == null) {
                if (Timber.treeCount != 0) Timber.d("(Login) No need to request configuration, already have it")

                requestAuthorization()
            } else {
                val rawJson = readFromAssets(this@LoginActivity, "authConfig.json")

                // The bundled asset must parse; a null result throws inside the coroutine.
                val authConfig = jsonBuilder.adapter(AuthConfig::class.java).fromJson(rawJson)!!

                if (authorizationManager.clientIdOverride != null) authConfig.clientId = authorizationManager.clientIdOverride!!
                // The discovery URI from the asset is always replaced with the one
                // authorizationManager derives from the API server.
                authConfig.discoveryUri = authorizationManager.discoveryServerForApiServer("https://api.shop.example")

                if (Timber.treeCount != 0) Timber.d("(Login) Using Client Id ${authConfig.clientId}")

                // Stored before discovery so requestAuthorization and logout can read the client
                // id and redirect URI later.
                authorizationManager.authConfig = authConfig

                if (Timber.treeCount != 0) Timber.d("(Login) Request configuration with discovery URL ${authConfig.discoveryUri}")

                requestOpenIdConfig(authConfig.discoveryUri)
            }
        }
    }

    /**
     * Restores the saved browser choice in the spinner. findItem returns -1 when the saved package
     * and custom-tab pair is no longer listed, and the current selection is then kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationReceivedEvent(event: BrowserDataEvent) {
        val authBrowser = prefManager.stringPref("authBrowser", null)
        val useCustomTab = prefManager.boolPref("authBrowserCustomTab", false)

        if (authBrowser != null) {
            val index = (binding.browserSpinner.adapter as BrowserSpinnerAdapter).findItem(authBrowser, useCustomTab)
            if (index != -1) binding.browserSpinner.setSelection(index)
        }
    }

    private fun requestAuthorization() {
        val authRequest: AuthorizationRequest

        val builder = AuthorizationRequest.Builder(
            authorizationManager.serviceConfiguration!!,
            authorizationManager.authConfig!!.clientId,
            ResponseTypeValues.CODE,
            Uri.parse(authorizationManager.authConfig!!.redirectUri)
        )

        // With "forceLogin" set, prompt=login asks the provider for credentials again instead of
        // reusing an existing browser session.
        authRequest = if (prefManager.boolPref("forceLogin", false)) {
            builder.setScope(authorizationManager.authConfig!!.authorizationScope)
                .setPrompt("login")
                .build()
        } else builder.setScope(authorizationManager.authConfig!!.authorizationScope).build()

        val adapter = binding.browserSpinner.adapter as BrowserSpinnerAdapter

        val browserRecord = adapter.getItem(binding.browserSpinner.selectedItemPosition)

        // A record without a descriptor allows any browser; otherwise only that exact browser and
        // tab mode is used.
        val browserMatcher = if (browserRecord.browserDescriptor == null) AnyBrowserMatcher.INSTANCE
        else ExactBrowserMatcher(browserRecord.browserDescriptor!!)

        val appAuthConfiguration = AppAuthConfiguration.Builder().setBrowserMatcher(browserMatcher).build()

        // The choice is saved so onNotificationReceivedEvent can select it again; choosing "any"
        // removes the saved values.
        if (browserRecord.browserDescriptor == null) {
            prefManager.removePref("authBrowser")
            prefManager.removePref("authBrowserCustomTab")
        } else {
            prefManager.savePref("authBrowser", browserRecord.browserDescriptor!!.packageName)
            prefManager.savePref("authBrowserCustomTab", browserRecord.browserDescriptor!!.useCustomTab)
        }

        // A new AuthorizationService is built for each attempt so the current browser matcher
        // applies; processAuthResponse later uses this same instance.
        authorizationManager.authService = AuthorizationService(this, appAuthConfiguration)

        // The custom tab is prepared with the authorization endpoint as its likely URL; the
        // resulting intent is handled by authLauncher.
        val postAuthorizationIntent = authorizationManager.authService!!.getAuthorizationRequestIntent(
            authRequest,
            authorizationManager.authService!!.createCustomTabsIntentBuilder(Uri.parse(authorizationManager.openIdConfig!!.authorization_endpoint)).build()
        )

        authLauncher.launch(postAuthorizationIntent)
    }

    private fun processAuthResponse(resp: AuthorizationResponse) {
        authorizationManager.logAuthResponse()

        // The token exchange reports back through onTokenRequestCompleted on this activity.
        launch {
            authorizationManager.authService!!.performTokenRequest(resp.createTokenExchangeRequest(), this@LoginActivity)
        }
    }

    override fun onTokenRequestCompleted(response: TokenResponse?, ex: AuthorizationException?) {
        // A token response takes priority over an exception; if both are null, neither branch runs
        // and the busy state is left unchanged.
        if (response != null) {
            authorizationManager.authState.update(response, ex)
            authorizationManager.onTokenRequestCompleted(response, ex)

            authorizationManager.logTokenResponse()

            // The busy state stays on through the codes, stores and features requests that follow.
            updateBusyState(true)

            requestCodes()
        } else if (ex != null) {
            if (Timber.treeCount != 0) Timber.e("(Login) Token request ${ex.errorDescription}")

            updateBusyState(false)

            // A failed exchange revokes any saved refresh token and forces an interactive login
            // next time.
            logout()

            analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Token -> ${ex.cause}"))
            showAlertWithClose(this, R.string.dialog_title_login_error, getString(R.string.auth_message_token_format, ex.errorDescription, ex.cause))
        }
    }

    private fun logout() {
        // Revocation is attempted only when a saved token response and both configs exist. The
        // "forceLogin" flag and the reset below run in every case.
        if (authorizationManager.manualTokenResponse != null && authorizationManager.authConfig != null && authorizationManager.openIdConfig != null) {
            viewModel.revokeTokenAsync(
                authorizationManager.openIdConfig!!.revocation_endpoint!!,
                "refresh_token",
                authorizationManager.authConfig!!.clientId,
                authorizationManager.manualTokenResponse!!.refresh_token
            )
        }

        prefManager.savePref("forceLogin", true)
        authorizationManager.reset()
    }

    /**
     * Entered after the version or forced-error check succeeds. On first launch "forceLogin"
     * defaults to false, so sign-in starts without a tap; after a logout it waits for Sign In.
     * Saved config plus a token response allow a silent refresh; otherwise the full discovery and
     * browser flow runs.
     */
    private fun checkAutoLogin() {
        updateBusyState(false)

        // With forceLogin set, nothing is started automatically after the busy state is cleared;
        // only the Sign In button goes on.
        if (prefManager.boolPref("forceLogin", false) && !signInTapped) return

        if (authorizationManager.authConfig != null && authorizationManager.serviceConfiguration != null && authorizationManager.manualTokenResponse != null) {
            requestManualRefresh()
        } else requestServiceConfiguration()
    }

    /**
     * The dialog cannot be dismissed by back or outside taps; Close is the only way out and it
     * finishes the activity.
     */
    private fun showCancelledAccount() {
        MaterialDialog(this)
            .apply {
                icon(drawable = iconForDialog(R.drawable.ic_phonelink_off_black_24dp))
                this@apply.title(R.string.dialog_title_login_error)

                message(R.string.error_cancelled_account)

                cancelable(false)
                cancelOnTouchOutside(false)

                negativeButton(R.string.button_close) { finish() }

                show()
            }
    }

    // ------------------------------------------------------------------------
    // Network Requests
    // ------------------------------------------------------------------------

    private fun requestStores() {
        // Without a network the chain stops here with the busy state cleared, and only the Sign In
        // button can restart it.
        if (!isNetworkConnected(false)) {
            updateBusyState(false)
            showNoNetworkAlert()
            return
        }

        viewModel.storesAsync()
    }

    /**
     * The dialog cannot be dismissed except by Close. Close logs out but keeps this screen open,
     * so the next Sign In re-authorizes with prompt=login and picks up the new scopes.
     */
    private fun showScopesChanged() {
        MaterialDialog(this)
            .apply {
                icon(drawable = iconForDialog(R.drawable.ic_phonelink_off_black_24dp))
                this@apply.title(R.string.scope_changed_title)

                message(R.string.scope_changed_message)

                cancelable(false)
                cancelOnTouchOutside(false)

                negativeButton(R.string.button_close) { logout() }

                show()
            }
    }

    private fun requestCodes() {
        // Entered from both the browser token exchange and the manual refresh; both then continue
        // through the same codes, stores and features chain.
        if (!isNetworkConnected(false)) {
            updateBusyState(false)
            showNoNetworkAlert()
            return
        }

        viewModel.codesAsync()
    }

    private fun requestProfile() {
        viewModel.profileAsync()
    }

    private fun requestFeatures() {
        viewModel.featuresAsync()
    }

    private fun requestForceError(code: Int) {
        // The legacy API's error URL is configured before the request; the result arrives in
        // forceErrorState.
        commonRepository.restLegacyApi.configureErrorUrl()
        viewModel.forceErrorAsync(code)
    }

    private fun requestOpenIdConfig(url: String) {
        // Checked before discovery, so an offline device shows the no-network alert instead of a
        // request error.
        if (!isNetworkConnected(false)) {
            updateBusyState(false)
            showNoNetworkAlert()

            return
        }

        viewModel.getConfigurationAsync(url)
    }

    /**
     * Sends a refresh_token grant straight to the saved token endpoint. On success the chain
     * continues to codes. A non-success status forces a fresh interactive login through discovery.
     * A thrown exception only shows the error and stops.
     */
    private fun requestManualRefresh() {
        updateBusyState(true)

        if (Timber.treeCount != 0) Timber.d("(Login) Doing manual refresh as we had enough saved information")

        launch {
            try {
                val body = ManualTokenRequest(
                    authorizationManager.authConfig!!.clientId,
                    "refresh_token",
                    authorizationManager.refreshToken()
                )

                val result = commonRepository.restAuthApi.refreshToken(authorizationManager.serviceConfiguration!!.tokenEndpoint.toString(), body)

                if (result.isSuccessful) {
                    if (Timber.treeCount != 0) Timber.d("(Login) Manual token refresh success")

                    // If the body is null, the !! below throws and the catch block shows it as a
                    // request error.
                    authorizationManager.manualTokenResponse = result.body()

                    authorizationManager.manualTokenResponse!!.let {
                        if (Timber.treeCount != 0) Timber.d("(Login)   Access token  <redacted>")
                        if (Timber.treeCount != 0) Timber.d("(Login)   Refresh token <redacted>")
                        if (Timber.treeCount != 0) Timber.d("(Login)   Token type    ${it.token_type}")
                        if (Timber.treeCount != 0) Timber.d("(Login)   Expires in    ${it.expires_in}")
                    }

                    requestCodes()
                } else {
                    updateBusyState(false)

                    if (Timber.treeCount != 0) Timber.e("(Login) Failed to do manual token refresh - restart login process")

                    prefManager.savePref("forceLogin", true)
                    authorizationManager.reset()

                    // Restarts with "forceLogin" already set, so the browser will prompt for
                    // credentials.
                    requestServiceConfiguration()
                }
            } catch (e: Exception) {
                updateBusyState(false)

                if (Timber.treeCount != 0) Timber.e("(Login) Unable to do token refresh $e")
                e.printStackTrace()

                showRequestException(e, R.string.dialog_title_login_error, "Manual refresh")
            }
        }
    }

    // Debug builds show the debug help button before the version check; BuildConfig is release.
    private val isDebug = BuildConfig.DEBUG

    private fun handleDebug() {
        // The debug help button is only revealed on this path; the flow then continues like a
        // normal launch.
        binding.debugHelp.visibility = android.view.View.VISIBLE
        requestVersion()
    }

    internal fun requestVersion() {
        // Without a network the screen stays idle, and versionChecked keeps its old value because
        // no watchdog is posted.
        if (!isNetworkConnected(false)) {
            updateBusyState(false)
            showNoNetworkAlert()
            return
        }

        // Cleared before the watchdog is posted; only the versionState Loading emission sets it
        // again.
        versionChecked = false

        // Show the version error if the version check never started
        Handler(Looper.getMainLooper()).postDelayed({
            // Checked 47 seconds after posting; if the version request never emitted Loading, the
            // version error is shown with a store link.
            if (!versionChecked) runOnUiThread {
                // The activity may have closed during the wait, and a dialog must not be attached
                // to a finishing or destroyed window.
                if (!isFinishing && !isDestroyed) {
                    updateBusyState(false)

                    MaterialDialog(this)
                        .apply {
                            icon(drawable = iconForDialog(R.drawable.ic_phonelink_off_black_24dp))
                            title(R.string.dialog_title_login_error)
                            message(R.string.error_version)

                            negativeButton(R.string.button_close) { finish() }
                            positiveButton(R.string.button_visit_store) {
                                val appPackageName = packageName
                                try {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                                } catch (anfe: ActivityNotFoundException) {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                                }
                            }

                            show()
                        }
                }
            }
        }, 47000)

        // The result arrives in versionState: Loading cancels the watchdog, Result goes to
        // checkAutoLogin, and errors go to versionApiError or an exception dialog.
        viewModel.versionAsync()
    }
}
