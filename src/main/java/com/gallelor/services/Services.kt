/*
 * Provides Context extensions, each with a static wrapper for Java callers, for three UI jobs. One
 * shows a dialog that sends the user to the system settings when there is no network. One turns a
 * network Throwable into a ThrowableErrorStatus with a localized message and logs an ApiError
 * analytics event. The last builds a styled spinner adapter of state names headed by a prompt
 * entry. The functions share no state, and stateSpinnerAdapter gets its items from
 * stateListForSpinner.
 */
package com.gallelor.services

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.gallelor.analytics.AppAnalytics
import com.gallelor.controls.R as controlsR
import com.gallelor.controls.compatColor
import com.gallelor.controls.compatThemeColor
import com.gallelor.controls.dimensionPixelSize
import com.gallelor.controls.iconForDialog
import com.gallelor.core.ThrowableErrorStatus

import java.net.SocketTimeoutException

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

import org.jetbrains.anko.textColor

@Suppress("KDocMissingDocumentation")

/**
 * Display a Dialog that directs the user to the device settings
 * Example:  showNoNetworkAlert()
 */
fun Context.showNoNetworkAlert() {
    try {
        // The icon is resolved here as a Drawable, so the resource-id argument of icon is passed
        // as null.
        val icon = iconForDialog(this, controlsR.drawable.ic_phonelink_off_black_24dp)
        val theDialog = MaterialDialog(this)
            .icon(null, icon)
            .title(controlsR.string.connectivity_title)
            .message(controlsR.string.error_no_network_connection)
        theDialog.positiveButton(controlsR.string.button_settings) {
            val i = Intent(Settings.ACTION_SETTINGS)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context
            // that is not an Activity, such as the application context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(i)
        }
        theDialog.negativeButton(controlsR.string.button_close) { }
        theDialog.show()
    } catch (e: Exception) {
    }
}
/**
 * Lets Java callers pass the Context as an argument; the two other wrappers below follow the same
 * pattern.
 */
@JvmName("showNoNetworkAlertOf") fun showNoNetworkAlert(context: Context) = context.showNoNetworkAlert()

/**
 * This function translates a [Throwable.toString] into a user friendly string and sends an analytics event
 * Parameters:
 *  [thrownError] - The throwable to translate
 *  [analytics] - Where the error event is sent
 *  [analyticScreen] - The screen the error happened on
 * When the error is not recognised, the throwable's string is returned and the status asks for the rest message.
 */
fun Context.throwableToThrowableStatus(
    thrownError: Throwable,
    analytics: AppAnalytics,
    analyticScreen: AnalyticScreen
): ThrowableErrorStatus {
    // The text matched below is toString, which holds the class name and the message, and every
    // match ignores case. For example, an IOException with message "Connection reset by peer"
    // reads "java.io.IOException: Connection reset by peer" and lands in the connection branch.
    val thrownErrorString = thrownError.toString()
    var errorString = thrownErrorString
    var getRestMessage = false
    // Branches are tried top to bottom and only the first match runs, so a SocketTimeoutException
    // counts as a time out even if its text also mentions a connection failure. Each matched
    // branch swaps in a localized string and sends one ApiError event tagged with the screen.
    when {
        thrownError is SocketTimeoutException -> {
            errorString = getString(controlsR.string.error_time_out)
            analytics.sendEvent(
                AnalyticEvent.ApiError, AnalyticValue(AnalyticKey.Error, "Time out"),
                AnalyticValue(analyticScreen)
            )
        }
        // Catches time outs that arrive as other exception types.
        thrownErrorString.contains("timed out", true) -> {
            errorString = getString(controlsR.string.error_time_out)
            analytics.sendEvent(
                AnalyticEvent.ApiError, AnalyticValue(AnalyticKey.Error, "Time out"),
                AnalyticValue(analyticScreen)
            )
        }
        (thrownError is SSLPeerUnverifiedException) or
                (thrownError is SSLHandshakeException) -> {
            errorString = getString(controlsR.string.error_ssl_connection)
            analytics.sendEvent(
                AnalyticEvent.ApiError, AnalyticValue(AnalyticKey.Error, "SSL"),
                AnalyticValue(analyticScreen)
            )
        }
        (thrownError is NoConnectivityException) or
                thrownErrorString.contains("unable to resolve host", true) or
                thrownErrorString.contains("network is unreachable", true) or
                thrownErrorString.contains("failed to connect", true) or
                thrownErrorString.contains("no route to host", true) -> {
            errorString = getString(controlsR.string.error_connectivity)
            analytics.sendEvent(
                AnalyticEvent.ApiError, AnalyticValue(AnalyticKey.Error, "Connectivity"),
                AnalyticValue(analyticScreen)
            )
        }
        thrownErrorString.contains("connection abort", true) or
                thrownErrorString.contains("connection closed", true) or
                thrownErrorString.contains("connection reset", true) -> {
            errorString = getString(controlsR.string.error_connection)
            analytics.sendEvent(
                AnalyticEvent.ApiError, AnalyticValue(AnalyticKey.Error, "Connection"),
                AnalyticValue(analyticScreen)
            )
        }
        else -> {
            // Unrecognised errors send no event, keep the raw toString text and set the flag that
            // asks for the rest message.
            getRestMessage = true
        }
    }
    return ThrowableErrorStatus(getRestMessage, errorString)
}
@JvmName("throwableToThrowableStatusOf") fun throwableToThrowableStatus(context: Context, thrownError: Throwable, analytics: AppAnalytics, analyticScreen: AnalyticScreen) = context.throwableToThrowableStatus(thrownError, analytics, analyticScreen)

fun Context.stateListForSpinner(
): MutableList<String> {
    val states = mutableListOf<String>()
    val chooseOne = getString(controlsR.string.state_choose)
    states.add(chooseOne)
    val lookupStates = resources.getStringArray(controlsR.array.state_names)
    states.addAll(lookupStates)
    // The prompt sits at index 0, so index 1 is the first entry of state_names, and that entry is
    // dropped: prompt P plus [A, B, C] gives [P, B, C].
    states.removeAt(1)
    return states
}

fun Context.stateSpinnerAdapter(
): ArrayAdapter<String> {
    val states = stateListForSpinner()
    val adapter = object : ArrayAdapter<String>(
        this,
        android.R.layout.simple_spinner_item,
        states
    ) {
        // Drop-down padding in pixels, read once when the adapter is built.
        private var padding: Int

        init {
            padding = dimensionPixelSize(context, controlsR.dimen.spinner_padding)
        }

        // applies the list text color and the large spinner font size
        fun configureText(view: TextView): View {
            view.textColor = compatThemeColor(context, controlsR.attr.listText)
            // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled
            // again.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(controlsR.dimen.large_spinner_font))
            return view
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            // The cast needs the item layout's root to be a TextView. The else branch resets the
            // color because a recycled convertView may still carry the prompt color from position
            // 0.
            val view = configureText(super.getView(position, convertView, parent) as TextView) as TextView
            if (position == 0) {
                view.textColor = compatColor(context, controlsR.color.spinnerChooseOne)
            } else {
                view.textColor = compatThemeColor(context, controlsR.attr.listText)
            }
            return view
        }

        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            val view = configureText(super.getDropDownView(position, convertView, parent) as TextView) as TextView
            if (position == 0) {
                view.textColor = compatColor(context, controlsR.color.spinnerChooseOne)
            } else {
                view.textColor = compatThemeColor(context, controlsR.attr.listText)
            }
            // Only drop-down rows get this padding on all four sides.
            view.setPadding(padding, padding, padding, padding)
            return view
        }
    }
    adapter.setDropDownViewResource(controlsR.layout.spinner_dropdown_item)
    return adapter
}
@JvmName("stateSpinnerAdapterOf") fun stateSpinnerAdapter(context: Context) = context.stateSpinnerAdapter()
