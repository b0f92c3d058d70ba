/*
 * Shows one list of live sale events, either scheduled or completed, chosen by an integer fragment
 * argument, with data coming from a view model shared with the host activity. The RecyclerView
 * switches between three adapters: a loading adapter while the view model refreshes, a message
 * adapter when the chosen list is empty or an error is reported, and the event adapter otherwise.
 * Tapping an event opens a dialog to join as retailer or assistant, and swipes, context menu
 * choices and pull to refresh are passed on to the view model.
 */
package com.melnelix.livesales

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.google.android.material.snackbar.Snackbar
import com.melnelix.livesales.databinding.FragmentLiveListingsBinding
import com.melnelix.livesales.recyclerview.SwipeHelperCallback
import com.melnelix.livesales.recyclerview.SwipeListener
import com.gallelor.controls.MessageAdapter
import com.gallelor.controls.ProgressAdapter
import com.gallelor.core.NewBaseFragment
import com.gallelor.datamodel.LiveEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.ClipboardService
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

@Suppress("PrivatePropertyName")
class LiveListFragment : NewBaseFragment(), SwipeListener {
    private var _binding: FragmentLiveListingsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it is only used from view
     * callbacks and observers tied to viewLifecycleOwner.
     */
    private val binding get() = _binding!!
    private lateinit var listEventAdapter: LiveListAdapter
    private lateinit var progressAdapter: ProgressAdapter
    private lateinit var messageAdapter: MessageAdapter
    private val eventViewModel by sharedViewModel<LiveEventViewModel>()
    /**
     * Stays Scheduled when the argument is missing or holds an unknown value.
     */
    private var listType = LiveListingType.Scheduled
    private val clipboardService by inject<ClipboardService>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticScreen = AnalyticScreen.LiveEvents
        titleResId = R.string.live_listing_title
        helpScreen = "live_listings"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLiveListingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateTitle(titleResId)
        // Starts with no events; the list observer below fills it through replaceEvents.
        listEventAdapter =
            LiveListAdapter(
                requireContext(),
                listOf(),
                callback = this::onLiveListAction
            )
        progressAdapter = ProgressAdapter(getString(R.string.loading))
        registerForContextMenu(binding.recyclerView)
        // The loading adapter is shown first, until the list observer or an error swaps it out.
        binding.recyclerView.adapter = progressAdapter

        ItemTouchHelper(SwipeHelperCallback(requireContext(), this)).apply {
            attachToRecyclerView(binding.recyclerView)
        }
        // The argument is compared with enum ordinals, so a value equal to Completed.ordinal
        // selects Completed. A bundle without the key yields getInt's default of 0, which matches
        // whichever type has ordinal 0.
        arguments?.let {
            when {
                it.getInt(LISTING_TYPE) == LiveListingType.Scheduled.ordinal -> {
                    listType = LiveListingType.Scheduled
                }
                it.getInt(LISTING_TYPE) == LiveListingType.Completed.ordinal -> {
                    listType = LiveListingType.Completed
                }
                // This branch only logs; when no Timber tree is planted the when matches nothing
                // and listType keeps its default.
                Timber.treeCount != 0 -> {
                    Timber.e("(Error) Listing type not assigned a known value")
                }
            }
        } ?: run {
            if (Timber.treeCount != 0) Timber.e("(Error) Listing type not passed into fragment")
        }

        // Built after listType is settled so the empty message matches the list being shown.
        messageAdapter = MessageAdapter(when (listType) {
            LiveListingType.Scheduled -> getString(R.string.no_scheduled_events)
            else -> getString(R.string.no_completed_events)
        })
        // True brings back the loading adapter. False only stops the swipe spinner and leaves the
        // adapter choice to the list observer.
        eventViewModel.isRefreshing.observe(viewLifecycleOwner, {
            if (Timber.treeCount != 0) Timber.d("(LiveData) Live List Fragment isRefreshing -> $it")
            if (it) {
                binding.recyclerView.adapter = progressAdapter
            } else {
                binding.swipeRefresh.isRefreshing = false
            }
        })

        (if (listType == LiveListingType.Scheduled) eventViewModel.pendingEvents else eventViewModel.historicalEvents).observe(
            viewLifecycleOwner,
            {
                // An empty list shows the matching "no events" message instead of a blank list.
                if (it.isEmpty()) {
                    binding.recyclerView.adapter = messageAdapter
                } else {
                    // Events are loaded into the adapter before it is attached, so it is never
                    // shown with stale rows.
                    listEventAdapter.replaceEvents(it)
                    binding.recyclerView.adapter = listEventAdapter
                }
            })

        eventViewModel.isInError.observe(viewLifecycleOwner, { isError ->
            if (Timber.treeCount != 0) Timber.d("(LiveData) Live List Fragment isError -> $isError")
            // False is ignored; the next list emission restores the normal adapter.
            if (isError) {
                createErrorTable()
            }
        })

        binding.swipeRefresh.setOnRefreshListener {
            if (Timber.treeCount != 0) Timber.d("(LiveData) Sending pull to refresh value change")
            // The reload itself is left to the view model; the spinner stops when isRefreshing
            // turns false or an error is shown.
            eventViewModel.needsRefresh.value = true
        }
    }

    /**
     * The action is only logged; every action opens the same join dialog.
     */
    private fun onLiveListAction(action: LiveListAdapter.LiveListAction, liveEvent: LiveEvent) {
        if (Timber.treeCount != 0) Timber.d("(LiveList) Got action $action for ${liveEvent.summary}")
        try {
            val dialog = MaterialDialog(requireContext()).title(
                text = getString(
                    R.string.live_listing_join_dialog_title,
                    liveEvent.summary
                )
            )
            dialog.listItems(
                R.array.live_listing_join_for,
                selection = { _, position, _ ->
                    when (position) {
                        // Positions follow the order of the live_listing_join_for array. Any
                        // position from 2 upward only dismisses the dialog.
                        0 -> {
                            joinAsRetailer(liveEvent)
                        }
                        1 -> {
                            joinAsAssistant(liveEvent)
                        }
                        else -> {
                            dialog.dismiss()
                        }
                    }
                })

            // Any exception while building or showing the dialog, for example from requireContext
            // after detaching, is swallowed.
            dialog.show()
        } catch (_: Exception) {
            // errors while showing the dialog are ignored
        }
    }

    override fun onItemSwipeRight(position: Int) {
        // The list flag tells the view model which of its two lists the swiped position belongs
        // to.
        eventViewModel.handleDismiss(position, listType == LiveListingType.Scheduled)
    }

    private fun joinAsRetailer(liveEvent: LiveEvent) {
        if (Timber.treeCount != 0) {
            Timber.d("Join as retailer")
        }
        eventViewModel.joinAsRetailer(liveEvent)
    }

    private fun joinAsAssistant(liveEvent: LiveEvent) {
        if (Timber.treeCount != 0) {
            Timber.d("Join as assistant")
        }
        eventViewModel.joinAsAssistant(liveEvent)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        //see if the menu item relates to us or to someone else
        if (item.groupId != listEventAdapter.ID) {
            return false
        }

        return when (item.itemId) {
            R.id.copy_share_url -> {
                val selectedEvent = listEventAdapter.selectedEvent
                if (selectedEvent != null) {
                    // The link is storeUrl followed by /live/ and the event id, so id 42 gives
                    // storeUrl + "/live/42".
                    clipboardService.copy(storeInfo.storeUrl + "/live/${selectedEvent.id}")
                    Snackbar.make(requireView(), R.string.link_copied, Snackbar.LENGTH_SHORT).show()
                }
                // The item counts as handled even when no event is selected.
                true
            }
            R.id.goto_chat_logs -> {
                listEventAdapter.selectedEvent?.let {
                    eventViewModel.goToChatLogs(it)
                }
                true
            }
            else -> super.onContextItemSelected(item)
        }
    }

    override fun onDestroyView() {
        // The adapter is detached while the binding is still valid; _binding is cleared only after
        // super so nothing reads a dead view.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        _binding = null
    }

    private fun createErrorTable() {
        // Skipped when isActivityValid is false. Failures while swapping the adapter are logged
        // and do not propagate.
        if (isActivityValid()) {
            try {
                binding.swipeRefresh.isRefreshing = false
                binding.recyclerView.adapter =
                    MessageAdapter(message = getString(R.string.refresh_data_error))
            } catch (error: Exception) {
                if (Timber.treeCount != 0) {
                    Timber.e("Unable to create error table $error")
                }
                error.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Bundle key whose integer value is a LiveListingType ordinal.
         */
        const val LISTING_TYPE = "listingType"
    }
}
