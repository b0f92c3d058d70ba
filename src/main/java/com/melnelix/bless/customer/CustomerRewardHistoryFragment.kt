/*
 * Shows one customer's loyalty reward history in a RecyclerView and lets the user edit the
 * customer's points and rewards. When the view is created, a progress adapter is shown, the
 * activity-scoped CustomerViewModel is asked to load the history, and two LiveData states are
 * observed: the history load and the loyalty update. Loading states swap in the progress adapter,
 * results build or refresh CustomerRewardsAdapter, and errors put back the last rewards adapter
 * and show an alert. An edit goes from the adapter's edit click to RewardEditDialog, then back
 * through onRewardsChanged into updateCustomerLoyaltyAsync, whose result is posted on the bus as
 * CustomerUpdatedEvent.
 */
package com.melnelix.bless.customer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.melnelix.bless.R
import com.melnelix.bless.databinding.FragmentCustomerRewardHistoryBinding
import com.gallelor.controls.ProgressAdapter
import com.gallelor.core.NewBaseFragment
import com.gallelor.datamodel.LoyaltyUpdate
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.CacheDatabase
import com.gallelor.services.CustomerUpdatedEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class CustomerRewardHistoryFragment : NewBaseFragment(),
    RewardHistoryEditClickListener,
    RewardsChangedListener {

    private var _binding: FragmentCustomerRewardHistoryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * through the !! assertion.
     */
    private val binding get() = _binding!!

    val database by inject<CacheDatabase>()
    /**
     * Koin's sharedViewModel scopes this to the hosting activity, so customer and customerId are
     * whatever the activity's other screens last set.
     */
    private val viewModel by sharedViewModel<CustomerViewModel>()

    /**
     * Stays null until the first history result arrives; the error branches reattach it as-is, so
     * before any result they leave the RecyclerView with no adapter.
     */
    private var customerRewardsAdapter: CustomerRewardsAdapter? = null
    private lateinit var progressAdapter: ProgressAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticScreen = AnalyticScreen.CustomerRewards
        titleResId = R.string.customer_rewards_title
        helpScreen = "customer_rewards"
        // Sent once per fragment creation, not on each view recreation.
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCustomerRewardHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressText = getString(R.string.customer_rewards_progress)
        progressAdapter = ProgressAdapter(progressText)
        binding.recyclerView.adapter = progressAdapter
        // Runs on every view creation, so returning to this fragment from the back stack reloads
        // the history.
        viewModel.customerRewardHistoryAsync(viewModel.customerId)
        viewModel.customerRewardHistoryState.observe(viewLifecycleOwner) {
            when (it) {
                is UIState.Loading -> {
                    binding.recyclerView.adapter = progressAdapter
                }
                is UIState.Result -> if (it.data != null) {
                    if (Timber.treeCount != 0) Timber.d("Rewards count ${it.data!!.size}")

                    // The list is reversed before display, so [a, b, c] shows as c, b, a. The
                    // hosting activity must implement RewardHistoryClickListener or the cast
                    // throws, and viewModel.customer must already be set.
                    customerRewardsAdapter =
                        CustomerRewardsAdapter(
                            requireContext(),
                            viewModel.customer!!,
                            it.data!!.reversed(),
                            activity as RewardHistoryClickListener,
                            this@CustomerRewardHistoryFragment
                        )
                    binding.recyclerView.adapter = customerRewardsAdapter
                }
                is UIState.Error -> {
                    binding.recyclerView.adapter = customerRewardsAdapter
                    // Assumes an Error state always carries fullResponse; a null value throws
                    // here.
                    showServerErrorAlert(it.fullResponse!!, R.string.customer_details_title)
                }
                is UIState.InternalError -> {
                    binding.recyclerView.adapter = customerRewardsAdapter
                    showRequestException(
                        it.exception,
                        R.string.customer_details_title,
                        "Request Rewards -> Customer Id: ${viewModel.customerId}"
                    )
                }
            }
        }

        viewModel.updateCustomerLoyaltyState.observe(viewLifecycleOwner) {
            when (it) {
                is UIState.Loading -> {
                    binding.recyclerView.adapter = progressAdapter
                }
                is UIState.Result -> {
                    // The refresh needs both the updated customer and an existing adapter; the
                    // event lets other bus subscribers pick up the new customer.
                    if (it.data != null && customerRewardsAdapter != null) {
                        customerRewardsAdapter!!.customer = it.data!!
                        customerRewardsAdapter!!.notifyDataSetChanged()
                        binding.recyclerView.adapter = customerRewardsAdapter
                        bus.post(CustomerUpdatedEvent(it.data!!))
                    }
                    // Runs even when the refresh above was skipped, so the progress adapter shown
                    // during Loading is always replaced.
                    binding.recyclerView.adapter = customerRewardsAdapter
                }
                is UIState.Error -> {
                    showServerErrorAlert(it.fullResponse!!, R.string.customer_details_title)
                    binding.recyclerView.adapter = customerRewardsAdapter
                }
                is UIState.InternalError -> {
                    binding.recyclerView.adapter = customerRewardsAdapter
                    showRequestException(
                        it.exception,
                        R.string.customer_details_title,
                        "Loyalty update -> Customer Id: ${viewModel.customerId}"
                    )
                }
            }
        }
    }

    override fun onRewardEditClicked() {
        if (isActivityValid()) {
            try {
                val dialog = RewardEditDialog()
                // Any null customer or customerRewards throws here; the catch below reports it to
                // analytics instead of crashing.
                dialog.arguments = bundleOf(
                    "rewards" to viewModel.customer!!.customerRewards!!.rewards,
                    "points" to viewModel.customer!!.customerRewards!!.points,
                    "goal" to viewModel.customer!!.customerRewards!!.pointGoal
                )
                // The dialog reports its result to onRewardsChanged on this fragment.
                dialog.rewardsChangedListener = this
                dialog.show(childFragmentManager, "rewards")
            } catch (e: Exception) {
                analytics.sendEvent(
                    AnalyticEvent.Exception,
                    AnalyticValue(AnalyticKey.Error, "Unable to show reward dialog: ${e.message}")
                )
            }
        }
    }

    override fun onRewardsChanged(newPoints: Int, newRewards: Int, note: String) {
        if (Timber.treeCount != 0) Timber.d("Rewards have been updated to $newPoints points and $newRewards rewards - $note")
        // Uses the view model's customerId at the moment the dialog reports, not when it was
        // opened.
        updateLoyalty(viewModel.customerId, newPoints, newRewards, note)
    }

    private fun updateLoyalty(customerId: Int, newPoints: Int, newRewards: Int, note: String) {
        // LoyaltyUpdate takes rewards before points, the reverse of this method's order: newPoints
        // 40 and newRewards 2 become LoyaltyUpdate(2, 40, note).
        val loyalty = LoyaltyUpdate(newRewards, newPoints, note)
        viewModel.updateCustomerLoyaltyAsync(customerId, loyalty)
    }
}
