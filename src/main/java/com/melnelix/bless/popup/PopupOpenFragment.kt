/*
 * Shows the store's open pop-ups in a list and loads them page by page through the shared view
 * model. refreshData empties viewModel.openPopups, resets the page to 1 and asks for the first
 * page. The openPopupsState observer appends each page and requests the next one while pages come
 * back full. It then sorts the list and builds the table, whose adapter reads the view model's
 * list directly. The inRequest flag spans that whole chain and blocks overlapping refreshes until
 * createTable, an error or a missing network clears it.
 */
package com.melnelix.bless.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.melnelix.bless.R
import com.melnelix.bless.databinding.FragmentPopUpsOpenBinding
import com.gallelor.controls.MessageAdapter
import com.gallelor.controls.ProgressAdapter
import com.gallelor.controls.isNetworkConnected
import com.gallelor.controls.viewsVisibility
import com.gallelor.core.BaseFragment
import com.gallelor.datamodel.Popup
import com.gallelor.datamodel.UIState
import com.gallelor.services.showNoNetworkAlert
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class PopupOpenFragment : BaseFragment(), PopupClickListener {
    private val viewModel: PopupViewModel by sharedViewModel()
    private lateinit var messageAdapter: MessageAdapter
    private lateinit var progressAdapter: ProgressAdapter
    private lateinit var recyclerAdapter: PopupOpenListAdapter

    /**
     * Set from the start of a refresh until the paged load ends, so swipes or repeated refreshData
     * calls during paging start nothing new.
     */
    private var inRequest = false
    /**
     * Next page to ask for: reset to 1 on refresh and raised once per full page.
     */
    private var openPopUpRequestPage = 1
    /**
     * Page size, which also decides when paging stops: pages of 40, 40 and 7 items give three
     * requests and 87 rows.
     */
    private var limit = 40

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPopUpsOpenBinding.inflate(inflater, container, false)
        val root: ConstraintLayout = binding.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewsVisibility(View.GONE, binding.helpText, binding.helpIcon)
        messageAdapter = MessageAdapter(getString(R.string.pop_up_error_unable_to_load))
        progressAdapter = ProgressAdapter(getString(R.string.pop_up_progress))

        // With a read-only store the FAB is hidden, and createTable copies its visibility to the
        // help views, so the empty-state prompt stays hidden as well.
        if (storeInfo.isStoreReadOnly) {
            binding.addPopUpFab.visibility = View.GONE
        } else {
            binding.helpIcon.setOnClickListener {
                // Each create entry casts the host to PopupTabActivity, so this fragment only
                // works inside that activity.
                codeThrottle.throttle {
                    (activity as PopupTabActivity).createPopUp()
                }
            }

            binding.helpText.setOnClickListener {
                codeThrottle.throttle {
                    (activity as PopupTabActivity).createPopUp()
                }
            }

            binding.addPopUpFab.setOnClickListener {
                codeThrottle.throttle {
                    (activity as PopupTabActivity).createPopUp()
                }
            }
        }

        binding.swipeRefresh.setOnRefreshListener {
            refreshData()
        }

        // Fields outlive the view, so a flag left set by a load that never finished would
        // otherwise block this first load.
        inRequest = false
        refreshData()

        viewModel.openPopupsState.observe(viewLifecycleOwner) {
            if (it is UIState.Loading) {
                inRequest = true
                binding.recyclerView.adapter = progressAdapter
            } else if (it is UIState.Result) {
                it.data?.let { result ->
                    val list = viewModel.openPopups
                    // refreshData cleared the list first, so it holds pages 1..n in request order.
                    list.addAll(result)
                    if (result.isNotEmpty() && result.size >= limit) {
                        openPopUpRequestPage++
                        requestOpenPopups(openPopUpRequestPage)
                    } else {
                        if (list.size > 1) {
                            // Album sales are shown first
                            list.sortByDescending { list -> list.isAlbumSale }
                        }

                        // Skips building the log string when no tree is planted.
                        if (Timber.treeCount != 0) {
                            Timber.d("Open pop-up count ${viewModel.openPopups.size}")
                        }

                        createTable()
                    }
                }
            } else if (it is UIState.Error) {
                // A server error empties the list before redrawing, while an internal error below
                // redraws with whatever pages had already arrived.
                inRequest = false
                // Alerts and redraws need the fragment attached, so results arriving after detach
                // are dropped.
                if (isAdded) {
                    showServerErrorAlert(it.fullResponse!!, R.string.pop_up_title)
                    viewModel.openPopups.clear()
                    createTable()
                }
            } else if (it is UIState.InternalError) {
                inRequest = false
                if (isAdded) {
                    binding.swipeRefresh.isRefreshing = false
                    showRequestException(it.exception, R.string.pop_up_title, "Open pop-ups")
                    createTable()
                }
            }
        }
    }

    fun refreshData() {
        if (!inRequest && isActivityValid()) {
            inRequest = true

            try {
                binding.recyclerView.adapter = progressAdapter
                viewModel.openPopups.clear()
                openPopUpRequestPage = 1
                requestOpenPopups()
            } catch (_: Exception) { }
        }
    }

    private fun createTable() {
        inRequest = false

        binding.swipeRefresh.isRefreshing = false
        // A new adapter is built each time because it fixes its rows when constructed.
        recyclerAdapter = PopupOpenListAdapter(viewModel.openPopups, this)
        binding.recyclerView.adapter = recyclerAdapter

        (activity as PopupTabActivity).onPopupCountChanged(PopupTabActivity.COUNT_OPEN, viewModel.openPopups.size)

        // Empty list: the help icon and text follow the FAB, showing only where adding is allowed.
        if (viewModel.openPopups.isEmpty()) {
            binding.helpIcon.visibility = binding.addPopUpFab.visibility
            binding.helpText.visibility = binding.addPopUpFab.visibility
        } else {
            viewsVisibility(View.GONE, binding.helpIcon, binding.helpText)
        }
    }

    override fun onPopupClicked(popup: Popup) {
        (activity as PopupClickListener).onPopupClicked(popup)
    }

    private fun requestOpenPopups(pageNo: Int = 1) {
        // Without a network no request is sent, so the observer will not fire. The flags are
        // cleared here, and the message adapter replaces the progress view.
        if ((activity != null) && !isNetworkConnected(activity!!, false)) {
            binding.recyclerView.adapter = messageAdapter
            inRequest = false
            binding.swipeRefresh.isRefreshing = false
            if (activity != null)
                showNoNetworkAlert(activity!!)
            return
        }

        // The result comes back through openPopupsState, which drives the next page or the final
        // table.
        viewModel.openPopupsAsync(pageNo, limit)
    }

    // This property is only valid between onCreateView and
    // onDestroyView.
    private var _binding: FragmentPopUpsOpenBinding? = null
}
