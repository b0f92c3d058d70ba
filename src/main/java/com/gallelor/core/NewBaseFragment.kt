/*
 * A base Fragment that runs its coroutines on the main thread under a supervisor job created in
 * onCreate and cancelled in onDestroy. Uncaught coroutine failures go to one handler, which logs
 * them, reports them to Crashlytics and analytics, and then shows either a sign-out dialog for
 * authorization failures or a no-network alert. The fragment inflates a shared options menu, tints
 * its icons, and sends menu choices to navigation, help, about and refresh actions. Helpers pass
 * titles, alerts and progress dialogs to the hosting activity, mostly behind isActivityValid or
 * isAdded checks. onViewCreated logs an error for each of analyticScreen, titleResId and
 * helpScreen left at its default.
 */
package com.gallelor.core

import android.media.AudioManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.gallelor.analytics.AppAnalytics
import com.gallelor.controls.AboutDialog
import com.gallelor.controls.ActivityTitleUpdate
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.R
import com.gallelor.controls.allowStrictReads
import com.gallelor.controls.compatColor
import com.gallelor.controls.iconForDialog
import com.gallelor.controls.isNetworkConnected
import com.gallelor.controls.showAlertWithClose
import com.gallelor.datamodel.StoreInfo
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticType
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
import org.koin.android.ext.android.inject
import retrofit2.Response
import timber.log.Timber

@Suppress("MemberVisibilityCanBePrivate")
open class NewBaseFragment : Fragment(), CoroutineScope {
	var isRefreshSupported: Boolean = false
	/**
	 * Assigned in onCreate and read by coroutineContext, so launching a coroutine before onCreate
	 * throws UninitializedPropertyAccessException.
	 */
	private lateinit var job: Job
	/**
	 * Built in onCreate from requireContext, so it cannot be read before then.
	 */
	lateinit var prefManager: PrefManager
	val analytics by inject<AppAnalytics>()
	val bus: EventBus = EventBus.getDefault()
	val commonRepository by inject<CommonRepository>()
	val storeInfo by inject<StoreInfo>()
	val activityNavigation by inject<ActivityNavigation>()
	/**
	 * Wraps the about and what's-new menu actions.
	 */
	val codeThrottle = CodeThrottle()
	/**
	 * This default and the two below act as markers that onViewCreated checks to log screens that
	 * never set them.
	 */
	var analyticScreen: AnalyticScreen = AnalyticScreen.Unknown
	var titleResId: Int = R.string.location_title
	var helpScreen: String = "generic"
	/**
	 * The JvmName renames these functions so their JVM signatures do not clash with the setters
	 * Kotlin generates for the titleResId and helpScreen properties.
	 */
	@JvmName("setTitleResIdValue") fun setTitleResId(resId: Int) { titleResId = resId }
	@JvmName("setHelpScreenValue") fun setHelpScreen(screen: String) { helpScreen = screen }

	// Main-thread context bound to this fragment's job, with the shared exception handler
	override val coroutineContext: CoroutineContext
		get() = allowStrictReads { Dispatchers.Main + job + connectivityHandler }

	/**
	 * The authorization branch runs for a NotAuthorizedException or for any message starting with
	 * the OAuth text, ignoring case, so "oauth - not authorized: expired" also matches.
	 */
	private val connectivityHandler = CoroutineExceptionHandler { _, exception ->
		if (Timber.treeCount != 0) {
			Timber.e("(ERROR) Co-routine -> Fragment ${exception.message}")
		}
		exception.printStackTrace()
		FirebaseCrashlytics.getInstance().recordException(exception)
		if (exception is NotAuthorizedException || exception.message?.toString()?.startsWith("OAuth - Not Authorized", true) == true) {
			if (isActivityValid()) {
				// Launched in GlobalScope so the dialog does not depend on this fragment's job.
				GlobalScope.launch(Dispatchers.Main) {
					try {
						activity?.let {
							analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, commonRepository.formatLogError("OAuth - ${exception.message}")))
							// The sign-out button posts TerminateAppEvent before finishing every
							// activity in the task, so bus subscribers receive the event while the
							// activities are still alive.
							MaterialDialog(requireActivity()).icon(drawable = requireActivity().iconForDialog(R.drawable.ic_phonelink_off_black_24dp)).title(R.string.connectivity_title).message(R.string.error_authentication_failed)
									.positiveButton(R.string.button_sign_out) {
										bus.post(TerminateAppEvent(true))
										activity?.finishAffinity()
									}
									.show()
						}
					} catch(_: Exception) {
						// Ignore failures showing the dialog
					}
				}
			}
		} else {
			// The JVM CancellationException also covers coroutine cancellation, so jobs cancelled
			// by onDestroy are neither reported nor shown as network alerts.
			if (exception !is CancellationException) {
				analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, commonRepository.formatLogError("Co-routine -> Fragment - ${exception.message}")))
				if (isActivityValid())
					// The handler may run off the main thread, so the alert is posted to the UI
					// thread and the activity is looked up again when it runs.
					activity?.runOnUiThread { activity?.showNoNetworkAlert() }
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		prefManager = PrefManager(requireContext())
		// A SupervisorJob keeps one failing child from cancelling the fragment's other coroutines,
		// and a new one is created each time onCreate runs.
		job = SupervisorJob()
		// The menu is on unless the argument is explicitly false: with no arguments the expression
		// is null != false, which gives true.
		setHasOptionsMenu(arguments?.getBoolean(PARAM_HAS_MENU, true) != false)
		updateSubtitle("")
	}

	override fun onResume() {
		try {
			// While this fragment is resumed, the volume keys control the music stream; failures
			// here are ignored.
			activity?.volumeControlStream = AudioManager.STREAM_MUSIC
		} catch (_: Exception) {
		}
		super.onResume()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		if (analyticScreen == AnalyticScreen.Unknown) {
			if (Timber.treeCount != 0) {
				Timber.e("Need to set analyticsScreen")
			}
		}
		if (titleResId == R.string.location_title) {
			if (Timber.treeCount != 0) {
				Timber.e("Need to set titleResId in $analyticScreen")
			}
		}
		if (helpScreen == "generic") {
			if (Timber.treeCount != 0) {
				Timber.e("Need to set helpScreen in $analyticScreen")
			}
		}
	}

	override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
		menuInflater.inflate(R.menu.base_activity, menu)
		updateMenuIcons(menu)
	}

	fun updateMenuIcons(menu: Menu) {
		val count = menu.size()
		for (i in 0 until count) {
			val item = menu.getItem(i)
			// Items with no icon are skipped. mutate gives the tinted drawable its own state, so
			// the tint does not reach other users of the same drawable.
			item.icon?.let {
				val wrapDrawable = DrawableCompat.wrap(it)
				val mutableDrawable = wrapDrawable.mutate()
				DrawableCompat.setTint(mutableDrawable, requireContext().compatColor(R.color.titleIcon))
				item.icon = mutableDrawable
			}
		}
	}

	override fun onDestroy() {
		try {
			// Cancelling the job stops every coroutine launched from this scope. The try also
			// covers a job that was never initialized.
			job.cancel()
		} catch (_: Exception) {
		}
		super.onDestroy()
	}

	@Deprecated("Deprecated in Java")
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// When the activity is finishing or gone, nothing is handled here and the superclass
		// decides.
		if (!isActivityValid()) return super.onOptionsItemSelected(item)

		when (item.itemId) {
			android.R.id.home -> {
				try {
					activity?.onBackPressedDispatcher?.onBackPressed()
				} catch(_: Exception) {
					// Ignore failures of the back press
				}
				// Only the home item reports itself as consumed. Every other branch falls through
				// to the superclass result.
				return true
			}
			R.id.refreshAction -> refreshData(analyticScreen, AnalyticEvent.Menu)
			R.id.aboutAction -> codeThrottle.throttle {
				if (isActivityValid()) {
					try {
						AboutDialog().show(parentFragmentManager, "about")
					} catch (e: Exception) {
						analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Unable to show about dialog: ${e.message}"))
					}
				}
			}
			R.id.homeAction -> activity?.finishAffinity()
			R.id.helpAction -> showHelp()
			R.id.whatsNewAction -> codeThrottle.throttle { showHelp("whats_new") }
			R.id.settingsAction -> {
				if (isActivityValid()) activityNavigation.showSettings(requireActivity())
			}
			R.id.storeInfoAction -> {
				if (isActivityValid()) activityNavigation.showStoreInfo(requireActivity())
			}
			R.id.notificationsAction -> {
				if (isActivityValid()) activityNavigation.showNotifications(requireActivity())
			}
		}
		return super.onOptionsItemSelected(item)
	}

	// Safely check if activity is valid
	fun isActivityValid(): Boolean {
		// The activity must be attached, not finishing and not destroyed. Dialogs, navigation and
		// title updates use this check before touching the activity.
		return (isAdded && activity != null && activity?.isFinishing == false && activity?.isDestroyed == false)
	}

	// Whether the hosting activity reports dark mode
	fun isDarkMode(): Boolean {
		// False whenever the host is not a NewBaseActivity.
		return if (activity is NewBaseActivity) (activity as NewBaseActivity).isDarkMode else false
	}

	private fun showHelp(helpLocation: String? = null) {
		if (isActivityValid())
			// A null location falls back to this screen's helpScreen; the what's-new action passes
			// its own location.
			activityNavigation.showHelp(requireActivity(), helpLocation ?: helpScreen)
	}

	fun updateTitle(titleRes: Int) {
		updateTitle(getString(titleRes))
	}

	fun updateTitle(newTitle: String) {
		try {
			// Hosts that do not implement ActivityTitleUpdate are silently ignored.
			if (isActivityValid() && activity is ActivityTitleUpdate) (activity as ActivityTitleUpdate).updateTitle(newTitle)
		} catch (e: Exception) {
			if (Timber.treeCount != 0) Timber.e("Fragment Unable to set title $e")
			e.printStackTrace()
		}
	}

	fun updateSubtitle(subtitleRes: Int) {
		updateSubtitle(getString(subtitleRes))
	}

	fun updateSubtitle(newSubtitle: String) {
		try {
			if (isActivityValid() && activity is ActivityTitleUpdate) (activity as ActivityTitleUpdate).updateSubtitle(newSubtitle)
		} catch (e: Exception) {
			if (Timber.treeCount != 0) Timber.e("Fragment Unable to set subtitle $e")
			e.printStackTrace()
		}
	}

	fun showNoNetworkAlert() {
		context?.showNoNetworkAlert()
	}

	fun isNetworkConnected(skipCheck: Boolean = false): Boolean {
		return context?.isNetworkConnected(skipCheck) ?: false
	}

	/**
	 * Returns the host's result, or an empty string when the fragment is detached or the host is
	 * not a NewBaseActivity.
	 */
	fun showServerErrorAlert(fullResponse: Response<*>, titleRes: Int): String {
		return if (isAdded && activity is NewBaseActivity)
			(activity as NewBaseActivity).showServerErrorAlert(fullResponse, titleRes)
		else ""
	}

	fun showRequestException(exp: Throwable, titleId: Int, logName: String) {
		if (isAdded && activity is NewBaseActivity)
			(activity as NewBaseActivity).showRequestException(exp, titleId, logName)
	}

	fun showAlertWithClose(title: Int, messageRes: Int, iconRes: Int = -1) {
		if (isAdded && context != null) requireContext().showAlertWithClose(title, requireContext().getString(messageRes), iconRes)
	}

	fun showAlertWithClose(title: Int, messageText: String, iconRes: Int = -1) {
		if (isAdded && context != null) requireContext().showAlertWithClose(title, messageText, iconRes)
	}

	fun showProgressDialog(progressTextResource: Int) {
		showProgressDialog(getString(progressTextResource))
	}

	fun showProgressDialog(progressText: String) {
		// Unlike showServerErrorAlert, the host is cast without a type check, so these progress
		// helpers need a NewBaseActivity host whenever the fragment is added.
		if (isAdded) (activity as NewBaseActivity).showProgressDialog(progressText)
	}

	fun hideProgressDialog() {
		if (isAdded) (activity as NewBaseActivity).hideProgressDialog()
	}

	fun hideKeyboard() {
		// view is null before onCreateView and after the view is destroyed, and requireView would
		// throw then.
		if (view != null) {
			val inputManager = context?.getSystemService<InputMethodManager>()
			inputManager?.hideSoftInputFromWindow(requireView().windowToken, 0)
		}
	}

	/**
	 * The base version only records the refresh in analytics, and AnalyticEvent.None skips even
	 * that. Subclasses override it to reload and are reached from the refresh menu item.
	 */
	open fun refreshData(analyticScreen: AnalyticScreen, event: AnalyticEvent) {
		if (event != AnalyticEvent.None) {
			try {
				analytics.sendEvent(event, AnalyticValue(analyticScreen), AnalyticValue(AnalyticType.Refresh))
			} catch (_: Exception) {
			}
		}
	}

	/**
	 * Empty hook that subclasses may override to reflect busy state.
	 */
	open fun updateBusyState(isBusy: Boolean) {
	}

	companion object {
		/**
		 * Boolean argument key that onCreate reads to turn the options menu on or off.
		 */
		const val PARAM_HAS_MENU = "fragmentHasMenu"
	}
}
