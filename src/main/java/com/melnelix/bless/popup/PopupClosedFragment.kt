/*
 * Shows closed popups from the activity-shared PopupViewModel in a RecyclerView by swapping
 * between progress, message and list adapters. refreshData guards against overlapping loads with
 * inRequest, clears viewModel.closedPopups, checks the network and asks the view model for popups
 * with STATUS_CLOSED. The observer on popupsByStatusState appends the results, builds the list and
 * reports the count to the host. The host activity is cast both to PopupTabActivity and to
 * PopupClickListener, so it must be both.
 */
package com.melnelix.bless.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melnelix.bless.R
import com.melnelix.bless.databinding.FragmentPopUpsClosedBinding
import com.gallelor.controls.MessageAdapter
import com.gallelor.controls.ProgressAdapter
import com.gallelor.controls.isNetworkConnected
import com.gallelor.core.BaseFragment
import com.gallelor.datamodel.Popup
import com.gallelor.datamodel.UIState
import com.gallelor.services.showNoNetworkAlert
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class PopupClosedFragment:BaseFragment(), PopupClickListener {

    private var _binding: FragmentPopUpsClosedBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so closedPopups and popupsByStatusState are shared with other
     * fragments of the same activity.
     */
    private val viewModel:PopupViewModel by sharedViewModel()

    /**
     * True from the start of a load until a result, an error or the offline check ends it; while
     * true, refreshData does nothing.
     */
    private var inRequest = false
    private lateinit var recyclerAdapter: PopupClosedListAdapter
    private lateinit var messageAdapter: MessageAdapter
    private lateinit var progressAdapter: ProgressAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentPopUpsClosedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        messageAdapter = MessageAdapter(getString(com.melnelix.bless.R.string.pop_up_error_unable_to_load))
        progressAdapter = ProgressAdapter(getString(com.melnelix.bless.R.string.pop_up_progress))

        binding.swipeRefresh.setOnRefreshListener {
            refreshData()
        }

        // Cleared on each new view so that the first refresh is not blocked by a flag left from an
        // earlier view.
        inRequest = false
        refreshData()

        viewModel.popupsByStatusState.observe(viewLifecycleOwner) {

            if (it is UIState.Loading) {
                binding.recyclerView.adapter = progressAdapter
                inRequest = true
            }
            else if (it is UIState.Result) {
                // Results are appended to the shared list, which refreshData cleared before the
                // request, so an earlier load is not duplicated.
                it.data?.let { data ->
                    if (Timber.treeCount > 0) Timber.d("Closed count ${it.data!!.size}")
                    viewModel.closedPopups.addAll(data)
                }
                createTable()
            }
            else if (it is UIState.Error) {
                // Skipped when the fragment is not attached, since binding and the activity cast
                // would fail then.
                if (isAdded) {
                    binding.recyclerView.adapter = messageAdapter
                    binding.swipeRefresh.isRefreshing = false
                    inRequest = false
                    (activity as PopupTabActivity).onPopupCountChanged(PopupTabActivity.COUNT_CLOSE,0)
                    showServerErrorAlert(it.fullResponse!!, titleRes = R.string.pop_up_title)
                }
            }
            else if (it is UIState.InternalError) {
                if (isAdded) {
                    (activity as PopupTabActivity).onPopupCountChanged(PopupTabActivity.COUNT_CLOSE,0)
                    binding.recyclerView.adapter = messageAdapter
                    binding.swipeRefresh.isRefreshing = false
                    inRequest = false
                    showRequestException(it.exception, R.string.pop_up_title, "Closed pop-ups")
                }
            }
        }
    }

    fun refreshData() {
        if (!inRequest && isActivityValid()) {
            try {
                binding.recyclerView.adapter = progressAdapter
                inRequest = true
                // Emptied first because the observer appends rather than replaces.
                viewModel.closedPopups.clear()
                requestClosedPopups()
            }
            catch (e: Exception) {
                if (Timber.treeCount > 0) Timber.e("Error during refresh $e")
                e.printStackTrace()
            }
        }
    }

    /**
     * Ends the request, stops the swipe spinner and reports the list size to the host before
     * choosing an adapter.
     */
    private fun createTable() {
        inRequest = false
        binding.swipeRefresh.isRefreshing = false
        (activity as PopupTabActivity).onPopupCountChanged(PopupTabActivity.COUNT_CLOSE,viewModel.closedPopups.count())
        // An empty result shows a no-closed message instead of an empty list.
        if (viewModel.closedPopups.isEmpty()) {
            binding.recyclerView.adapter = MessageAdapter(getString(com.melnelix.bless.R.string.pop_up_message_no_closed))
        }
        else {
            // The adapter gets the view model's list itself, with this fragment handling row taps.
            recyclerAdapter = PopupClosedListAdapter(viewModel.closedPopups, this)
            binding.recyclerView.adapter = recyclerAdapter
        }

    }

    override fun onPopupClicked(popup: Popup) {
        (activity as PopupClickListener).onPopupClicked(popup)
    }

    private fun requestClosedPopups() {
        // When offline, an alert is shown and the request ends at once without reaching the view
        // model.
        if (activity != null && !isNetworkConnected(requireActivity(), false)) {
            if (activity != null) {
                showNoNetworkAlert(requireActivity())
            }
            binding.recyclerView.adapter = messageAdapter
            binding.swipeRefresh.isRefreshing = false
            inRequest = false
            return
        }
        viewModel.popupsByStatusAsync(STATUS_CLOSED)
    }

    companion object {
        const val STATUS_CLOSED = 2
    }

}
