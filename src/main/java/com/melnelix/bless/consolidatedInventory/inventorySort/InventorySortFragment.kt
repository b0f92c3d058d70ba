/*
 * Shows inventory sort options as checkable chips and writes the chosen option back to a view
 * model shared with the host activity. When the view is created, it subscribes to the view model's
 * sort state and then requests the options. The loading, result and error states switch between a
 * progress bar and the content. Tapping a chip only records that item locally. The sort button
 * commits it, or keeps the view model's current selection if no chip was tapped, and then pops
 * back.
 */
package com.melnelix.bless.consolidatedInventory.inventorySort

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.chip.Chip
import com.melnelix.bless.R
import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryViewModel
import com.melnelix.bless.databinding.FragmentInventorySortBinding
import com.gallelor.core.NewBaseFragment
import com.gallelor.datamodel.UIState
import com.gallelor.datamodel.consolidatedInventory.InventorySortItem
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class InventorySortFragment : NewBaseFragment() {

  /**
   * The view model is scoped to the activity, so the selection stored here is still there for the
   * previous screen after popBackStack.
   */
  private val viewModel: ConsolidatedInventoryViewModel by sharedViewModel(from = { activity as ViewModelStoreOwner })

  private var _binding: FragmentInventorySortBinding? = null
  /**
   * This is valid only between onCreateView and onDestroyView; reading it outside that window
   * throws.
   */
  private val binding get() = _binding!!

  /**
   * This stays null until a chip is checked, so the sort button falls back to getSelectedSort().
   */
  private var selectedSort: InventorySortItem? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    analyticScreen = AnalyticScreen.InventorySort
    setTitleResId(R.string.inventory_sort_title)
    analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentInventorySortBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, menuInflater)
    // This hides the help action on this screen only, and only if the menu contains that item.
    menu.findItem(R.id.helpAction)?.isVisible = false
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupObservers()
    viewModel.getInventorySortAsync()
    binding.sortButton.setOnClickListener {
      // If nothing was tapped, the existing selection is written back unchanged before navigating
      // away.
      viewModel.setSelectedSort(selectedSort ?: viewModel.getSelectedSort())
      NavHostFragment.findNavController(this).popBackStack()
    }
  }

  private fun setupObservers() {
    viewModel.inventorySortState.observe(viewLifecycleOwner, {
      when (it) {
        is UIState.Loading -> showLoading(true)
        is UIState.Result<*> -> showInventorySort(it.data as List<InventorySortItem>?)
        is UIState.Error -> {
          showLoading(false)
          showServerErrorAlert(it.fullResponse!!, R.string.inventory_sort_error)
        }
        is UIState.InternalError -> {
          showLoading(false)
          val logName = getString(R.string.inventory_sort_log_name)
          showRequestException(it.exception as Throwable, R.string.inventory_sort_error, logName)
        }
      }
    })
  }

  private fun showLoading(showLoading: Boolean) {
    binding.progressBar.visibility = if (showLoading) View.VISIBLE else View.GONE
    binding.contentLayout.visibility = if (showLoading) View.GONE else View.VISIBLE
  }

  private fun showInventorySort(sortList: List<InventorySortItem>?) {
    // A null result is treated as an empty list, which leaves the group with no chips.
    createSortOptions(sortList ?: listOf())
    showLoading(false)
  }

  private fun createSortOptions(sortList: List<InventorySortItem>) {
    // Clearing first prevents duplicate chips if the result state is delivered again.
    binding.inventorySortGroup.removeAllViews()
    for (item in sortList) {
      val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      val chip = inflater.inflate(R.layout.inventory_chip, binding.inventorySortGroup, false) as Chip
      chip.text = item.name
      // The chip's view id is set to the item's id so that the check call below can select the
      // chip by id.
      chip.id = item.id
      chip.isClickable = true
      chip.isCheckable = true
      // The chip matching the view model's current selection starts checked; with no selection,
      // every chip starts unchecked.
      chip.isChecked = viewModel.getSelectedSort()?.let { item.id == it.id } ?: false
      chip.isCheckedIconVisible = viewModel.getSelectedSort()?.let { item.id == it.id } ?: false
      // Unchecking is ignored, so selectedSort keeps the most recently checked item.
      chip.setOnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
          selectedSort = item
          chip.isCheckedIconVisible = true
        }
      }
      binding.inventorySortGroup.addView(chip)
    }
    // This checks the chip whose id equals the current selection's id; with no selection, 0 is
    // passed instead.
    binding.inventorySortGroup.check(viewModel.getSelectedSort()?.id ?: 0)
  }

}
