/*
 * Lets the user set quantities for zero-quantity listings of a product pattern and submit them.
 * The listings and the pattern id come in through the fragment arguments, and the listings are
 * loaded into the adapter. Quantity edits are written back into the adapter's items. Saving sends
 * every item with a positive quantity to the activity-scoped view model. The fragment then reacts
 * to the view model's addListingsState: it shows a loader, and on success marks other screens for
 * refresh, shows a snackbar and pops back. On failure it shows an error and restores the content.
 */
package com.melnelix.bless.consolidatedInventory.productDetails.addListing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import com.melnelix.bless.R
import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryActivity
import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryViewModel
import com.melnelix.bless.databinding.FragmentProductDetailsAddSizesBinding
import com.gallelor.core.NewBaseFragment
import com.gallelor.datamodel.UIState
import com.gallelor.datamodel.consolidatedInventory.ListingDetailsQuantityZero
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ProductDetailsAddListingsFragment : NewBaseFragment() {

    private var _binding: FragmentProductDetailsAddSizesBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the hosting activity, so the refresh flags set here are visible to other fragments
     * of that activity.
     */
    private val viewModel: ConsolidatedInventoryViewModel by sharedViewModel()

    private lateinit var addListingsAdapter: ProductDetailsAddListingsAdapter
    /**
     * Recomputed on every access from the adapter's current items. For example, quantities 0, 2
     * and 1 yield two listings.
     */
    private val addedListings get() = (addListingsAdapter.getItems().filter { it.quantity > 0 })

    /**
     * Stays null when the argument is absent, in which case no save menu is inflated.
     */
    private var listingsToAddList: List<ListingDetailsQuantityZero>? = null
    private var listingPatternId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticScreen.InventoryProductDetailsAddSizes.let {
            analyticScreen = it
            titleResId = R.string.inventory_product_details_add_sizes_title
            analytics.sendEvent(AnalyticEvent.View, AnalyticValue(it))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProductDetailsAddSizesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listingsToAddList = requireArguments().getParcelableArrayList<ListingDetailsQuantityZero>(PARAM_LISTINGS_TO_ADD)
        // getInt yields 0 when the key is missing, so this is never null after this point.
        listingPatternId = requireArguments().getInt(PARAM_LISTINGS_PATTERN_ID)
        createAdapter()
        createObservers()

        // Falls back to an empty list so the adapter and menu still initialise without the
        // argument.
        updateListings(listingsToAddList?.toList() ?: listOf())
    }

    private fun createObservers() {
        // Bound to the view lifecycle so callbacks stop once onDestroyView clears the binding.
        viewModel.addListingsState.observe(viewLifecycleOwner) { result ->
            when (result) {
                is UIState.Loading -> showLoading(true)
                is UIState.Result -> {
                    // The flags are set before popping so the screens returned to know to reload.
                    viewModel.apply {
                        setShouldRefreshProductDetailsState(true)
                        setShouldRefreshInventoryListState(true)
                    }
                    val activity = requireActivity() as ConsolidatedInventoryActivity
                    activity.showSnackBar(getString(R.string.sizes_added_success))
                    NavHostFragment.findNavController(this).popBackStack()
                }
                is UIState.Error -> {
                    showServerErrorAlert(
                        result.fullResponse!!,
                        R.string.inventory_add_sizes_error
                    )
                    showLoading(false)
                }
                is UIState.InternalError -> {
                    showRequestException(
                        result.exception,
                        R.string.inventory_add_sizes_error,
                        getString(R.string.inventory_add_sizes_log_name)
                    )
                    showLoading(false)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Called again after invalidateOptionsMenu in updateListings, once the list has been
        // loaded.
        if (listingsToAddList != null) {
            menuInflater.inflate(R.menu.save_fragment, menu)
            menu.findItem(R.id.helpAction)?.isVisible = false
            updateMenuIcons(menu)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.saveAction) {
            codeThrottle.throttle { saveAddListingChanges() }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun saveAddListingChanges() {
        listingPatternId?.let{
            // With nothing added, this leaves without a request. Otherwise the outcome arrives
            // through the addListingsState observer.
            if(addedListings.isEmpty()) {
                NavHostFragment.findNavController(this).popBackStack()
            } else {
                viewModel.addListingsAsync(it, addedListings)
            }
        }
    }

    private fun updateListings(listings: List<ListingDetailsQuantityZero>) {
        // Invalidating the menu makes onCreateOptionsMenu run again for the new list.
        addListingsAdapter.updateListing(listings)
        (requireActivity() as ConsolidatedInventoryActivity).invalidateOptionsMenu()
    }

    private fun createAdapter() {
        // The callback stores each edited quantity in the adapter's items, which is what
        // addedListings later filters.
        addListingsAdapter = ProductDetailsAddListingsAdapter({position, quantity ->
           addListingsAdapter.updateListingQuantity(position, quantity)
        })

        binding.sizesRecyclerView.adapter = addListingsAdapter
    }

    private fun showLoading(isLoading: Boolean) {
        // Content and progress bar are shown exclusively of each other.
        binding.contentLayout.isVisible = isLoading.not()
        binding.progressBar.isVisible = isLoading
    }

    companion object {
        /**
         * Keys the caller must use when building the arguments for this fragment.
         */
        const val PARAM_LISTINGS_TO_ADD = "listingsToAdd"
        const val PARAM_LISTINGS_PATTERN_ID = "listingsPatternId"
    }
}
