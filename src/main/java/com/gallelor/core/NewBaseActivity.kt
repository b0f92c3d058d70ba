/*
 * Base activity that applies a colour theme from shared preferences, runs coroutines on the main
 * thread, keeps one progress dialog and turns request failures into dialogs, analytics events and
 * app exits. onCreate must run first: it sets the theme before the view is built and creates the
 * job that coroutineContext needs. Uncaught coroutine failures go through connectivityHandler into
 * showRequestException. That method either shows a sign-out dialog, finishes the task, or calls
 * showThrowableErrorAlert. Each onResume re-reads the theme, consumes a one-shot notification flag
 * and finishes the activity once isSignedOut reports true.
 */
package com.gallelor.core

import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.gallelor.analytics.AppAnalytics
import com.gallelor.controls.ActivityTitleUpdate
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.R
import com.gallelor.controls.ProgressStatusDialog
import com.gallelor.controls.allowStrictReads
import com.gallelor.controls.getDefaultSharedPreferences
import com.gallelor.controls.iconForDialog
import com.gallelor.controls.showAlertWithClose
import com.gallelor.datamodel.StoreInfo
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.AuthorizationManager
import com.gallelor.services.CommonRepository
import com.gallelor.services.NotAuthorizedException
import com.gallelor.services.PrefManager
import com.gallelor.services.TerminateAppEvent
import com.gallelor.services.throwableToThrowableStatus
import com.squareup.moshi.Moshi
import java.net.HttpURLConnection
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
 * isShowNotificationSupported decides whether onResume consumes the "showNotifications" preference
 * flag; subclasses pass false to leave the flag for another activity.
 */
open class NewBaseActivity(var isShowNotificationSupported: Boolean = true) : AppCompatActivity(), CoroutineScope, ActivityTitleUpdate {
    var isDarkMode = false

    /**
     * Assigned in onCreate, so reading coroutineContext before then throws
     * UninitializedPropertyAccessException; cancelling it in onDestroy cancels every coroutine
     * launched in this scope.
     */
    private lateinit var job: Job

    private val analytics: AppAnalytics by inject()
    lateinit var prefManager: PrefManager
    /**
     * Null means no dialog is shown; showProgressDialog reuses a non-null instance instead of
     * stacking a second one.
     */
    private var progressDialog: ProgressStatusDialog? = null

    val bus = EventBus.getDefault()
    val commonRepository: CommonRepository by inject()
    val storeInfo by inject<StoreInfo>()
    val activityNavigation by inject<ActivityNavigation>()
    val authorizationManager by inject<AuthorizationManager>()
    val jsonBuilder by inject<Moshi>()
    /**
     * JvmName gives this function the JVM name getJsonBuilderValue, so it does not clash with the
     * getJsonBuilder getter generated for the jsonBuilder property.
     */
    @JvmName("getJsonBuilderValue") fun getJsonBuilder() = jsonBuilder
    val codeThrottle = CodeThrottle()

    /**
     * Rebuilt on every read from the main dispatcher, the supervisor job and connectivityHandler,
     * so launched coroutines run on the UI thread and their uncaught exceptions reach
     * showRequestException.
     */
    override val coroutineContext: CoroutineContext
        get() {
            return allowStrictReads {
                Dispatchers.Main + job + connectivityHandler
            }
        }

    /**
     * Holds the theme key in effect when the activity was created; "4" matches the default used in
     * themeFromPreference.
     */
    private var lastTheme: String = "4"

    override fun onCreate(savedInstanceState: Bundle?){
        // The theme is set before super.onCreate so that it is in effect before any view is
        // inflated.
        themeFromPreference()
        super.onCreate(savedInstanceState)

        prefManager = PrefManager(this)
        // A SupervisorJob lets one failed child coroutine end without cancelling its siblings or
        // the scope.
        job = SupervisorJob()

        // Saved so that onResume can detect a theme change made while another screen was in front.
        lastTheme = getDefaultSharedPreferences(this).getString(getString(R.string.pref_key_theme), "4")!!
    }

    private fun themeFromPreference(){
        allowStrictReads {
            val prefTheme = getDefaultSharedPreferences(this).getString(getString(R.string.pref_key_theme), "4")
            // Keys 1 to 7 are light themes and 8 to 14 are the dark versions in the same colour
            // order; any other value leaves the manifest theme in place.
            when (prefTheme) {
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

            // Theme keys above 7 are the dark variants
            isDarkMode = prefTheme!!.toInt() > 7
            // navigationBarColor only takes effect while the window draws the system bar
            // backgrounds, so this flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if(isDarkMode)
                window.navigationBarColor = Color.BLACK
            else
                window.navigationBarColor = Color.DKGRAY
        }
    }

    fun showSnackBar(message: String) {
        // Anchors the snackbar to the first child of the content view, so it must be called after
        // setContentView; with no child, the !! throws.
        Snackbar.make((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!, message, Snackbar.LENGTH_SHORT).show()
    }

    override fun onResume() {
        super.onResume()
        // Makes the hardware volume keys adjust media volume while this activity is in front.
        volumeControlStream = AudioManager.STREAM_MUSIC

        val prefTheme = getDefaultSharedPreferences(this).getString(getString(R.string.pref_key_theme), "4")
        // For example, if lastTheme is "4" and the user picked "11" in settings, recreate runs
        // onCreate again and applies DarkAppTheme_Fuchsia.
        if (prefTheme != lastTheme) {
            lastTheme = prefTheme!!
            try {
                recreate()
            } catch (ign: Exception) {}
        }

        if(isShowNotificationSupported) {
            try {
                // A one-shot flag: it is cleared before navigating, so the next resume does not
                // open notifications again.
                val sendToNotification = prefManager.boolPref("showNotifications", false)
                if (sendToNotification) {
                    prefManager.savePref("showNotifications", false)
                    activityNavigation.showNotifications(this)
                }
            } catch (ign: Exception) { }
        }

        // Checked on every resume, so an activity left in the back stack closes once the store id
        // or service configuration has been cleared.
        if (isSignedOut()) {
            finish()
        }
    }

    override fun onDestroy() {
        try {
            // The job is cancelled and the dialog dismissed inside one try, so a failure in either
            // does not stop super.onDestroy from running.
            job.cancel()
            hideProgressDialog()
        } catch (ign: Exception) { }

        super.onDestroy()
    }

    /**
     * No-op hook for subclasses; showRequestException calls it with false before showing an error
     * alert.
     */
    open fun updateBusyState(isBusy: Boolean) {
    }

    override fun updateTitle(titleRes: Int) {
        val title = getString(titleRes)
        updateTitle(title)
    }

    override fun updateTitle(newTitle: String) {
        try {
            supportActionBar?.title = newTitle
        } catch (exp: Exception) {
            // Logs through Timber only when a tree is planted; the stack trace is printed either
            // way.
            if (Timber.treeCount != 0) {
                Timber.e("Unable to set title $exp")
            }
            exp.printStackTrace()
        }
    }

    override fun updateSubtitle(subtitleRes: Int) {
        val title = getString(subtitleRes)
        updateSubtitle(title)
    }

    override fun updateSubtitle(newSubtitle: String) {
        try {
            supportActionBar?.subtitle = newSubtitle
        } catch (exp: Exception) {
            if (Timber.treeCount != 0) {
                Timber.e("Unable to set subtitle $exp")
            }
            exp.printStackTrace()
        }
    }

    fun isSignedOut() : Boolean {
        return try {
            // Counts as signed out when the application is missing, storeId is -1 or there is no
            // service configuration; any exception during the check also counts as signed out.
            application == null || storeInfo.storeId == -1 || authorizationManager.serviceConfiguration == null
        } catch (exp: Exception) {
            true
        }
    }

    fun showProgressDialog(progressTextResource: Int) {
        val progressText = getString(progressTextResource)
        showProgressDialog(progressText)
    }

    fun showProgressDialog(progressText: String) {
        // Does nothing once the activity is finishing or destroyed, because showing a fragment
        // then can fail.
        if (!isFinishing && !isDestroyed) {
            try {
                if (progressDialog == null) {
                    progressDialog = ProgressStatusDialog()
                    progressDialog?.statusText = progressText
    
                    progressDialog?.show(supportFragmentManager, TAG_PROGRESS)
                } else {
                    progressDialog?.statusText = progressText
                }
            } catch (exp: Exception) {
                // Clearing the field after a failed show lets the next call build a fresh dialog
                // rather than update one that never appeared.
                progressDialog = null
            }
        }
    }

    fun hideProgressDialog() {
        try {
            // dismissAllowingStateLoss still works after onSaveInstanceState, which matters when
            // this runs from onDestroy.
            progressDialog?.dismissAllowingStateLoss()
            progressDialog = null
        } catch (exp: Exception) {
        }
    }

    private fun exitApp() {
        finishAffinity()

        // Posts TerminateAppEvent with false after finishing the task; the sign-out button in
        // showRequestException posts true instead.
        bus.post(TerminateAppEvent(false))
    }

    fun showRequestException(exp: Throwable, titleId: Int, logName: String) {
        // Other exceptions are logged by showThrowableErrorAlert
        if (exp is CancellationException || exp is NotAuthorizedException || exp.message.toString().startsWith("OAuth - Not Authorized", true)) {
            FirebaseCrashlytics.getInstance().recordException(exp)
        }

        // The message check comes before the type check, so a NotAuthorizedException whose message
        // starts with "OAuth - Not Authorized" gets the sign-out dialog instead of an immediate
        // finish.
        if (exp.message != null && exp.message.toString().startsWith("OAuth - Not Authorized", true)) {
            MaterialDialog(this).show {
                icon(drawable = iconForDialog(this@NewBaseActivity, R.drawable.ic_phonelink_off_black_24dp))
                title(R.string.connectivity_title)
                message(R.string.error_authentication_failed)

                positiveButton(R.string.button_sign_out) {
                    bus.post(TerminateAppEvent(true))
                    finishAffinity()
                }
            }
        } else {
            when (exp) {
                is CancellationException -> {
                    if (Timber.treeCount != 0) {
                        Timber.d("Cancelled job request via code")
                    }
                }
                is NotAuthorizedException -> {
                    bus.post(TerminateAppEvent(false))
                    finishAffinity()
                }
                else -> {
                    // runOnUiThread runs the block at once when already on the UI thread and posts
                    // it otherwise, so the busy state and alert are always changed on the UI
                    // thread.
                    runOnUiThread {
                        updateBusyState(false)

                        val status = showThrowableErrorAlert(exp, titleId)
                        // Only errors that throwableToThrowableStatus marks for logging go to
                        // analytics, tagged with the caller's logName.
                        if (status.logError) {
                            analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "$logName -> ${status.errorText}: ${exp.message}" ))
                            exp.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a dialog chosen by HTTP status and returns a short text for the caller: 503 gives the
     * maintenance message, 401 gives "Required Update" or "Not Authorized", and any other code
     * gives the parsed API message.
     */
    fun showServerErrorAlert(fullResponse: Response<*>, titleRes: Int) : String {
        var errorMessage: String
        if (fullResponse.code() == HttpURLConnection.HTTP_UNAVAILABLE) {
            errorMessage = getString(R.string.error_server_maintenance)

            if (!isDestroyed && !isFinishing) {
                runOnUiThread {
                    try {
                        MaterialDialog(this@NewBaseActivity).show {
                            icon(drawable = iconForDialog(this@NewBaseActivity, R.drawable.ic_phonelink_off_black_24dp))
                            title(R.string.connectivity_title)
                            message(R.string.error_server_maintenance)

                            negativeButton(R.string.button_close) {
                                exitApp()
                            }
                        }
                    } catch (ue: Exception) {
                        // If the maintenance dialog cannot be shown, the app exits at once, since
                        // the dialog's only button would have done the same.
                        exitApp()
                    }
                }
            }
        } else if (fullResponse.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            val apiError = commonRepository.apiErrorParse(fullResponse)
            // Error code 11: the app version is no longer accepted by the server
            if (apiError.errorCode == 11) {
                if (!isDestroyed && !isFinishing) runOnUiThread {
                    MaterialDialog(this@NewBaseActivity).show {
                        icon(drawable = iconForDialog(this@NewBaseActivity, R.drawable.ic_phonelink_off_black_24dp))
                        title(R.string.dialog_title_login_error)
                        message(R.string.error_version)

                        negativeButton(R.string.button_close) {
                            exitApp()
                        }

                        positiveButton(R.string.button_visit_store) {
                            val urlIntent = Intent(
                                Intent.ACTION_VIEW,
                                "market://details?id=$packageName".toUri()
                            )
                            startActivity(urlIntent)
                            finishAffinity()
                        }
                    }
                }
                // Returned even when the activity is finishing and the dialog was skipped.
                errorMessage = "Required Update"
            } else {
                errorMessage = "Not Authorized"
                runOnUiThread {
                    showAlertWithClose(
                        titleRes,
                        apiError.message?.takeIf { it.isNotEmpty() }
                            ?: "(${fullResponse.code()}) ${getString(R.string.error_unknown_server)}"
                    )
                }
            }
        } else {
            val apiError = commonRepository.apiErrorParse(fullResponse)
            if (Timber.treeCount != 0) {
                // Logs the parsed code, message and server exception text only while a Timber tree
                // is planted.
                Timber.d("Server error ${apiError.errorCode} ${apiError.message}\n ${apiError.serverExceptionMessage}")
            }

            if (!isDestroyed && !isFinishing) {
                runOnUiThread {
                    try {
                        showAlertWithClose(
                            titleRes,
                            apiError.message?.takeIf { it.isNotEmpty() }
                                ?: "(${fullResponse.code()}) ${getString(R.string.error_unknown_server)}"
                        )
                    } catch (exp: Exception) {
                        // A failure while showing the alert is sent to analytics instead of being
                        // thrown on the UI thread.
                        analytics.sendEvent(
                            AnalyticEvent.Exception,
                            AnalyticValue(AnalyticKey.Error, exp.message.toString())
                        )
                    }
                }
            }
            // The returned text is the raw API message, so an empty message returns an empty
            // string even though the dialog showed the fallback text.
            errorMessage = apiError.message ?: "<unknown>"
        }

        return errorMessage
    }

    fun showThrowableErrorAlert(thrownError: Throwable, titleRes: Int): ThrowableErrorStatus {
        // Builds the status that gives the alert text and the logError flag; the error is recorded
        // to Crashlytics whether or not the alert is shown.
        val status = throwableToThrowableStatus(this, thrownError, analytics, AnalyticScreen.Unknown)

        FirebaseCrashlytics.getInstance().recordException(thrownError)

        if (!isFinishing && !isDestroyed) {
            runOnUiThread {
                try {
                    showAlertWithClose(titleRes, status.errorText)
                } catch (exp: Exception) {
                    analytics.sendEvent(
                        AnalyticEvent.Exception,
                        AnalyticValue(AnalyticKey.Error, exp.message.toString())
                    )
                }
            }
        }

        // The status is returned even when the activity is finishing and no alert was shown, so
        // callers can still log it.
        return status
    }

    /**
     * Handles exceptions that escape coroutines launched in this scope; they are shown under the
     * connectivity title and tagged "connectivityHandler" in analytics.
     */
    private val connectivityHandler = CoroutineExceptionHandler { _, exception ->
        showRequestException(exception, R.string.connectivity_title, "connectivityHandler")
    }

    companion object {
        /**
         * Fragment tag used when the progress dialog is added to supportFragmentManager.
         */
        const val TAG_PROGRESS = "progressDialog"
    }
}
