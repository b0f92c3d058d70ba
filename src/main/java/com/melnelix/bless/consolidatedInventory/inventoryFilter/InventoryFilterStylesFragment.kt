/*
 * Lets the user pick one inventory style from the list held by the activity-scoped
 * ConsolidatedInventoryViewModel, then returns to the previous screen. When the view is created,
 * the styles are read once from the view model. If there are styles, they are shown with a search
 * box that drives the adapter's filter; if there are none, a message is shown instead. A tapped
 * row, or null for the default row, is written to the shared view model before the back stack is
 * popped, so the choice is kept where other fragments on the same activity can read it.
 */
package com.melnelix.bless.consolidatedInventory.inventoryFilter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController

import com.melnelix.bless.R
import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryViewModel
import com.melnelix.bless.databinding.FragmentInventoryFilterStylesBinding
import com.gallelor.controls.MessageAdapter
import com.gallelor.core.NewBaseFragment
import com.gallelor.datamodel.consolidatedInventory.InventoryFilterItem
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class InventoryFilterStylesFragment : NewBaseFragment() {

    /**
     * Scoping to the activity gives this fragment the same view model instance as any other
     * fragment that scopes to that activity, and that is how the selection travels back.
     */
    private val viewModel: ConsolidatedInventoryViewModel by lazy {
        getSharedViewModel(from = { activity as ViewModelStoreOwner })
    }
    private lateinit var filterStylesAdapter: InventoryFilterStylesAdapter
    private var _binding: FragmentInventoryFilterStylesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticScreen = AnalyticScreen.InventoryFilterStyle
        setTitleResId(R.string.inventory_title)
        // The view event is sent once each time the fragment is created, not each time its view is
        // recreated.
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
    }

    override fun onCreateView(
        inflater: LayoutInflater, containers: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInventoryFilterStylesBinding.inflate(inflater, containers, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showInventoryFilterStyles(viewModel.getStyles())
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menu.findItem(R.id.helpAction)?.isVisible = false
    }

    private fun showInventoryFilterStyles(filterStylesList: List<InventoryFilterItem>?) {
        createInventoryAdapter(filterStylesList ?: listOf())
    }

    private fun createInventoryAdapter(filterList : List<InventoryFilterItem>) {
        // With no styles, the search listener is never attached, so typing in the search box does
        // nothing.
        if (filterList.isEmpty()) {
            //Use generic message adapter to show text when recyclerview is empty
            binding.recyclerView.adapter = MessageAdapter(getString(R.string.inventory_no_styles))
        } else {
            filterStylesAdapter = InventoryFilterStylesAdapter(filterList) {
                styleSelected(it)
            }

            binding.recyclerView.adapter = filterStylesAdapter

            binding.searchInputText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Each edit starts a new filter pass with the whole current text, not just the
                    // changed characters.
                    filterStylesAdapter.filter.filter(s)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
    }

    private fun styleSelected(item: InventoryFilterItem?) {
        // The selection is stored before popping, so it is already in the view model when the
        // previous screen comes back.
        viewModel.selectStyle(item)
        findNavController().popBackStack()
    }

}
