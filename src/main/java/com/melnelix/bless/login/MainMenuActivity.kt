/*
 * Hosts the main menu a signed-in user reaches. Each menu button and its label go through
 * codeThrottle to a launcher method, and voice results are matched to those same launchers.
 * onCreate wires the view model's LiveData for store data, feature flags and token revocation,
 * then posts initApp 100 ms later. onResume re-requests features, clears temporary data and
 * refreshes the store when it is stale. Live sales is an on-demand module installed through the
 * Play Core split-install API; its listener is added in onResume, removed in onPause, and opens
 * the module's screen once the install finishes.
 */
package com.melnelix.bless.login

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.SpeechRecognizer
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.android.play.core.splitinstall.SplitInstallHelper
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.melnelix.bless.BaseApp
import com.melnelix.bless.R
import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryActivity
import com.melnelix.bless.control.HelpOverlayActivity
import com.melnelix.bless.customer.CustomerSearchActivity
import com.melnelix.bless.databinding.ActivityMainMenuBinding
import com.melnelix.bless.notification.NotificationActivity
import com.melnelix.bless.order.OpenOrdersActivity
import com.melnelix.bless.order.OrderByNumberDialog
import com.melnelix.bless.payment.PaymentNewActivity
import com.melnelix.bless.payment.PaymentListActivity
import com.melnelix.bless.popup.PopupTabActivity
import com.melnelix.bless.receiving.ReceiveListActivity
import com.gallelor.controls.SpeechCompleteListener
import com.gallelor.controls.SpeechDialog
import com.gallelor.controls.appVersionName
import com.gallelor.controls.compatDrawable
import com.gallelor.controls.iconForDialog
import com.gallelor.controls.isNetworkConnected
import com.gallelor.controls.showAlertWithClose
import com.gallelor.controls.viewsVisibility
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.CustomerMinimal
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticResult
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.CacheDatabase
import com.gallelor.services.TerminateAppEvent
import com.gallelor.services.VoiceCommand
import com.gallelor.services.VoiceParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import timber.log.Timber
import java.io.File

class MainMenuActivity : BaseActivity(AnalyticScreen.MainMenu, "main_menu_voice", false)
{
    override fun attachBaseContext(newBase: Context)
    {
        super.attachBaseContext(newBase)
        // SplitCompat.install on the activity makes code and resources of on-demand modules
        // installed during this run reachable from it. It needs the base context that
        // super.attachBaseContext has just set.
        SplitCompat.install(this)
    }

    private val app: BaseApp by inject()
    /**
     * Guards the background image sweep in onResume. A resume that arrives while an earlier sweep
     * is still running skips starting a second one.
     */
    private var doingTempCleanup: Boolean = false
    private val database: CacheDatabase by inject()

    private lateinit var binding: ActivityMainMenuBinding
    private val voiceParser: VoiceParser by inject()

    /**
     * Shared list injected under the MergeCustomers qualifier. onResume empties it each time the
     * menu returns to the front, so entries added elsewhere do not survive a return to the menu.
     */
    private val mergeCustomers: MutableList<CustomerMinimal> by inject(named("MergeCustomers"))

    private val viewModel by viewModel<LoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        binding = ActivityMainMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setIcon(R.mipmap.ic_launcher_round)

        // With no signed-in session the activity closes before it registers on the bus or observes
        // any LiveData.
        if (isSignedOut())
        {
            finish()
            return
        }

        try
        {
            // Registering is what lets onTerminateAppEvent receive TerminateAppEvent. If
            // registering throws, the error is logged and the screen closes.
            bus.register(this)
        }
        catch (e: Exception)
        {
            // treeCount is zero when no Timber tree is planted. Checking it first skips building
            // the log string in that case, and the same guard recurs throughout.
            if (Timber.treeCount != 0)
            {
                Timber.e("$analyticScreen failed to launch $e")
            }
            e.printStackTrace()
            finish()
            return
        }

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))

        supportActionBar?.title = "  " + getString(R.string.menu_title)

        binding.version.text = appVersionName(this)

        // initApp runs 100 ms after layout. Until then splitInstallManager and the click listeners
        // are unset. The first onResume comes before this, which is why onResume touches
        // splitInstallManager only when splitListener is non-null, and that cannot happen before a
        // tap.
        binding.version.postDelayed(
            {
                initApp()
            }, 100L
        )

        val storesState = viewModel.storesState
        // Loading marks the store table fresh as the request starts, so the stale check in
        // onResume will not send a second request meanwhile. Result copies the store into
        // storeInfo, and both error states are ignored.
        storesState.observe(
            this, Observer { uiState ->

                when (uiState)
                {
                    is UIState.Loading ->
                    {
                        database.setTableFresh("store")
                    }
                    is UIState.Result ->
                    {
                        // The !! throws if a Result arrives carrying null data.
                        storeInfo.store = uiState.data!!
                    }
                    is UIState.Error -> Unit
                    is UIState.InternalError -> Unit
                }
            }
        )

        val featuresState = viewModel.featuresState
        featuresState.observe(
            this,
            Observer {

                // The features payload itself is not read. Visibility comes from
                // storeInfo.isLiveSalesAvailable after each update. INVISIBLE keeps the views'
                // layout space, so neighbouring buttons do not shift.
                val visibility = if (storeInfo.isLiveSalesAvailable) View.VISIBLE else View.INVISIBLE

                viewsVisibility(
                    visibility,
                    binding.liveSalesFab,
                    binding.liveSalesLabel
                )
            }
        )

        val revokeTokenState = viewModel.revokeTokenState
        // Only an internal error is acted on, by sending it to analytics. cleanupAndExit finishes
        // the activity without waiting for any of these states.
        revokeTokenState.observe(
            this, Observer { uiState ->

                when (uiState)
                {
                    is UIState.Loading ->
                    {
                    }
                    is UIState.Result ->
                    {
                    }
                    is UIState.Error -> Unit

                    is UIState.InternalError ->
                    {
                        analytics.sendEvent(
                            AnalyticEvent.Exception,
                            AnalyticValue(AnalyticKey.Error, "Unable to revoke token for login reset: ${uiState.exception.message}")
                        )
                    }
                }
            }
        )
        // Back never leaves the menu directly. It opens the sign-out confirmation, so leaving
        // through back always means signing out.
        onBackPressedDispatcher.addCallback(this) {
            signOut()
        }
    }

    private fun initApp()
    {
        val useContext: Context = this

        // The manager is created here rather than at construction, so it exists only after the
        // delayed initApp call. loadLiveSales, onPause and onResume all depend on it.
        splitInstallManager = SplitInstallManagerFactory.create(useContext)

        if (isDarkMode())
        {
            binding.companyLogo.setImageDrawable(
                compatDrawable(useContext, R.drawable.company_logo_dark_mode)
            )
        }

        binding.voiceFab.setOnClickListener {

            codeThrottle.throttle {
                voiceIfPermission()
            }
        }
        binding.signOutFab.setOnClickListener {

            codeThrottle.activity {
                signOut()
            }
        }
        binding.companyLogo.setOnClickListener {

            codeThrottle.activity(OpenStoreAction(this))
        }

        initMenuItems()

        val versionName = appVersionName(useContext)
        // Shows the what's-new overlay once per version. The stored lastVersion (default 0.0) is
        // compared with the running version name and overwritten before the overlay opens. For
        // example, upgrading from 2.1 to 2.2 shows it once, and later launches of 2.2 skip it; a
        // fresh install shows it too.
        if (versionName != prefManager.stringPref("lastVersion", "0.0"))
        {
            prefManager.savePref("lastVersion", versionName)
            startActivity<HelpOverlayActivity>("helpFile" to "whats_new")
        }
    }

    /**
     * Runs whenever the options menu is prepared. About and what's-new move to the action bar when
     * there is room, and the notifications entry is hidden; the screen reaches notifications
     * through its own button and label.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean
    {
        menu?.apply {

            findItem(R.id.aboutAction)?.apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            }

            findItem(R.id.whatsNewAction)?.apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            }

            findItem(R.id.notificationsAction)?.apply {
                isVisible = false
            }
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onDestroy()
    {
        try
        {
            // Any failure is swallowed so that super.onDestroy still runs, including when onCreate
            // finished before registering.
            bus.unregister(this)
        }
        catch (e: Exception)
        {
            // Ignore
        }

        super.onDestroy()
    }

    override fun onPause()
    {
        // The split-install listener is attached only while the screen is in front. It is removed
        // here and added back in onResume.
        splitListener?.let {

            splitInstallManager.unregisterListener(it)
        }
        super.onPause()
    }

    override fun onResume()
    {
        super.onResume()

        splitListener?.let {

            splitInstallManager.registerListener(it)
        }
        // Feature flags are fetched again on every resume, so the live sales button follows
        // changes made while the user was on another screen.
        checkFeatures()
        try
        {
            if (Timber.treeCount != 0)
            {
                Timber.d("(Cleanup) In main menu resume")
            }

            mergeCustomers.clear()

            // The parameter table clear and the image sweep run off the main thread. The stale
            // store check below does not wait for them.
            doAsync {
                database.stringParameterDao()
                    .clearTable()
                if (!doingTempCleanup)
                {
                    if (app.filesDir != null)
                    {
                        // list() gives null for an unreadable directory. The null-aware call
                        // compared with true treats that like an empty directory, and no sweep
                        // starts.
                        if (app.filesDir.list()?.isNotEmpty() == true)
                        {
                            doingTempCleanup = true
                            try
                            {
                                if (Timber.treeCount != 0)
                                {
                                    Timber.d("(Cleanup) Doing Main Menu file clean up for ${app.filesDir.list().size} files")
                                }
                                // Only regular files directly in filesDir whose extension is png
                                // or jpg, in any letter case, are deleted. For example, photo.JPG
                                // is removed, while notes.txt, a.jpg.bak and anything inside
                                // subdirectories stay.
                                for (fileName in app.filesDir.list())
                                {
                                    val cleanFile = app.filesDir.absolutePath + "/" + fileName
                                    val file = File(cleanFile)
                                    if (file.isFile)
                                    {
                                        if (file.extension.equals("png", true) || file.extension.equals("jpg", true))
                                        {
                                            file.delete()
                                        }
                                    }
                                }
                            }
                            catch (e: Exception)
                            {
                                analytics
                                    .sendEvent(
                                        AnalyticEvent.Exception,
                                        AnalyticValue(
                                            AnalyticKey.Error,
                                            "Temp file clean up: ${e.message}"
                                        )
                                    )
                            }
                            finally
                            {
                                // Reset in finally so that an exception thrown partway through the
                                // loop does not block the sweep on later resumes.
                                doingTempCleanup = false
                            }
                        }
                    }
                }
            }
            // The store is requested again only once its table is older than STORE_STALE_DELTA,
            // and requestStore gives up when offline. The empty catch below discards any exception
            // from this whole block.
            if (database.isTableStale("store", CacheDatabase.STORE_STALE_DELTA))
            {
                requestStore()
            }
        }
        catch (e: Exception)
        {
        }
    }

    /**
     * Every menu entry has a button and a text label wired to the same action, each wrapped in
     * codeThrottle.activity. A change to one entry's behaviour has to be made on both views.
     */
    private fun initMenuItems()
    {
        binding.openOrdersFab.setOnClickListener {

            codeThrottle.activity {
                startActivity<OpenOrdersActivity>()
            }
        }
        binding.openOrdersLabel.setOnClickListener {

            codeThrottle.activity {
                startActivity<OpenOrdersActivity>()
            }
        }

        binding.popUpsFab.setOnClickListener {

            codeThrottle.activity {
                startActivity<PopupTabActivity>()
            }
        }
        binding.popUpsLabel.setOnClickListener {

            codeThrottle.activity {
                startActivity<PopupTabActivity>()
            }
        }

        binding.searchOrdersFab.setOnClickListener {

            codeThrottle.activity {
                searchOrders()
            }
        }
        binding.searchOrdersLabel.setOnClickListener {

            codeThrottle.activity {
                searchOrders()
            }
        }

        binding.getPaidFab.setOnClickListener {

            codeThrottle.activity {
                showGetPaid()
            }
        }
        binding.getPaidLabel.setOnClickListener {

            codeThrottle.activity {
                showGetPaid()
            }
        }

        binding.inventoryFab.setOnClickListener {

            codeThrottle.activity {
                showInventory()
            }
        }
        binding.inventoryLabel.setOnClickListener {

            codeThrottle.activity {
                showInventory()
            }
        }

        binding.customersFab.setOnClickListener {

            codeThrottle.activity {
                showCustomers()
            }
        }
        binding.customerLabel.setOnClickListener {

            codeThrottle.activity {
                showCustomers()
            }
        }

        binding.paymentsFab.setOnClickListener {

            codeThrottle.activity {
                // Payments repeats the read-only check inline, with the same title and message
                // that showGetPaid, showReceiving and showLiveSales use.
                if (storeInfo.isStoreReadOnly)
                {
                    showAlertWithClose(R.string.readonly_title, R.string.error_readonly_account)
                }
                else
                {
                    startActivity<PaymentListActivity>()
                }
            }
        }
        binding.paymentsLabel.setOnClickListener {

            codeThrottle.activity {
                if (storeInfo.isStoreReadOnly)
                {
                    showAlertWithClose(R.string.readonly_title, R.string.error_readonly_account)
                }
                else
                {
                    startActivity<PaymentListActivity>()
                }
            }
        }

        binding.receivingFab.setOnClickListener {

            codeThrottle.activity {
                showReceiving()
            }
        }
        binding.receivingLabel.setOnClickListener {

            codeThrottle.activity {
                showReceiving()
            }
        }

        binding.notificationFab.setOnClickListener {

            codeThrottle.activity {
                startActivity<NotificationActivity>()
            }
        }
        binding.notificationsLabel.setOnClickListener {

            codeThrottle.activity {
                startActivity<NotificationActivity>()
            }
        }

        binding.liveSalesFab.setOnClickListener {

            codeThrottle.activity {
                showLiveSales()
            }
        }
        binding.liveSalesLabel.setOnClickListener {

            codeThrottle.activity {
                showLiveSales()
            }
        }

        // Album sales is hidden unconditionally, and nothing on this screen shows it again.
        viewsVisibility(
            View.INVISIBLE,
            binding.albumSalesFab,
            binding.albumSalesLabel
        )

        // Sets the starting live sales visibility from whatever storeInfo holds at setup. The
        // features observer later overrides it, and can also make it visible.
        if (!storeInfo.isLiveSalesAvailable)
        {
            viewsVisibility(
                View.INVISIBLE,
                binding.liveSalesFab,
                binding.liveSalesLabel
            )
        }
    }

    fun voiceIfPermission()
    {
        // The voice dialog opens only once RECORD_AUDIO is granted. With handleRationale set, the
        // library shows the permission_voice text when a rationale is needed.
        runWithPermissions(
            Manifest.permission.RECORD_AUDIO,
            options = QuickPermissionsOptions(
                handleRationale = true,
                rationaleMessage = getString(R.string.permission_voice)
            )
        ) {
            showVoiceDialog()
        }
    }

    private fun showVoiceDialog()
    {
        val useContext: Context = this

        // Without a speech recognition service on the device, the user gets a dialog offering the
        // store page of a recognizer app instead of the speech dialog.
        if (SpeechRecognizer.isRecognitionAvailable(useContext))
        {
            SpeechDialog().apply {

                setExampleText(this@MainMenuActivity.getString(R.string.menu_message_voice))
                setListener(
                    object : SpeechCompleteListener
                    {
                        // guesses holds the recognizer's candidate transcriptions and is handed
                        // whole to the voice parser, which picks among them.
                        override fun onSpeechComplete(guesses: ArrayList<String>)
                        {
                            processVoiceCommand(guesses)
                        }

                        override fun onSpeechError(errorCode: Int, errorMessage: String)
                        {
                            // The error code is appended in parentheses to the message, for
                            // example "No match (7)".
                            Toast.makeText(this@MainMenuActivity, "$errorMessage ($errorCode)", Toast.LENGTH_LONG).show()
                        }
                    }
                )

                isCancelable = true
                show(supportFragmentManager, "Speech")
            }
        }
        else
        {
            val voiceDialog = MaterialDialog(useContext)
                .icon(drawable = iconForDialog(useContext, R.drawable.ic_mic_black_24dp))
                .title(R.string.voice_title)
                .message(R.string.voice_message_no_recognizer)

            voiceDialog.negativeButton(R.string.button_no) {
                it.dismiss()
            }

            voiceDialog.positiveButton(R.string.voice_button_play_store) {

                // The market scheme opens the store app. If no app handles it, startActivity
                // throws, and the same listing is opened as a web page instead.
                try
                {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.googlequicksearchbox")))
                }
                catch (e: Exception)
                {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")
                        )
                    )
                }
            }
            voiceDialog.show()
        }
    }

    fun showCustomers()
    {
        startActivity<CustomerSearchActivity>(
            "customerSearchTapDestination" to "customerSearchDestinationOrders"
        )
    }

    fun showInventory()
    {
        startActivity<ConsolidatedInventoryActivity>()
    }

    /**
     * autoScan is false for taps and true only from the Receive voice command. It reaches the
     * receiving screen as the receivingAutoScan extra.
     */
    @Suppress("SameParameterValue")
    fun showReceiving(autoScan: Boolean = false)
    {
        if (storeInfo.isStoreReadOnly)
        {
            showAlertWithClose(R.string.readonly_title, R.string.error_readonly_account)
        }
        else
        {
            startActivity<ReceiveListActivity>(
                "receivingAutoScan" to autoScan
            )
        }
    }

    fun showGetPaid()
    {
        // A read-only store gets an alert instead of the payment screen.
        if (storeInfo.isStoreReadOnly)
        {
            showAlertWithClose(R.string.readonly_title, R.string.error_readonly_account)
        }
        else
        {
            startActivity<PaymentNewActivity>()
        }
    }

    fun showLiveSales()
    {
        // Read-only stores are stopped here, before any module download starts.
        if (storeInfo.isStoreReadOnly)
        {
            showAlertWithClose(R.string.readonly_title, R.string.error_readonly_account)
        }
        else
        {
            loadLiveSales()
        }
    }

    fun searchOrders()
    {
        try
        {
            // If showing the dialog throws, the error is sent to analytics and this menu activity
            // finishes.
            OrderByNumberDialog().show(supportFragmentManager, "orderSearch")
        }
        catch (e: Exception)
        {
            analytics
                .sendEvent(
                    AnalyticEvent.Exception,
                    AnalyticValue(
                        AnalyticKey.Error,
                        "Unable to show order by number dialog: ${e.message}"
                    )
                )
            finish()
        }
    }

    private fun processVoiceCommand(matches: List<String>)
    {
        // When the parser accepts the guesses, each entry in voiceActions is dispatched in list
        // order, so more than one action starts more than one screen. Commands with no branch here
        // are ignored.
        if (voiceParser.processVoiceCommand(matches))
        {
            for (action in voiceParser.voiceActions)
            {
                when (action.command)
                {
                    VoiceCommand.GetPaid ->
                    {
                        showGetPaid()
                    }
                    VoiceCommand.Inventory ->
                    {
                        showInventory()
                    }
                    VoiceCommand.Order ->
                    {
                        searchOrders()
                    }
                    VoiceCommand.Customer ->
                    {
                        showCustomers()
                    }
                    VoiceCommand.Receive ->
                    {
                        showReceiving(true)
                    }
                    VoiceCommand.Help ->
                    {
                        // Help expects its topic as a String in data[0]. An empty data list or
                        // another type throws here.
                        showHelp(action.data[0] as String)
                    }

                    else ->
                    {
                    }
                }
            }
        }
        else
        {
            // The first guess, or the marker <no matches> for an empty list, is logged with a
            // failure result. The dialog then lists every guess under the no-match message; for
            // example, two guesses give the message plus two lines.
            analytics
                .sendEvent(
                    AnalyticEvent.Voice,
                    AnalyticValue(analyticScreen),
                    AnalyticValue(AnalyticKey.Failure, if (matches.isEmpty()) "<no matches>" else matches[0]),
                    AnalyticValue(AnalyticResult.Failure)
                )

            var useMessage = getString(R.string.voice_message_no_match_main_menu)

            for (match in matches)
            {
                useMessage += "\n" + match
            }

            val useContext: Context = this
            val voiceDialog = MaterialDialog(useContext)
                .icon(drawable = iconForDialog(useContext, R.drawable.ic_mic_black_24dp))
                .title(R.string.voice_title)
                .message(text = useMessage)

            // Try again goes back through the permission check, so a microphone permission revoked
            // in the meantime is requested again.
            voiceDialog.positiveButton(R.string.voice_button_try_again) {

                voiceIfPermission()
            }

            voiceDialog.neutralButton(R.string.button_help) {
                showHelp()
            }

            voiceDialog.negativeButton(R.string.button_close) {

                it.dismiss()
            }
            voiceDialog.show()
        }
    }

    /**
     * EventBus delivers this on the main thread. Only events with signOut set start the cleanup;
     * any other TerminateAppEvent is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTerminateAppEvent(event: TerminateAppEvent)
    {
        if (event.signOut)
        {
            cleanupAndExit()
        }
    }

    /**
     * Finishes the activity on every path. When the OpenID config has a revocation endpoint, a
     * coroutine requests the revoke and does the finishing; otherwise the end of this method does
     * it. In both cases the customer and parameter tables are cleared in the background and every
     * table is marked stale.
     */
    private fun cleanupAndExit()
    {
        // Cleared once the coroutine takes over finishing, so the end of this method does not call
        // finish a second time.
        var finishHere = true

        prefManager.savePref("albumSalesConfigured", false)

        val serviceConfig = authorizationManager.serviceConfiguration
        val openIdConfig = authorizationManager.openIdConfig

        if (serviceConfig != null && openIdConfig != null)
        {
            if (openIdConfig.revocation_endpoint != null)
            {
                finishHere = false
                // GlobalScope is not cancelled when the activity is destroyed, so the revoke
                // request and the reset of authorizationManager carry on after finish is called.
                GlobalScope.launch(Dispatchers.Default) {

                    try
                    {
                        if (Timber.treeCount != 0)
                        {
                            Timber.d("(Login) Beginning logout processing")
                        }

                        // forceLogin is saved before any revoke attempt, so it stays set even when
                        // revocation throws.
                        prefManager.savePref("forceLogin", true)

                        val tokenResponse = authorizationManager.manualTokenResponse
                        val authConfig = authorizationManager.authConfig
                        val openIdConfig1 = authorizationManager.openIdConfig
                        // The revoke is requested only when tokens and client config are all
                        // present.
                        if (tokenResponse != null && authConfig != null && openIdConfig1 != null)
                        {
                            finishHere = false
                            // Sends the refresh_token type hint, the client id and the stored
                            // refresh token to the revocation endpoint. Failures come back through
                            // revokeTokenState, which onCreate observes.
                            viewModel.revokeTokenAsync(
                                openIdConfig1.revocation_endpoint!!,
                                "refresh_token",
                                authConfig.clientId,
                                tokenResponse.refresh_token
                            )

                            if (Timber.treeCount != 0)
                            {
                                Timber.d("(Login) Finish activity after revoke completed")
                            }
                            finish()
                        }
                        else
                        {
                            finish()
                        }

                        // The reset happens on both branches, after finish is requested. If an
                        // earlier step throws, the catch finishes the activity without resetting.
                        authorizationManager.reset()
                    }
                    catch (e: Exception)
                    {
                        analytics
                            .sendEvent(
                                AnalyticEvent.Exception,
                                AnalyticValue(
                                    AnalyticKey.Error,
                                    "Unable to revoke token for logout: ${e.message}"
                                )
                            )
                        if (Timber.treeCount != 0)
                        {
                            Timber.e("(Login) Unable to logout due to $e")
                        }
                        e.printStackTrace()
                        if (Timber.treeCount != 0)
                        {
                            Timber.d("(Login) Finish activity after revoke failed")
                        }
                        finish()
                    }
                }
            }
        }

        // Runs in the background without being awaited, so the activity may already be finishing
        // while these tables are cleared.
        doAsync {
            database.customerDao()
                .clearTable()
            database.stringParameterDao()
                .clearTable()
        }

        // Makes every isTableStale check report stale, including the store check in onResume, so
        // cached data is fetched again.
        database.setAllTablesStale()

        analytics.sendEvent(AnalyticEvent.SignOut)

        if (finishHere)
        {
            if (Timber.treeCount != 0)
            {
                Timber.d("(Login) Finish Activity at end of clean up and exit")
            }
            finish()
        }
    }

    fun signOut()
    {
        val useContext: Context = this

        // Sign-out needs confirmation. Only the positive button runs cleanupAndExit, and cancel
        // just dismisses the dialog and leaves the menu open.
        val signOutDialog = MaterialDialog(useContext)
            .icon(drawable = iconForDialog(useContext, R.drawable.ic_exit_to_app_black_24dp))
            .title(R.string.sign_out_title)
            .message(R.string.sign_out_message)

        signOutDialog.positiveButton(R.string.button_sign_out) {

            cleanupAndExit()
        }

        signOutDialog.negativeButton(R.string.button_cancel) {

            it.dismiss()
        }

        signOutDialog.show()
    }

    private fun checkFeatures()
    {
        viewModel.featuresAsync()
    }

    private fun requestStore()
    {
        // When offline, the request is skipped and the store table stays stale, so the next resume
        // tries again.
        if (!isNetworkConnected(false))
        {
            return
        }

        viewModel.storesAsync()
    }

    /**
     * Reached both when the module is already installed and after a fresh install. It first drops
     * the split listener so later updates cannot launch the screen again, then starts the module's
     * activity by package and class name strings, since this class does not reference the module's
     * classes directly.
     */
    private fun showLoadedLiveSales()
    {
        splitListener?.let {

            splitInstallManager.unregisterListener(it)
            splitListener = null
        }

        try
        {
            startActivity(Intent().setClassName("com.melnelix.bless", "com.melnelix.livesales.LiveSalesActivity"))
        }
        catch (e: Exception)
        {
            // A launch failure is shown to the user with the exception text, under the
            // readonly_title heading.
            showAlertWithClose(R.string.readonly_title, "Failed to start LiveSalesActivity post module load $e")
            if (Timber.treeCount != 0)
            {
                Timber.e("(LiveSales) Failed to start LiveSalesActivity post module load $e")
            }
        }
    }

    private fun loadLiveSales()
    {
        // An installed module opens at once, with no listener or install request.
        if (splitInstallManager.installedModules.contains(liveSalesModule))
        {
            if (Timber.treeCount != 0)
            {
                Timber.d("(LiveSales) Module has already been loaded")
            }

            showLoadedLiveSales()
            return
        }

        // Session id of the pending install, set once the request has been accepted
        var liveSessionId = 0

        // Updates are matched on liveSessionId, which stays 0 until startInstall succeeds. On
        // INSTALLED the listener calls SplitInstallHelper.updateAppInfo and then posts
        // showLoadedLiveSales to the main looper, so the launch happens on the UI thread.
        splitListener = SplitInstallStateUpdatedListener { state ->

            state?.apply {

                if (sessionId() == liveSessionId)
                {
                    if (status() == SplitInstallSessionStatus.INSTALLED)
                    {
                        if (Timber.treeCount != 0)
                        {
                            Timber.d("(LiveSales) Module has been installed")
                        }

                        SplitInstallHelper.updateAppInfo(this@MainMenuActivity)

                        Handler(
                            Looper.getMainLooper()
                        ).post {

                            if (Timber.treeCount != 0)
                            {
                                Timber.d("(LiveSales) Doing handler post action")
                            }
                            showLoadedLiveSales()
                        }
                    }
                }
            }
        }

        // The listener is registered before the install request, so it is already attached when
        // the first update for the new session is delivered.
        splitInstallManager.registerListener(splitListener!!)

        splitInstallManager
            .startInstall(SplitInstallRequest.newBuilder().addModule(liveSalesModule).build())
            .addOnSuccessListener {

                // Stores the session id from an accepted request. The listener ignores updates for
                // any other session id.
                liveSessionId = it
            }
            .addOnFailureListener { exception ->

                showAlertWithClose(R.string.readonly_title, "Failed to load module $exception")
                if (Timber.treeCount != 0)
                {
                    Timber.e("(LiveSales) Failed to load module $exception")
                }
            }
    }

    companion object
    {
        // The same name goes into the install request and is checked against installedModules.
        const val liveSalesModule = "livesales"
    }

    /**
     * Non-null from the moment loadLiveSales starts an install until showLoadedLiveSales clears
     * it. During that window onPause and onResume detach it from the manager and attach it again.
     */
    private var splitListener: SplitInstallStateUpdatedListener? = null
    /**
     * Assigned in initApp. Reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var splitInstallManager: SplitInstallManager
}
