/*
 * Shows live listings in two swipeable tabs, scheduled and completed, backed by a view model
 * shared with the host activity. The binding exists only between onCreateView and onDestroyView,
 * and onViewCreated wires the pager, the tabs and every observer to the view's lifecycle. Loading
 * is driven by the needsRefresh flag: setting it true makes the observer reset it and ask the view
 * model to fetch events. Errors arrive as a two-sided value, where one side shows a server error
 * alert and the other a request exception. Tab labels are rebuilt whenever either count changes.
 */
package com.melnelix.livesales

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import com.melnelix.livesales.databinding.FragmentLiveListTabBinding
import com.gallelor.core.NewBaseFragment
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LiveListTabFragment : NewBaseFragment() {

    private var _binding: FragmentLiveListTabBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifetime code may
     * touch it.
     */
    private val binding get() = _binding!!
    private val viewModel: LiveEventViewModel by sharedViewModel()
    private var refreshOnResume = false

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticScreen = AnalyticScreen.LiveEvents
        titleResId = R.string.title_live
        helpScreen = "live_listings"
        // Sent once per fragment creation, after analyticScreen is set so the event carries
        // LiveEvents.
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLiveListTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the fragment does not keep the destroyed view hierarchy; the getter
        // would throw afterwards.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setup tabs
        val adapter = LiveTabAdapter(childFragmentManager, requireContext())
        binding.viewPager.adapter = adapter
        // Equal to the page count (2), so both list pages stay alive and switching tabs does not
        // recreate them.
        binding.viewPager.offscreenPageLimit = adapter.count
        // Initial tab labels come from the adapter's getPageTitle; updateTabCounts overwrites them
        // later.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // Tied to viewLifecycleOwner so observers stop with the view and are not stacked when the
        // view is recreated.
        viewModel.scheduledCount.observe(this.viewLifecycleOwner, Observer { updateTabCounts() })
        viewModel.completedCount.observe(this.viewLifecycleOwner, Observer { updateTabCounts() })

        // handle any errors that come in
        viewModel.error.observe(this.viewLifecycleOwner) { error ->
            when {
                // Comparing with true also covers a null error, and a value with neither side set
                // shows nothing.
                error?.isFirst == true -> {
                    showServerErrorAlert(error.first!!, titleResId)
                }
                error?.isSecond == true -> {
                    showRequestException(error.second!!, titleResId, "Live Sales")
                }
            }
        }
        // reload live events whenever a refresh is requested
        viewModel.needsRefresh.observe(this.viewLifecycleOwner, Observer { needsRefresh ->
            if (needsRefresh) {
                // Reset before fetching so only a later true triggers another load, giving one
                // fetch per request.
                viewModel.needsRefresh.value = false
                requestLiveEvents()
            }
        })

        // Set after the observer is attached, so each newly created view triggers a first load.
        viewModel.needsRefresh.value = true

    }

    private fun updateTabCounts() {
        // Index 0 is scheduled and 1 is completed, matching the adapter's page order.
        binding.tabLayout.getTabAt(0)?.text = getString(R.string.tab_scheduled_count, viewModel.scheduledCount.value)
        binding.tabLayout.getTabAt(1)?.text = getString(R.string.tab_completed_count, viewModel.completedCount.value)
    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared before reloading, so one request causes only one reload.
        if (refreshOnResume) {
            refreshOnResume = false
            updateBusyState(true)
            requestLiveEvents()
        }
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    /**
     * Shows the busy state and fetches directly, without going through needsRefresh.
     */
    override fun refreshData(analyticScreen: AnalyticScreen, event: AnalyticEvent) {
        super.refreshData(analyticScreen, event)
        updateBusyState(true)
        requestLiveEvents()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
    }
    //endregion

    //region Request Response
    private fun requestLiveEvents() {
        viewModel.fetchMobileLiveEvents()
    }
    //endregion

    //region Tab Adapter
    inner class LiveTabAdapter(fragmentManager: FragmentManager, private val context: Context): FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Fixed at two pages, one for each LiveListingType.
         */
        override fun getCount(): Int = 2

        override fun getItem(position: Int): Fragment {
            return when (position) {
                // Each page gets the type's ordinal, and any position other than 0 gets Completed.
                0 -> LiveListFragment().apply { arguments = bundleOf("listingType" to LiveListingType.Scheduled.ordinal, "fragmentHasMenu" to false) }
                else -> LiveListFragment().apply { arguments = bundleOf("listingType" to LiveListingType.Completed.ordinal, "fragmentHasMenu" to false) }
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            return  when (position) {
                0 -> context.getString(R.string.tab_scheduled_count, viewModel.scheduledCount.value)
                1 -> context.getString(R.string.tab_completed_count, viewModel.completedCount.value)
                else -> context.getString(-2146893773) //TODO: how did we get here
            }

        }

    }
    //endregion

}
