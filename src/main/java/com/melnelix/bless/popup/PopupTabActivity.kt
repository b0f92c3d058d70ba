/*
 * Shows the user's open and closed pop-ups in two tabs of a view pager and opens the matching
 * detail or editor screen when one is picked or created. Setup happens in onCreate, where the
 * activity finishes early if signed out and otherwise registers itself on the event bus. Bus
 * events, the editor's result and the toolbar refresh all go through refreshData, which reloads
 * both tab fragments. Before a non-album detail screen starts, the shared recentPopups list is
 * filled from the view model.
 */
package com.melnelix.bless.popup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityPopUpsBinding
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.Popup
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.OrderReturnedEvent
import com.gallelor.services.PopupCreatedEvent
import com.gallelor.services.PopupRefreshEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import timber.log.Timber

class PopupTabActivity : BaseActivity(
    analyticScreen = AnalyticScreen.Popups,
    helpScreen = "popup",
    isHomeSupported = true,
    isRefreshSupported = true
),
    PopupClickListener {
    /**
     * Codes for onPopupCountChanged. Only COUNT_OPEN is tested there, so any other value updates
     * the closed tab.
     */
    companion object {
        const val COUNT_OPEN = 100
        const val COUNT_CLOSE = 200
    }

    private lateinit var binding: ActivityPopUpsBinding
    /**
     * Shared list injected by qualifier. It is filled just before PopupDetailsActivity starts and
     * cleared in onDestroy.
     */
    private val recentPopups by inject<MutableList<Popup>>(named("RecentPopups"))
    /**
     * Timestamp taken when the activity is constructed. It is sent with the editor intent and
     * compared in onPopupCreatedEvent, so only pop-ups created from this screen open their details
     * here.
     */
    private var originatingObject = "${System.currentTimeMillis()}"
    private val viewModel by viewModel<PopupViewModel>()
    private lateinit var popupAdapter: PopupAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPopUpsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A signed-out user leaves before bus registration, so there are no subscribers to undo.
        if (isSignedOut()) {
            finish()
            return
        }

        // If registration throws, the screen closes, because it could not receive refresh events.
        try {
            bus.register(this)
        } catch (e: Exception) {
            if (Timber.treeCount != 0) Timber.e("$analyticScreen failed to launch $e")
            e.printStackTrace()
            finish()
            return
        }

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))

        supportActionBar?.title = getString(R.string.pop_up_title)

        popupAdapter = PopupAdapter(supportFragmentManager, this)
        binding.viewPager.adapter = popupAdapter
        // The limit equals the page count (2), so both fragments stay alive for refreshData and
        // tab count updates.
        binding.viewPager.offscreenPageLimit = popupAdapter.count
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    override fun onDestroy() {
        try {
            recentPopups.clear()
            bus.unregister(this)
        } catch (e: Exception) {
        }

        super.onDestroy()
    }

    /**
     * Reloads both tabs through the adapter's tracked fragments, which are set up in onCreate.
     */
    override fun refreshData(event: AnalyticEvent) {
        super.refreshData(event)

        popupAdapter.openFragment.refreshData()
        popupAdapter.closedFragment.refreshData()
    }

    override fun onPopupClicked(popup: Popup) {
        // The pop-up is passed as JSON under the same extra key to both detail screens. Album
        // sales do not fill recentPopups.
        val json = jsonBuilder.adapter(Popup::class.java).toJson(popup)
        if (popup.isAlbumSale) {
            startActivity<PopupAlbumDetailsActivity>(
                "eventDetailPopupData" to json
            )
        } else {
            fillRecentPopups()
            startActivity<PopupDetailsActivity>(
                "eventDetailPopupData" to json
            )
        }
    }

    /**
     * Replaces the shared list with the open pop-ups followed by the closed ones. For example, 2
     * open and 3 closed give 5 entries, open first.
     */
    private fun fillRecentPopups() {
        recentPopups.clear()
        recentPopups.addAll(viewModel.openPopups)
        recentPopups.addAll(viewModel.closedPopups)
    }

    /**
     * For example, (COUNT_OPEN, 3) sets the first tab's text from pop_up_tab_open_format with 3,
     * and (COUNT_CLOSE, 5) sets the second tab's.
     */
    fun onPopupCountChanged(countType: Int, count: Int) {
        if (countType == COUNT_OPEN) {
            binding.tabLayout.getTabAt(0)?.text = getString(R.string.pop_up_tab_open_format, count)
        } else {
            binding.tabLayout.getTabAt(1)?.text = getString(R.string.pop_up_tab_closed_format, count)
        }
    }

    inner class PopupAdapter(fragmentManager: FragmentManager, val context: Context) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * These are replaced in instantiateItem by the instances the FragmentManager actually
         * attaches.
         */
        var openFragment = PopupOpenFragment()
        var closedFragment = PopupClosedFragment()

        /**
         * Any position other than 0 or 1 falls back to the open fragment. getCount limits
         * positions to 0 and 1.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> openFragment
                1 -> closedFragment
                else -> openFragment
            }
        }

        /**
         * After the activity is recreated, the FragmentManager can return restored fragments
         * rather than the ones built here. Capturing them keeps refreshData aimed at the fragments
         * on screen.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            when (position) {
                0 -> (fragment as? PopupOpenFragment)?.let { openFragment = it }
                1 -> (fragment as? PopupClosedFragment)?.let { closedFragment = it }
            }
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> context.getString(R.string.pop_up_tab_open)
                1 -> context.getString(R.string.pop_up_tab_closed)
                else -> context.getString(R.string.unknown)
            }
        }

        override fun getCount() = 2
    }

    // Launch pop-up creator activity.
    fun createPopUp() {
        // The recent list is filled before the editor launches, inside codeThrottle.throttle.
        codeThrottle.throttle {
            fillRecentPopups()
            popupEditLauncher.launch(
                Intent(this, PopupEditActivity::class.java)
                    .putExtra("popUpOriginatingObject", originatingObject)
            )
        }
    }

    /**
     * The launcher is registered as a property initializer, so it exists before the activity
     * starts, as registerForActivityResult requires. Only a RESULT_OK return reloads the lists.
     */
    private val popupEditLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Refresh the pop-up lists
                refreshData(AnalyticEvent.None)
            }
        }

    /**
     * The lists always reload. The detail screen opens only when the event carries this activity's
     * originatingObject.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPopupCreatedEvent(event: PopupCreatedEvent) {
        refreshData(AnalyticEvent.None)

        // If the pop-up was created from this screen
        if (event.originatingObject == originatingObject) {
            fillRecentPopups()
            val json = jsonBuilder.adapter(Popup::class.java).toJson(event.popup)
            startActivity<PopupDetailsActivity>(
                "eventDetailPopupData" to json
            )
        }
    }

    // This event can indicate open or closed pop-ups have changed.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPopupRefreshEvent(event: PopupRefreshEvent) {
        refreshData(AnalyticEvent.None)
    }

    /**
     * The detail screens get the pop-up and order ids rather than JSON, and the order id is passed
     * to be shown automatically.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderReturnedEvent(event: OrderReturnedEvent) {
        refreshData(AnalyticEvent.None)
        if (event.isAlbumSale) {
            startActivity<PopupAlbumDetailsActivity>(
                "eventDetailPopupId" to event.popupId,
                "eventDetailAutoShowOrderId" to event.orderId
            )
        } else {
            fillRecentPopups()
            startActivity<PopupDetailsActivity>(
                "eventDetailPopupId" to event.popupId,
                "eventDetailAutoShowOrderId" to event.orderId
            )
        }
    }
}
