/*
 * Base dialog fragment that themes itself from a saved preference, centers and sizes its window on
 * resume, and manages the soft keyboard. It is also a coroutine scope on the main thread with a
 * supervisor job. onCreate creates that job, and onDestroy cancels it. A shared handler receives
 * the failures of coroutines started with launch: authorization errors open a sign-out prompt,
 * cancellations are ignored, and other errors are reported to analytics and shown as the
 * no-network alert.
 */
package com.gallelor.core

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.getSystemService
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.gallelor.analytics.AppAnalytics
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.R
import com.gallelor.controls.allowStrictReads
import com.gallelor.controls.dimensionPixelSize
import com.gallelor.controls.getDefaultSharedPreferences
import com.gallelor.controls.iconForDialog
import com.gallelor.datamodel.StoreInfo
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticValue
import com.gallelor.services.CommonRepository
import com.gallelor.services.NotAuthorizedException
import com.gallelor.services.PrefManager
import com.gallelor.services.TerminateAppEvent
import com.gallelor.services.showNoNetworkAlert
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.getKoin
import timber.log.Timber

@Suppress("SameParameterValue")
open class BaseDialog : DialogFragment(), CoroutineScope {

    lateinit var prefManager: PrefManager
    /**
     * Set in onCreate, so reading coroutineContext before onCreate throws an
     * uninitialized-property error.
     */
    private lateinit var job: Job

    val analytics: AppAnalytics by lazy { getKoin().get<AppAnalytics>() }
    val bus: EventBus = EventBus.getDefault()
    val commonRepository: CommonRepository by lazy { getKoin().get<CommonRepository>() }
    val storeInfo: StoreInfo by lazy { getKoin().get<StoreInfo>() }
    val codeThrottle = CodeThrottle()

    // Authorization failures offer a sign-out; other failures (except cancellation) show the no-network alert
    private val connectivityHandler = CoroutineExceptionHandler { _, exception ->
        if (Timber.treeCount != 0) Timber.e("(ERROR) Co-routine -> Dialog ${exception.message}")
        exception.printStackTrace()

        when {
            // The message check ignores case, so any exception whose message starts with this
            // prefix also leads to the sign-out prompt.
            exception is NotAuthorizedException ||
                    exception.message.toString().startsWith("OAuth - Not Authorized",true) ->
                if (isActivityValid()) GlobalScope.launch(Dispatchers.Main) {
                    try {
                        activity?.run {
                            //Handle Auth Error
                            analytics.sendEvent(AnalyticEvent.Exception,
                                AnalyticValue(AnalyticKey.Error, "OAuth: ${exception.message}"))
                            MaterialDialog(requireActivity())
                                .icon(drawable = iconForDialog(requireActivity(), R.drawable.ic_phonelink_off_black_24dp))
                                .title(R.string.connectivity_title)
                                .message(R.string.error_authentication_failed)
                                .positiveButton(R.string.button_sign_out) {
                                    bus.post(TerminateAppEvent(true))
                                    // finishAffinity closes this activity and every activity below
                                    // it in the same task that shares its affinity.
                                    this@BaseDialog.activity?.finishAffinity()
                                }
                                .show()
                        }
                    } catch (ex: Exception) {
                        //Absorb exceptions
                    }
                }
            // On the JVM, coroutine cancellation uses this same java.util.concurrent type, so
            // cancelled coroutines end here without an alert.
            exception is CancellationException -> {
                // Kill silently
            }
            else -> {
                //Report Error
                analytics.sendEvent(AnalyticEvent.Exception,
                    AnalyticValue(AnalyticKey.Error, "Co-routine -> Dialog: ${exception.message}"))
                activity?.let {
                    // The handler can run off the main thread, so the alert is posted to the UI
                    // thread.
                    it.runOnUiThread {
                        activity?.showNoNetworkAlert()
                    }
                }
            }
        }
    }

    /**
     * Each call builds a new context from the same job and handler. Because the job is a
     * SupervisorJob, one failed child does not cancel its siblings.
     */
    override val coroutineContext: CoroutineContext
        get() = allowStrictReads {
            Dispatchers.Main + job + connectivityHandler
        }

    var isDarkTheme: Boolean = false
    /**
     * The property already compiles to a JVM getter named isDarkTheme(), so this function needs a
     * different JVM name to avoid a clash.
     */
    @JvmName("isDarkThemeValue") fun isDarkTheme() = isDarkTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefManager = PrefManager(this.requireContext())
        // A new job is created on each onCreate, replacing the one cancelled by the previous
        // onDestroy.
        job = SupervisorJob()
        // setStyle only takes effect before the dialog is built, so it must be called here in
        // onCreate.
        themeFromPreference()
        // The dialog cannot be dismissed by the back button or by touching outside it.
        isCancelable = false
    }

    private fun themeFromPreference() {
        // If the key is missing, "4" (fuchsia) is used. A value outside "1" to "14" leaves the
        // default style in place.
        val bgStyle = requireContext().getDefaultSharedPreferences().getString(getString(R.string.pref_key_theme),"4") //Fuchsia Default
        when (bgStyle) {
            "1" -> setStyle(STYLE_NORMAL, R.style.CustomDialog_Yellow)
            "2" -> setStyle(STYLE_NORMAL, R.style.CustomDialog_Orange)
            "3" -> setStyle(STYLE_NORMAL, R.style.CustomDialog_Pink)
            "4" -> setStyle(STYLE_NORMAL, R.style.CustomDialog_Fuchsia)
            "5" -> setStyle(STYLE_NORMAL, R.style.CustomDialog_Purple)
            "6" -> setStyle(STYLE_NORMAL, R.style.CustomDialog_Blue)
            "7" -> setStyle(STYLE_NORMAL, R.style.CustomDialog_Mint)
            "8" -> setStyle(STYLE_NORMAL, R.style.CustomDialog_DarkYellow)
            "9" -> setStyle(STYLE_NORMAL, R.style.CustomDialog_DarkOrange)
            "10" -> setStyle(STYLE_NORMAL, R.style.CustomDialog_DarkPink)
            "11" -> setStyle(STYLE_NORMAL, R.style.CustomDialog_DarkFuchsia)
            "12" -> setStyle(STYLE_NORMAL, R.style.CustomDialog_DarkPurple)
            "13" -> setStyle(STYLE_NORMAL, R.style.CustomDialog_DarkBlue)
            "14" -> setStyle(STYLE_NORMAL, R.style.CustomDialog_DarkMint)
        }
        // Values 8 to 14 are the dark styles. For example, "10" gives true and "4" gives false. A
        // null or non-numeric value throws and falls back to false.
        isDarkTheme = try {
            bgStyle!!.toInt() > 7}
        catch (e:Exception) {
            false
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            val metrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            // Both sides must exceed 480 px for the large width. A 1080x1920 display uses
            // dialog_width, while 480x800 uses dialog_width_small, because 480 is not greater than
            // 480.
            val width: Int = if (metrics.widthPixels > 480 && metrics.heightPixels > 480) {
                requireContext().dimensionPixelSize(R.dimen.dialog_width)
            } else {
                requireContext().dimensionPixelSize(R.dimen.dialog_width_small)
            }
            // A missing window throws here and is logged by the catch below, leaving the layout
            // unchanged.
            dialog?.window!!.let {
                // The current height is kept, so only the width changes.
                val height = it.attributes.height
                it.setLayout(width, height)
                it.setGravity(Gravity.CENTER)
            }
        } catch (ex: Exception) {
            if (Timber.treeCount != 0) Timber.d("Base dialog - unable to reset dialog dimensions")
        }
    }

    override fun onDestroy() {
        try {
            job.cancel()
            hideKeyboard()
        } catch (ex: Exception) {
            /*Kill Silently */
        }
        super.onDestroy()
    }

    fun isActivityValid() : Boolean {
        // The null check short-circuits before requireActivity, so requireActivity cannot throw
        // for a detached fragment.
        return isAdded && activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed
    }

    private var keyboardShown = false

    fun showKeyboard(textView: TextView) {
        keyboardShown = true
        textView.requestFocus()
        // The 100 ms delay gives the focus request time to settle before the input method is asked
        // to show.
        textView.postDelayed({
            val keyboard = activity?.getSystemService<InputMethodManager>()
            keyboard?.showSoftInput(textView, 0)
        }, 100)
    }
    @JvmName("showKeyboardOf") fun TextView.showKeyboard() = showKeyboard(this)

    fun hideKeyboard() {
        // When a view has focus, its window token is used to hide the keyboard. Otherwise the
        // toggle is used, but only if showKeyboard was called, since toggling would otherwise open
        // the keyboard.
        if (dialog?.currentFocus != null) {
            val keyboard = context?.getSystemService<InputMethodManager>()
            keyboard?.hideSoftInputFromWindow(dialog?.currentFocus?.windowToken, 0)
        } else if (keyboardShown) {
            val inputMethodManager = activity?.getSystemService<InputMethodManager>()
            inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
        // Cleared so that a later hide with no focused view does not toggle again.
        keyboardShown = false
    }



}
