package com.gallelor.core

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.DrawableCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.gallelor.analytics.AppAnalytics
import com.gallelor.controls.AboutDialog
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.ProgressStatusDialog
import com.gallelor.controls.R
import com.gallelor.controls.allowStrictReads
import com.gallelor.controls.compatColor
import com.gallelor.controls.getDefaultSharedPreferences
import com.gallelor.controls.iconForDialog
import com.gallelor.controls.showAlertWithClose
import com.gallelor.datamodel.APIError
import com.gallelor.datamodel.StoreInfo
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticType
import com.gallelor.services.AnalyticValue
import com.gallelor.services.AuthorizationManager
import com.gallelor.services.BackStackManager
import com.gallelor.services.CommonRepository
import com.gallelor.services.NotAuthorizedException
import com.gallelor.services.PrefManager
import com.gallelor.services.TerminateAppEvent
import com.gallelor.services.throwableToThrowableStatus
import com.squareup.moshi.Moshi
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import retrofit2.Response
import timber.log.Timber

/**
 * Base Activity class that supports option menu and toolbar
 */
open class BaseActivity(
    var analyticScreen: AnalyticScreen,
    private val helpScreen: String,
    var isHomeSupported: Boolean = true,
    var isRefreshSupported: Boolean = false,
    var isShowNotificationSupported: Boolean = true
) : AppCompatActivity(), CoroutineScope {
    private lateinit var job: Job
    // Preserve theme last selection dark mode indicator
    var isDarkMode = false
    @JvmName("isDarkModeValue") fun isDarkMode() = isDarkMode
    @JvmName("isRefreshSupportedValue") fun isRefreshSupported() = isRefreshSupported
    @JvmName("getAnalyticScreenValue") fun getAnalyticScreen() = analyticScreen
    // Progress Dialog
    private var progressDialog: ProgressStatusDialog? = null
    // Injections
    val analytics: AppAnalytics by inject()
    @JvmName("getAnalyticsValue") fun getAnalytics() = analytics
    val bus = EventBus.getDefault()!!
    val commonRepository: CommonRepository by inject()
    val storeInfo: StoreInfo by inject()
    val backStackManager: BackStackManager by inject()
    val authorizationManager: AuthorizationManager by inject()
    val activityNavigation: ActivityNavigation by inject()
    val jsonBuilder: Moshi by inject()
    // Throttle repeated clicks
    val codeThrottle = CodeThrottle()
    // Previous theme
    private var lastTheme = "4"
    // Coroutine exception / error handler
    private val connectivityHandler: CoroutineExceptionHandler
    // Preference manager
    lateinit var prefManager: PrefManager

    /**
     * The handler is assigned here so it can capture analyticScreen from the constructor. It is
     * used by every coroutine launched from this activity.
     */
    init {
        connectivityHandler = CoroutineExceptionHandler { _, exp ->
            showRequestException(exp, R.string.connectivity_title, "$analyticScreen")
        }
    }

    /**
     * The theme has to be set before super.onCreate, because the window and any views inflated
     * afterwards take their styling from it. Setting it later would leave the default theme on
     * this screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Always set preference theme first
        themeFromPreference()
        super.onCreate(savedInstanceState)
        // Job instance must be assigned before use in coroutineContext
        job = SupervisorJob()
        prefManager = PrefManager(this)
        // Get the saved theme
        lastTheme = getDefaultSharedPreferences(this).getString(getString(R.string.pref_key_theme), "4")!!
    }

    /**
     * Preference values "1" to "7" map to light themes and "8" to "14" to dark ones. So isDarkMode
     * is true above 7: for example, "10" gives DarkAppTheme_Pink and isDarkMode = true. A value
     * outside that range sets no theme, but it is still compared against 7.
     */
    private fun themeFromPreference() {
        allowStrictReads {
            // Apply the saved theme
            val theme = getDefaultSharedPreferences(this).getString(getString(R.string.pref_key_theme), "4")
            if (theme != null) {
                when (theme) {
                    "1" -> setTheme(R.style.AppTheme_Yellow)
                    "2" -> setTheme(R.style.AppTheme_Orange)
                    "3" -> setTheme(R.style.AppTheme_Pink)
                    "4" -> setTheme(R.style.AppTheme_Fuchsia)
                    "5" -> setTheme(R.style.AppTheme_Purple)
                    "6" -> setTheme(R.style.AppTheme_Blue)
                    "7" -> setTheme(R.style.AppTheme_Mint)
                    "8" -> setTheme(R.style.DarkAppTheme_Yellow)
                    "9" -> setTheme(R.style.DarkAppTheme_Orange)
                    "10" -> setTheme(R.style.DarkAppTheme_Pink)
                    "11" -> setTheme(R.style.DarkAppTheme_Fuchsia)
                    "12" -> setTheme(R.style.DarkAppTheme_Purple)
                    "13" -> setTheme(R.style.DarkAppTheme_Blue)
                    "14" -> setTheme(R.style.DarkAppTheme_Mint)
                }
            }
            // Set navigation bar color
            isDarkMode = theme!!.toInt() > 7
            val window = this@BaseActivity.window
            // The navigation bar color is applied only when the window draws its system bar
            // backgrounds, so this flag must be added before the color is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.navigationBarColor = if (isDarkMode) Color.BLACK else Color.DKGRAY
        }
    }

    // Only handles android items not custom
    override fun onResume() {
        super.onResume()
        // Volume keys control the media stream
        volumeControlStream = AudioManager.STREAM_MUSIC
        // Check saved theme with the current theme
        val theme = getDefaultSharedPreferences(this).getString(getString(R.string.pref_key_theme), "4")!!
        // A theme change made on another screen is picked up here. Recreating re-runs onCreate,
        // which applies the new theme. lastTheme is updated before the call, so a failed recreate
        // is not retried on every resume.
        if (theme != lastTheme) {
            lastTheme = theme
            try {
                recreate()
            } catch (exp: Exception) { // Do Nothing
            }
        }
        // Use settings to open the notification dialog (need to be signed in)
        // Even though we make sure we don't go back to main if come in from shortcut there is an issue if we are currently signed in and manually go to main then to notification will show twice
        if (isShowNotificationSupported && !isSignedOut()) {
            try {
                // The flag is cleared before navigating, so the notifications screen opens at most
                // once per request, even if showNotifications throws or onResume runs again.
                if (prefManager.boolPref("showNotifications", false)) {
                    prefManager.savePref("showNotifications", false)
                    activityNavigation.showNotifications(this)
                }
            } catch (exp: Exception) { /* Do Nothing Not Critical */
            }
        }
    }

    /**
     * This starts as signed out and stays that way if any check throws. Signed in requires an
     * application, a storeId other than -1 and a non-null serviceConfiguration.
     */
    fun isSignedOut(): Boolean {
        var invalid = true
        try {
            invalid = if (application != null && storeInfo.storeId != -1 && authorizationManager.serviceConfiguration != null) false else true
        } catch (exp: Exception) { /* Do Nothing Not Critical */
        }
        return invalid
    }

    /**
     * Cancelling the job cancels every coroutine launched in this scope. Those coroutines see a
     * CancellationException, which showRequestException only logs. super.onDestroy runs last, even
     * if cleanup throws.
     */
    override fun onDestroy() {
        try {
            job.cancel()
            hideProgressDialog()
        } catch (exp: Exception) { // Do nothing
        }
        super.onDestroy()
    }

    /**
     * This builds a fresh context on every access: Main dispatcher, this activity's job, and
     * connectivityHandler. Any uncaught exception from a launched coroutine is therefore routed to
     * showRequestException with the connectivity title.
     */
    override val coroutineContext: CoroutineContext
        get() = allowStrictReads {
            Dispatchers.Main + job + connectivityHandler
        }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Normal Menu
        menuInflater.inflate(R.menu.base_activity, menu)
        updateMenuIcons(menu)
        return true
    }

    fun updateMenuIcons(menu: Menu) {
        // Update the icons tint color
        val count = menu.size()
        var item: MenuItem
        var newIcon: Drawable?
        for (index in 0 until count) {
            item = menu.getItem(index)
            val drawable = item.icon
            // NOTE: You need the wrap what with what you return does NOT change
            if (drawable != null) {
                // Drawables from resources share state, so the icon is wrapped and mutated to keep
                // the tint off other users of the same drawable. The result is assigned back
                // because wrap may return a different object.
                newIcon = DrawableCompat.wrap(drawable).mutate()
                DrawableCompat.setTint(newIcon, compatColor(this, R.color.titleIcon))
                item.icon = newIcon
            }
        }
    }

    /**
     * This runs each time the menu is shown. Changing isRefreshSupported or isHomeSupported takes
     * effect at the next preparation of the menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            // Update the menu for the refresh option
            var item = menu.findItem(R.id.refreshAction)
            item?.run { item.isVisible = isRefreshSupported }
            // Update the menu for the home option
            item = menu.findItem(R.id.homeAction)
            item?.run { item.isVisible = isHomeSupported }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // If we are finishing or done no more to do
        if (isFinishing || isDestroyed) {
            return super.onOptionsItemSelected(item)
        }
        // Handle item selection
        when (item.itemId) {
            android.R.id.home -> {
                // We always do this because some brand new activities have different stack e.g. cart
                try {
                    // Going through the dispatcher lets registered back callbacks and fragments
                    // handle the press. finish() is the fallback if that throws.
                    onBackPressedDispatcher.onBackPressed()
                } catch (exp: Exception) {
                    finish() // never the less
                }
                return true
            }
            R.id.refreshAction -> refreshData(AnalyticEvent.Menu)
            R.id.aboutAction -> {
                // Prevent multiple clicks (NOTE: This will leave the dialog on the fragment stack which we don't handle backstack.
                // Ideally we could remove it if they click on an option again. Though probably close enough for government work)
                codeThrottle.throttle {
                    if (!isDestroyed && !isFinishing) {
                        try {
                            // The throttle limits repeated taps; a failure to show is logged and
                            // closes the screen.
                            AboutDialog().show(supportFragmentManager, "about")
                        } catch (exp: Exception) {// Force closing the screen we probably crashed somehow
                            analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Unable to show about dialog: ${exp.message}"))
                            finish()
                        }
                    }
                }
            }
            // Show the help for this screen
            R.id.helpAction -> showHelp()
            R.id.whatsNewAction ->  // Prevent multiple clicks
                codeThrottle.throttle {
                    showHelp("whats_new")
                }

            R.id.homeAction -> {
                // Analytics Event
                analytics.sendEvent(AnalyticEvent.Menu, AnalyticValue(analyticScreen), AnalyticValue(AnalyticType.Home))
                // Finish everything and re-launch main activity
                finishAffinity()
            }
            R.id.storeInfoAction -> activityNavigation.showStoreInfo(this)
            R.id.settingsAction -> activityNavigation.showSettings(this)
            R.id.notificationsAction -> activityNavigation.showNotifications(this)
        }
        // Handled items other than home still return whatever super returns.
        return super.onOptionsItemSelected(item)
    }

    // PUBLIC UTILITY FUNCTION remember this is handled HERE so work for you with NO CODE
    fun showHelp(helpLocation: String? = null) {
        // A null helpLocation falls back to the helpScreen passed to the constructor.
        activityNavigation.showHelp(this, helpLocation ?: helpScreen)
    }

    // NOTE: Override to handle you own refresh logic and call this which sends an analytic
    open fun refreshData(event: AnalyticEvent) {
        // Passing AnalyticEvent.None lets a subclass refresh without sending an analytic.
        if (event != AnalyticEvent.None) {
            analytics.sendEvent(event, AnalyticValue(analyticScreen), AnalyticValue(AnalyticType.Refresh))
        }
    }

    // PUBLIC: Update the progress dialog
    fun showProgressDialog(progressTextResource: Int) {
        showProgressDialog(getString(progressTextResource))
    }

    /**
     * This is false until onCreate has run.
     */
    val prefManagerInitialized get() = this::prefManager.isInitialized

    /**
     * Only one dialog exists per activity; later calls just replace its text. Debug strings are
     * built only when a Timber tree is planted.
     */
    fun showProgressDialog(progressText: String) {
        // Do NOT run if being destroyed or finishing
        if (!isFinishing && !isDestroyed) {
            try {
                if (progressDialog == null) {
                    if (Timber.treeCount != 0) {
                        Timber.d("(Progress) Dialog creating in $analyticScreen with $progressText")
                    }
                    progressDialog = ProgressStatusDialog()
                    progressDialog?.statusText = progressText
                    progressDialog?.show(supportFragmentManager, TAG_PROGRESS)
                } else {
                    if (Timber.treeCount != 0) {
                        Timber.d("(Progress) Updating text in $analyticScreen with $progressText")
                    }
                    progressDialog?.statusText = progressText
                }
            } catch (exp: Exception) {
                progressDialog = null
                if (Timber.treeCount != 0) {
                    Timber.d("(Progress) Failed showing dialog $analyticScreen $exp")
                }
            }
        }
    }

    fun hideProgressDialog() {
        try {
            if (Timber.treeCount != 0) {
                Timber.d("(Progress) Dialog destroyed in $analyticScreen")
            }
            // Allowing state loss lets this run after the state is saved, as it does from
            // onDestroy. Clearing the field makes the next show create a new dialog.
            progressDialog?.dismissAllowingStateLoss()
            progressDialog = null
        } catch (exp: Exception) {
            if (Timber.treeCount != 0) {
                Timber.d("(Progress) Dialog destroy failed in $analyticScreen $exp")
            }
        }
    }

    /**
     * finishAffinity runs before the TerminateAppEvent(false) post.
     */
    fun exitApp() { // Setup so it works like the back event
        finishAffinity() // Finish current most likely the main wrapper
        bus.post(TerminateAppEvent(false))
    }

    // Utility function for showing message to user (NOTE: We will decide if we should log the error or not) FUTURE Analytics based on if we have this dialog showing
    fun showRequestException(exp: Throwable, titleId: Int, logName: String, finishActivity: Boolean = false) {
        // Log the exception to firebase for debugging purposes (other exceptions are logged by showThrowableErrorAlert)
        if (exp is CancellationException || exp is NotAuthorizedException || exp.message.toString().startsWith("OAuth - Not Authorized", true)) {
            FirebaseCrashlytics.getInstance().recordException(exp)
        }
        // Check if we have a token issue in mid stream
        if (exp.message != null && exp.message.toString().startsWith("OAuth - Not Authorized", true)) {// We have a token issue in midstream
            MaterialDialog(this)
                // Add the notifiation title
                .icon(drawable = iconForDialog(this, R.drawable.ic_phonelink_off_black_24dp))
                .title(R.string.connectivity_title)
                .message(R.string.error_authentication_failed)
                .positiveButton(R.string.button_sign_out) {
                    // true asks listeners for a sign-out; exitApp and the NotAuthorizedException
                    // branch post false.
                    bus.post(TerminateAppEvent(true)) // Signout requested
                    finishAffinity()
                }
                // Show the dialog
                .show()
            // We are done no more
            return
        }
        // Show the exception based on exception type
        when (exp) {
            is CancellationException -> if (Timber.treeCount != 0) Timber.d("Cancelled job request via code")
            is NotAuthorizedException -> {
                // A NotAuthorizedException ends the app without showing any dialog.
                bus.post(TerminateAppEvent(false)) // Terminate the app
                finishAffinity()
            }
            else -> {
                // update messages
                runOnUiThread {
                    // No longer busy
                    updateBusyState(false)

                    // Show a nice alert on what happened
                    val errorStatus = showThrowableErrorAlert(exp, titleId, finishActivity)
                    // Whether to log is decided by throwableToThrowableStatus; only then is an
                    // analytic event sent.
                    if (errorStatus.logError) {
                        analytics.sendEvent(
                            AnalyticEvent.Exception,
                            AnalyticValue(AnalyticKey.Error, "$logName -> ${errorStatus.errorText}")
                        )
                        exp.printStackTrace()
                    }
                }
            }
        }
    }

    // PUBLIC: Common function to display server error info
    fun showApiError(titleId: Int, apiError: APIError, finishActivity: Boolean = false) {
        // If logging for debugging dump the server raw json server response
        if (Timber.treeCount != 0) {
            Timber.d("Server error ${apiError.errorCode} ${apiError.message}\n ${apiError.serverExceptionMessage}")
        }
        // Do NOT run if being destroyed or finishing
        if (!isDestroyed && !isFinishing) {
            runOnUiThread {
                try {
                    // Show standard alert that is IDE debug friendly
                    val message = if (apiError.message.isNullOrEmpty()) "(${apiError.errorCode}) ${getString(R.string.error_unknown_server)}" else apiError.message!!
                    analytics.sendEvent(AnalyticEvent.ApiError, AnalyticValue(AnalyticKey.Error, "${getString(titleId)}: $message"))
                    showAlertWithClose(this, titleId, message , finishActivity = finishActivity)
                } catch (npe: Exception) {
                    analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "${npe.message}"))
                }
            }
        }
    }

    // PUBLIC: Common function to check if server is under maintenance mode and if so show message with return it
    fun showServerErrorAlert(fullResponse: Response<*>, titleRes: Int): String {
        var buildStatus = ""
        // titleRes is interpolated as its numeric resource id, not the title text.
        analytics.sendEvent(AnalyticEvent.ApiError, AnalyticValue(AnalyticKey.Error, "$titleRes: ${fullResponse.message()}"))
        // Check if system is under maintenance
        if (fullResponse.code() == 503) {
            buildStatus = getString(R.string.error_server_maintenance)
            // Do NOT run if being destroyed or finishing
            if (!isDestroyed && !isFinishing) {
                val activity = this
                runOnUiThread {
                    try {
                        // Show standard alert that is IDE debug friendly
                        MaterialDialog(activity)
                            // Add the notifiation title
                            .icon(drawable = iconForDialog(activity, R.drawable.ic_phonelink_off_black_24dp))
                            .title(R.string.connectivity_title)
                            .message(R.string.error_server_maintenance)
                            .negativeButton(R.string.button_close) {
                                activity.exitApp()
                            }
                            // Show the dialog
                            .show()
                    } catch (npe: Exception) {
                        exitApp()
                    }
                }
            }
            // Quit don't show server alert we already did
        } else if (fullResponse.code() == 401) {// We have no access
            // Check to see if we are trying to login and we are version
            val serverError = commonRepository.apiErrorParse(fullResponse)

            // See if we are required an update
            if (serverError.errorCode == 11) {
                val activity = this
                if (!isDestroyed && !isFinishing) runOnUiThread {
                    MaterialDialog(activity)
                        // Add the notifiation title
                        .icon(drawable = iconForDialog(activity, R.drawable.ic_phonelink_off_black_24dp))
                        .title(R.string.dialog_title_login_error)
                        .message(R.string.error_version)
                        // Close the app
                        .negativeButton(R.string.button_close) {
                            activity.exitApp()
                        }
                        // Let them update the app from the store
                        .positiveButton(R.string.button_visit_store) {
                            try {
                                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
                            } catch (exp: Exception) { /* No store available */
                            }
                            activity.exitApp()
                        }
                        // Show the dialog
                        .show()
                }
                // Stop we have been told to update
                buildStatus = "Required Update"
            } else {// Show the message from server
                // An empty server message falls back to the HTTP code, e.g. "(401) " followed by
                // the unknown server error text.
                val message = if (serverError.message.isNullOrEmpty()) "(${fullResponse.code()}) ${getString(R.string.error_unknown_server)}" else serverError.message!!
                val activity = this
                runOnUiThread {
                    showAlertWithClose(activity, titleRes, message)
                }
                buildStatus = "Not Authorized"
            }
        } else {
            // Show standard alert that is IDE debug friendly
            val serverError = commonRepository.apiErrorParse(fullResponse)
            // If logging for debugging dump the server raw json server response
            if (Timber.treeCount != 0) {
                Timber.d("Server error ${serverError.errorCode} ${serverError.message}\n ${serverError.serverExceptionMessage}")
            }
            // Do NOT run if being destroyed or finishing
            if (!isDestroyed && !isFinishing) {
                runOnUiThread {
                    try {
                        // Show standard alert that is IDE debug friendly
                        val message = if (serverError.message.isNullOrEmpty()) "(${fullResponse.code()}) ${getString(R.string.error_unknown_server)}" else serverError.message!!
                        showAlertWithClose(this, titleRes, message)
                    } catch (npe: Exception) {
                        analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "${npe.message}"))
                    }
                }
            }
            // Just for debug purposes
            buildStatus = serverError.message ?: "<unknown>"
        }
        // We are done, just return a build status for debugging
        return buildStatus
    }

    // PUBLIC: Common function to handle display message to the user of the error Analytic name passed in for logging
    fun showThrowableErrorAlert(thrownError: Throwable, titleRes: Int, finishActivity: Boolean = false): ThrowableErrorStatus {
        // Convert this error to an analytic one we want to show
        val errorStatus = throwableToThrowableStatus(this, thrownError, analytics, analyticScreen)
        // Log the exception to firebase for debugging purposes
        FirebaseCrashlytics.getInstance().recordException(thrownError)
        // Update the screen
        if (!isFinishing && !isDestroyed) {
            runOnUiThread {
                try {
                    // Show standard alert that is IDE debug friendly
                    showAlertWithClose(this, titleRes, errorStatus.errorText, finishActivity = finishActivity)
                } catch (npe: Exception) { /* Give up cant show error it happens sometimes*/
                }
            }
        }
        // Return the error status
        return errorStatus
    }

    // Override to reflect the busy state on screen
    open fun updateBusyState(isBusy: Boolean) {}

    /**
     * TAG_PROGRESS is the fragment tag for the progress dialog.
     */
    companion object {
        // Tags
        const val TAG_PROGRESS = "progressDialog"
    }
}
