/*
 * Shows the inventory filter screen and keeps the user's filter choices in the shared view model.
 * When its view is created it asks the view model to load the filter options, then draws types,
 * sizes and other options as checkable chips and shows the chosen style in a selector that opens a
 * separate style screen. Each chip toggle replaces the matching selection list in the view model
 * at once, so choices survive rebuilding the chips and the trip to the style screen. The filter
 * button joins all choices into selectedFilter and goes back. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.melnelix.bless.consolidatedInventory.inventoryFilter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.google.android.material.chip.Chip
import com.melnelix.bless.R
import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryViewModel
import com.melnelix.bless.databinding.FragmentInventoryFilterBinding
import com.gallelor.core.NewBaseFragment
import com.gallelor.datamodel.UIState
import com.gallelor.datamodel.consolidatedInventory.InventoryFilterItem
import com.gallelor.datamodel.consolidatedInventory.InventoryFilterResponse
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class InventoryFilterFragment : NewBaseFragment() {

    private var _binding: FragmentInventoryFilterBinding? = null
    /**
     * Throws if used outside the view's lifetime, so it may only be read while _binding is set.
     */
    private val binding get() = _binding!!
    /**
     * The Koin sharedViewModel is scoped to the activity, so this screen shares selections with
     * the other screens of that activity.
     */
    private val viewModel by sharedViewModel<ConsolidatedInventoryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before sendEvent because the event value is built from analyticScreen.
        analyticScreen = AnalyticScreen.InventoryFilter
        setTitleResId(R.string.inventory_filter_title)
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInventoryFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // The safe call makes this do nothing when the menu has no help item.
        menu.findItem(R.id.helpAction)?.isVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the load starts, so every state the load posts reaches
        // this view.
        setupObservers()
        // Runs on each view creation, including after coming back from the style screen, so
        // options are reloaded and chips are rebuilt from the stored selections.
        viewModel.getInventoryFilterAsync()
        binding.filterButton.setOnClickListener {
            // toMutableList copies the list, so selectedTypes itself is not changed. The order is
            // types, then the style if one is set, then sizes, then other. For example, types [A],
            // style S, no sizes and other [O] give [A, S, O].
            val list = viewModel.selectedTypes.toMutableList()
            viewModel.selectedStyle?.let { list.add(it) }
            list.addAll(viewModel.selectedSizes)
            list.addAll(viewModel.selectedOther)
            viewModel.selectedFilter = list
            findNavController().popBackStack()
        }

        binding.clearButton.setOnClickListener {
            viewModel.clearAllFilters()
        }
    }

    private fun setupObservers() {
        // Tied to viewLifecycleOwner so updates stop once the view is destroyed and the binding is
        // null.
        viewModel.inventoryFilterState.observe(viewLifecycleOwner) {
            when(it) {
                is UIState.Loading -> {
                    showLoading(true)
                }
                is UIState.Result -> {
                    showInventoryFilter(it.data)
                }
                is UIState.Error -> {
                    showLoading(false)
                    showServerErrorAlert(it.fullResponse!!, R.string.inventory_filter_error)
                }
                is UIState.InternalError -> {
                    showLoading(false)
                    showRequestException(it.exception, R.string.inventory_filter_error, getString(R.string.inventory_filter_log_name))
                }
            }
        }
    }

    private fun showInventoryFilter(filterList: InventoryFilterResponse?) {
        // The groups are emptied first so a repeated result does not duplicate the chips.
        binding.typeGroup.removeAllViews()
        binding.sizeGroup.removeAllViews()
        binding.otherGroup.removeAllViews()

        // A null response leaves all groups empty and the style selector unchanged, but still
        // hides the loading state.
        filterList?.let {
            setupTypeFilter(it.types)
            setupStyleFilter()
            setupSizesFilter(it.sizes)
            setupOtherFilter(it.other)
        }

        showLoading(false)
    }

    private fun setupOtherFilter(other: List<InventoryFilterItem>) {
        other.forEach { item ->

            val chip = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE).let {
                // typeGroup only supplies layout parameters here. With attachToRoot false, the
                // chip is added to otherGroup below.
                val chip = (it as LayoutInflater).inflate(R.layout.inventory_chip, binding.typeGroup as ViewGroup, false) as Chip
                chip.text = item.name
                chip.isClickable = true
                chip.isCheckable = true
                // Selection is matched by id, not by object equality, so a freshly loaded item
                // still shows as checked.
                chip.isChecked = viewModel.selectedOther.any { item.id == it.id }
                chip.isCheckedIconVisible = viewModel.selectedOther.any { item.id == it.id }

                // The listener is attached after isChecked is set, so restoring the saved state
                // does not add the item a second time.
                chip.setOnCheckedChangeListener { buttonView, isChecked ->
                    viewModel.selectedOther = if (isChecked) {
                        chip.isCheckedIconVisible = true
                        viewModel.selectedOther.toMutableList().apply { add(item) }
                    } else {
                        chip.isCheckedIconVisible = false
                        // Removes every entry with this id, so duplicates are cleared too.
                        viewModel.selectedOther.filter { it.id != item.id }
                    }
                }

                chip
            }
            binding.otherGroup.addView(chip)
        }
    }

    private fun setupSizesFilter(sizes: List<InventoryFilterItem>) {
        sizes.forEach { item ->

            val chip = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE).let {
                val chip = (it as LayoutInflater).inflate(R.layout.inventory_chip, binding.typeGroup as ViewGroup, false) as Chip
                chip.text = item.name
                chip.isClickable = true
                chip.isCheckable = true
                // Same id-based restore as for other options, applied to selectedSizes.
                chip.isChecked = viewModel.selectedSizes.any { item.id == it.id }
                chip.isCheckedIconVisible = viewModel.selectedSizes.any { item.id == it.id }

                // Attached after the initial check state for the same reason as the other chips.
                chip.setOnCheckedChangeListener { buttonView, isChecked ->
                    viewModel.selectedSizes = if (isChecked) {
                        chip.isCheckedIconVisible = true
                        viewModel.selectedSizes.toMutableList().apply { add(item) }
                    } else {
                        chip.isCheckedIconVisible = false
                        viewModel.selectedSizes.filter { it.id != item.id }
                    }
                }

                chip
            }
            binding.sizeGroup.addView(chip)

        }
    }

    private fun setupStyleFilter() {
        // Falls back to the default label when no style is selected.
        binding.styleSelector.text = viewModel.selectedStyle?.name ?: getString(R.string.inventory_filter_default_styles)

        binding.styleSelector.setOnClickListener {
            openFilterStyles()
        }

    }

    private fun openFilterStyles() {
        // On return, the view is recreated, and the label is refreshed from selectedStyle once the
        // filter result arrives.
        findNavController().navigate(R.id.action_fragmentInventoryFilter_to_fragmentInventoryFilterStyles)
    }

    private fun setupTypeFilter(types: List<InventoryFilterItem>) {
        types.forEach { item ->

            val chip = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE).let {
                val chip = (it as LayoutInflater).inflate(R.layout.inventory_chip, binding.typeGroup as ViewGroup, false) as Chip
                chip.text = item.name
                chip.isClickable = true
                chip.isCheckable = true
                // Checked state comes from selectedTypes by id.
                chip.isChecked = viewModel.selectedTypes.any { item.id == it.id }
                chip.isCheckedIconVisible = viewModel.selectedTypes.any { item.id == it.id }

                // Each toggle writes a new list back to selectedTypes rather than changing the old
                // one.
                chip.setOnCheckedChangeListener { buttonView, isChecked ->
                    viewModel.selectedTypes = if (isChecked) {
                        chip.isCheckedIconVisible = true
                        viewModel.selectedTypes.toMutableList().apply { add(item) }
                    } else {
                        chip.isCheckedIconVisible = false
                        viewModel.selectedTypes.filter { it.id != item.id }
                    }
                }

                chip
            }
            // Types go into typeGroup, which is also the parent used above for inflating.
            binding.typeGroup.addView(chip)

        }
    }

    /**
     * While loading, the content and both buttons are hidden, so filter and clear cannot be
     * pressed until a result or error arrives.
     */
    private fun showLoading(showLoading: Boolean) {
        binding.progressBar.visibility = if (showLoading) View.VISIBLE else View.GONE
        binding.filterButton.visibility = if (showLoading) View.GONE else View.VISIBLE
        binding.clearButton.visibility = if (showLoading) View.GONE else View.VISIBLE
        binding.contentLayout.visibility = if (showLoading) View.GONE else View.VISIBLE
    }


}
