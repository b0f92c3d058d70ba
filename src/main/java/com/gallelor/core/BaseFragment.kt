/*
 * Gives subclasses a coroutine scope tied to the fragment lifecycle, plus shared analytics, event
 * bus and repository access. The job is created in onCreate and cancelled in onDestroy, so
 * launches must happen between the two. Uncaught coroutine failures go to one handler that logs
 * and reports them, then shows either a sign-out dialog for authorization failures or a no-network
 * alert for other errors. Server-error helpers pass through to the hosting BaseActivity.
 */
package com.gallelor.core

import android.media.AudioManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.gallelor.analytics.AppAnalytics
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.R
import com.gallelor.controls.allowStrictReads
import com.gallelor.controls.iconForDialog
import com.gallelor.datamodel.StoreInfo
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticType
import com.gallelor.services.AnalyticValue
import com.gallelor.services.CommonRepository
import com.gallelor.services.NotAuthorizedException
import com.gallelor.services.TerminateAppEvent
import com.gallelor.services.showNoNetworkAlert
import kotlin.coroutines.CoroutineContext
import org.koin.android.ext.android.inject
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

open class BaseFragment : Fragment(), CoroutineScope {

    /**
     * Set in onCreate; reading coroutineContext before then throws because this lateinit is still
     * unset.
     */
    private lateinit var job: Job

    /**
     * Rebuilt on each access: main-thread dispatch, the supervisor job so one failing child does
     * not cancel its siblings, and the shared exception handler.
     */
    override val coroutineContext: CoroutineContext
        get() = allowStrictReads { Dispatchers.Main + job + connectivityHandler }

    val codeThrottle: CodeThrottle = CodeThrottle()

    val analytics: AppAnalytics by inject()
    val bus: EventBus = EventBus.getDefault()
    val storeInfo: StoreInfo by inject()

    var isFragmentVisible = false
    var isRefreshSupported = false
    val commonRepository: CommonRepository by inject()

    private val connectivityHandler = CoroutineExceptionHandler { _, exception ->

        if (Timber.treeCount != 0) {
            // Logs only when at least one Timber tree is planted.
            Timber.e("(ERROR) Co-routine -> Fragment " + exception.message)
        }

        exception.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(exception)

        // Matches either the exception type or a message prefix compared case-insensitively, so a
        // message like "oauth - not authorized: expired" also takes this branch.
        if ((exception is NotAuthorizedException) || (exception.message != null && exception.message.toString().startsWith("OAuth - Not Authorized", true))) {
            if (isActivityValid()) {
                try {
                    analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, commonRepository.formatLogError("OAuth - " + exception.message)))

                    // Runs in GlobalScope rather than this scope, so the dialog launch is not
                    // bound to this fragment's job.
                    GlobalScope.launch(Dispatchers.Main) {
                        // Rechecked because the activity can detach before this coroutine runs.
                        if (activity != null) {
                            MaterialDialog(requireActivity()).apply {

                                icon(drawable = requireActivity().iconForDialog(R.drawable.ic_phonelink_off_black_24dp))
                                title(res = R.string.connectivity_title)
                                message(res = R.string.error_authentication_failed)
                                // Signing out posts TerminateAppEvent, then finishes every
                                // activity in the task.
                                positiveButton(res = R.string.button_sign_out) {
                                    bus.post(TerminateAppEvent(true))
                                    activity?.finishAffinity()
                                }
                                show()
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }

        } else if (exception !is CancellationException) {

            analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, commonRepository.formatLogError("Co-routine -> Fragment - " + exception.message)))

            if (isActivityValid()) {
                // The handler may run off the main thread, so the alert is posted to the UI
                // thread.
                activity?.runOnUiThread {
                    activity?.showNoNetworkAlert()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh supervisor job is created on each onCreate, replacing any previous one.
        job = SupervisorJob()
    }

    override fun onResume() {
        try {
            // Makes the hardware volume keys adjust the media stream while this fragment is
            // resumed.
            activity?.setVolumeControlStream(AudioManager.STREAM_MUSIC)
        } catch (e: Exception) {
        }
        super.onResume()
    }

    override fun onDestroy() {
        try {
            // Cancels every coroutine launched through this scope.
            job.cancel()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    /**
     * Returns an empty string when the fragment is not added or its host is not a BaseActivity;
     * otherwise returns the message produced by the activity.
     */
    fun showServerErrorAlert(fullResponse: Response<*>, titleRes: Int): String {
        var errorMessage = ""
        if (isAdded && activity is BaseActivity) {
            errorMessage = (activity as BaseActivity).showServerErrorAlert(fullResponse, titleRes)
        }
        return errorMessage
    }

    fun showRequestException(exp: Throwable, titleId: Int, logName: String) {
        if (isAdded && activity is BaseActivity) {
            (activity as BaseActivity).showRequestException(exp, titleId, logName)
        }
    }

    fun isActivityValid(): Boolean {
        // True only while the fragment is attached and its host is neither finishing nor
        // destroyed.
        return (isAdded && activity != null && activity?.isFinishing == false && activity?.isDestroyed == false)
    }

    /**
     * The base version only records a refresh analytics event and skips it for AnalyticEvent.None;
     * subclasses override this to reload their data.
     */
    open fun refreshData(analyticScreen: AnalyticScreen, event: AnalyticEvent) {
        if (event != AnalyticEvent.None) {
            try {
                analytics.sendEvent(event, AnalyticValue(analyticScreen), AnalyticValue(AnalyticType.Refresh))

            } catch (exp: Exception) {
            }
        }
    }

    open fun notifyFragmentVisible(visible : Boolean) {
        isFragmentVisible = visible
    }
}
