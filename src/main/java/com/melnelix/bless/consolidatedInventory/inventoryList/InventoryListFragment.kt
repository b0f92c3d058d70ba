/*
 * Shows a paged, searchable inventory list that works in three modes: browsing, a multi-select
 * mode for bulk album and price actions, and an order-creation mode where rows add listings to an
 * order. Requests go out through requestInventoryList to the shared view model, and results come
 * back through LiveData observers that render rows with showInventoryList and
 * updateInventoryItems. Changes such as a hanger-code or price update never redraw the list
 * directly: they set shouldRefreshInventoryListState to true, and its observer turns that into a
 * refresh request. The isRefreshing and isLoadingMore flags decide whether paging and resume
 * requests may start and which loading indicator shows. The binding is only valid between
 * onCreateView and onDestroyView.
 */
package com.melnelix.bless.consolidatedInventory.inventoryList

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController

import com.google.android.material.snackbar.Snackbar
import com.melnelix.bless.R
import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryActivity
import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryViewModel
import com.melnelix.bless.consolidatedInventory.albumsList.BulkUpdateAction
import com.melnelix.bless.consolidatedInventory.inventoryList.data.InventoryAlbumsListAction
import com.melnelix.bless.consolidatedInventory.inventoryList.data.ItemListenerType
import com.melnelix.bless.databinding.FragmentInventoryListBinding
import com.gallelor.controls.MessageAdapter
import com.gallelor.controls.bold
import com.gallelor.controls.formatHangerCode
import com.gallelor.controls.normal
import com.gallelor.controls.onScrollEnd
import com.gallelor.controls.plus
import com.gallelor.controls.trimText
import com.gallelor.core.NewBaseFragment
import com.gallelor.datamodel.UIState
import com.gallelor.datamodel.consolidatedInventory.InventoryProduct
import com.gallelor.datamodel.consolidatedInventory.ItemOrder
import com.gallelor.datamodel.consolidatedInventory.ListingDetails
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue

import java.math.BigDecimal

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

@Suppress("TooManyFunctions")
class InventoryListFragment : NewBaseFragment() {
    /**
     * Koin's sharedViewModel scopes this view model to the activity, so the filter, sort and
     * albums screens reached from here read and write the same filter, sort, album, search and
     * selection state.
     */
    private val viewModel: ConsolidatedInventoryViewModel by sharedViewModel()
    private var _binding: FragmentInventoryListBinding? = null
    /**
     * Throws if read after onDestroyView; observers are bound to viewLifecycleOwner, so they stop
     * before that can happen.
     */
    private val binding get() = _binding!!

    private lateinit var inventoryAdapter: ConsolidatedInventoryListAdapter
    private lateinit var messageAdapter: MessageAdapter
    /**
     * True while a next-page request started by reaching the end of the list is running. It makes
     * showLoading use the swipe indicator instead of hiding the content, and every list result or
     * error resets it.
     */
    private var isLoadingMore = false
    /**
     * Holds the last value passed to showLoading; onResume and the scroll-end handler skip new
     * requests while it is true.
     */
    private var isRefreshing = false

    /**
     * Local copy of inventorySelectState, assigned only by that state's observer.
     */
    private var isSelectState = false

    /**
     * Row pressed to enter select mode. It is held until the select-state observer has cleared the
     * selection and redrawn the rows, and is then selected and cleared.
     */
    private var longClickedInventoryProduct: Pair<InventoryProduct, Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticScreen = AnalyticScreen.InventoryList
        titleResId = R.string.inventory_title
        // Sent once per fragment creation, not again when only the view is recreated.
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
        // Needed for onCreateOptionsMenu to be called at all.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInventoryListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupToolbar() {
        (requireActivity() as ConsolidatedInventoryActivity).invalidateOptionsMenu()
        // Title priority: order creation wins, then select mode, which shows the selection count
        // (three selected products give "3") or a prompt when none are selected.
        if (viewModel.getIsOrderCreation()) {
            (requireActivity() as ConsolidatedInventoryActivity).supportActionBar?.title =
                getString(R.string.inventory_toolbar_add_items)
        } else if (isSelectState) {
            if (viewModel.selectedProducts.size > 0) {
                (requireActivity() as ConsolidatedInventoryActivity).supportActionBar?.title =
                    viewModel.selectedProducts.size.toString()
            } else {
                (requireActivity() as ConsolidatedInventoryActivity).supportActionBar?.title =
                    getString(R.string.inventory_toolbar_select_items)
            }
        } else {
            (requireActivity() as ConsolidatedInventoryActivity).supportActionBar?.title =
                getString(R.string.inventory_toolbar)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // The select menu is inflated only in select mode, so the three bulk actions below can
        // only be chosen there; the up arrow becomes a close icon at the same time.
        if (isSelectState) {
            (requireActivity() as ConsolidatedInventoryActivity).supportActionBar
                ?.setHomeAsUpIndicator(R.drawable.ic_close_24)
            menuInflater.inflate(R.menu.inventory_select_menu, menu)
            updateMenuIcons(menu)
        } else {
            (requireActivity() as ConsolidatedInventoryActivity).supportActionBar
                ?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_24)
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each bulk action needs at least one selected product; with none, an alert is shown and
        // the item is still reported as handled.
        return when (item.itemId) {
            R.id.addToAlbumAction -> {
                if (viewModel.selectedProducts.isNotEmpty()) {
                    // The selected ids travel inside the action so the albums screen knows which
                    // products to add.
                    openAlbumsList(InventoryAlbumsListAction.AddToAlbum(viewModel.getSelectedIds()))
                } else {
                    showAlertWithClose(
                        R.string.album_title,
                        getString(R.string.inventory_must_select_message)
                    )
                }
                true
            }
            R.id.deleteFromAlbumAction -> {
                if (viewModel.selectedProducts.isNotEmpty()) {
                    // Same as adding, but the albums screen receives a removal action for the
                    // selected ids.
                    openAlbumsList(InventoryAlbumsListAction.RemoveFromAlbum(viewModel.getSelectedIds()))
                } else {
                    showAlertWithClose(
                        R.string.album_title,
                        getString(R.string.inventory_must_select_message)
                    )
                }
                true
            }
            R.id.updatePriceAction -> {
                if (viewModel.selectedProducts.isNotEmpty()) {
                    openUpdatePriceDialog()
                } else {
                    showAlertWithClose(
                        R.string.album_title,
                        getString(R.string.inventory_must_select_message)
                    )
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered with viewLifecycleOwner, so the callback is removed with the view; every back
        // press goes through onBackPressed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            onBackPressed()
        }

        // Observers only receive values once the view lifecycle is started, after this method
        // returns, so the adapters created below already exist when the first list state arrives.
        setupActionListeners()
        setupObserver()
        createInventoryAdapters()
        setupToolbar()

        // A swipe always asks for a full refresh instead of the next page.
        binding.swipeRefresh.setOnRefreshListener { requestInventoryList(isRefresh = true) }

        // Loads the next page only when no other request is running, and marks it as paging so the
        // swipe indicator is used.
        binding.recyclerView.onScrollEnd {
            if (!isRefreshing) {
                isLoadingMore = true
                requestInventoryList()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen so choices made on the filter, sort and albums
        // screens show up, then fetches unless a request is already running.
        setupFilterSortValues()
        if (!isRefreshing) requestInventoryList()
    }

    private fun setupObserver() {
        // One-shot signal: the value is reset to false before requesting, so the same true is not
        // acted on again when the view re-observes.
        viewModel.shouldRefreshInventoryListState.observe(viewLifecycleOwner) {
            if (it == true) {
                isRefreshing = true
                viewModel.setShouldRefreshInventoryListState(false)
                requestInventoryList(isRefresh = true)
            }
        }

        viewModel.inventoryListState.observe(viewLifecycleOwner) {
            when (it) {
                is UIState.Loading -> showLoading(true)
                is UIState.Result -> it.data?.let { data ->
                    val itemCount = data.itemCount
                    // Rows are built from the view model's filtered items rather than from data,
                    // which supplies only the total count.
                    val items = viewModel.getFilteredItems().map { product -> product.copy() }
                    showInventoryList(itemCount, items)
                    showLoading(false)
                    // Order matters: while paging, showLoading(false) sets the swipe indicator on,
                    // so isLoadingMore is cleared and the indicator switched off explicitly
                    // afterwards.
                    isLoadingMore = false
                    binding.swipeRefresh.isRefreshing = false
                }
                is UIState.Error -> {
                    // Assumes an Error state always carries a full response.
                    showServerErrorAlert(
                        it.fullResponse!!,
                        R.string.inventory_request_list_error
                    )
                    showLoading(false)
                    isLoadingMore = false
                    binding.swipeRefresh.isRefreshing = false
                }
                is UIState.InternalError -> {
                    showRequestException(
                        it.exception,
                        R.string.inventory_request_list_error,
                        getString(R.string.inventory_list_log_name)
                    )
                    showLoading(false)
                    isLoadingMore = false
                    binding.swipeRefresh.isRefreshing = false
                }
            }
        }

        viewModel.inventorySelectState.observe(viewLifecycleOwner) {
            // Entering or leaving select mode clears the selection and redraws every row in the
            // new mode.
            isSelectState = it
            setSelectScreenState(isSelectState)
            setupToolbar()
            viewModel.clearSelectedItems()
            updateInventoryItems(viewModel.getFilteredItems())
            // Now that isSelectState is true, inventoryItemClick selects the long-pressed row
            // instead of opening its details.
            longClickedInventoryProduct?.let {
                inventoryItemClick(it.first, it.second)
                longClickedInventoryProduct = null
            }
        }

        viewModel.updatePriceState.observe(viewLifecycleOwner) {
            // Price updates share the generic bulk-update handling.
            handleBulkUpdatesObserver(BulkUpdateAction.UpdatePrice(), it)
        }

        viewModel.validateHangerCodeState.observe(viewLifecycleOwner) {
            when (it) {
                is UIState.Loading -> showLoading(true)
                is UIState.Result -> {
                    it.data?.let { data ->
                        if (data.hangerCodeExists) {
                            openUpdateHangerCodeDialog(
                                data.listingGroupId, data.hangerCode.formatHangerCode(), true
                            )
                            showLoading(false)
                        } else {
                            viewModel.updateHangerCodeAsync(
                                data.hangerCode, data.listingGroupId
                            )
                        }
                    }
                }
                is UIState.Error -> {
                    showServerErrorAlert(
                        it.fullResponse!!,
                        R.string.inventory_validate_hanger_code_error
                    )
                    showLoading(false)
                }
                is UIState.InternalError -> {
                    showRequestException(
                        it.exception,
                        R.string.inventory_validate_hanger_code_error,
                        getString(R.string.inventory_validate_hanger_code_log_name)
                    )
                    showLoading(false)
                }
            }
        }

        viewModel.updateHangerCodeState.observe(viewLifecycleOwner) {
            when (it) {
                is UIState.Loading -> showLoading(true)
                is UIState.Result -> {
                    (requireActivity() as ConsolidatedInventoryActivity).showSnackBar(
                        getString(R.string.inventory_update_hanger_code_success)
                    )
                    // Loading is not hidden here; the refresh this triggers hides it when the new
                    // list arrives.
                    viewModel.setShouldRefreshInventoryListState(true)
                }
                is UIState.Error -> {
                    showServerErrorAlert(
                        it.fullResponse!!,
                        R.string.inventory_update_hanger_code_error
                    )
                    showLoading(false)
                }
                is UIState.InternalError -> {
                    showRequestException(
                        it.exception,
                        R.string.inventory_update_hanger_code_error,
                        getString(R.string.inventory_update_hanger_code_log_name)
                    )
                    showLoading(false)
                }
            }
        }
    }

    /**
     * On success the snackbar's plural form and count come from selectedProducts (four selected
     * give the quantity string for 4), so the count is read before clearSelectedItems empties it.
     * The refresh request that follows is what finally hides the loading indicator.
     */
    private fun handleBulkUpdatesObserver(
        action: BulkUpdateAction,
        uiState: UIState<Void?>
    ) {
        when (uiState) {
            is UIState.Loading -> showLoading(true)
            is UIState.Result -> {
                (requireActivity() as ConsolidatedInventoryActivity).showSnackBar(
                    resources.getQuantityString(
                        action.successMessage,
                        viewModel.selectedProducts.size,
                        viewModel.selectedProducts.size
                    )
                )
                viewModel.clearSelectedItems()
                viewModel.setShouldRefreshInventoryListState(true)
            }
            is UIState.Error -> {
                // Errors hide the loading indicator before alerting and keep the selection, so the
                // action can be retried.
                showLoading(false)
                showServerErrorAlert(
                    uiState.fullResponse!!,
                    action.errorMessage
                )
            }
            is UIState.InternalError -> {
                showLoading(false)
                showRequestException(
                    uiState.exception,
                    action.errorMessage,
                    getString(action.logMessage)
                )
            }
        }
    }

    private fun setupActionListeners() {
        binding.filterTextView.setOnClickListener { openInventoryFilter() }
        binding.sortByTextView.setOnClickListener { openInventorySort() }
        // Only toggles the mode in the view model; the inventorySelectState observer does the
        // rest.
        binding.selectButton.setOnClickListener { viewModel.changeSelectState() }
        binding.albumSelectedLayout.setOnClickListener {
            openAlbumsList(
                InventoryAlbumsListAction.FilterAlbum
            )
        }

        binding.searchInputText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSeq: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Typing alone never queries. This only fires when the field becomes empty while a
                // search is active, clearing the search and reloading the unfiltered list without
                // pressing the search key.
                if (viewModel.searchText != charSeq &&
                    charSeq.isNullOrEmpty() &&
                    viewModel.searchText != null
                ) {
                    viewModel.searchText = null
                    requestInventoryList()
                }
            }

            override fun beforeTextChanged(charSeq: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun afterTextChanged(p0: Editable?) = Unit
        })

        binding.selectAllTextView.setOnClickListener { selectAllItems() }
        binding.selectNoneTextView.setOnClickListener { selectNoneItems() }
        // Handled when no KeyEvent comes with the action, or when it is ACTION_DOWN, so the
        // matching key-up cannot run the same search twice.
        binding.searchInputText.setOnEditorActionListener { view, actionId, event ->
            if ((actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                    actionId == EditorInfo.IME_ACTION_NEXT) &&
                (event == null || event.action == KeyEvent.ACTION_DOWN)
            ) {
                // A blank search that matches the stored one returns false so the keyboard handles
                // the action itself. Any other text, including an unchanged non-blank one, is
                // stored and searched again.
                val searchText = binding.searchInputText.trimText()
                if (viewModel.searchText == searchText && searchText.isBlank()) {
                    false
                } else {
                    viewModel.searchText = searchText
                    requestInventoryList()
                    true
                }
            } else {
                false
            }
        }
    }

    private fun selectAllItems() {
        // Does not toggle rows locally: it asks for a refreshed list with paging ignored, and the
        // inventoryListState observer renders the result.
        requestInventoryList(true, true)
    }

    private fun selectNoneItems() {
        // Clears the view model's selection, then unselects each filtered item as well, handing
        // the adapter copies with isSelected false. The toolbar then goes back to the select
        // prompt.
        viewModel.clearSelectedItems()
        val items = viewModel.getFilteredItems().map {
            val product = it.copy(isSelected = false)
            viewModel.unselectItem(it)
            product
        }
        updateInventoryItems(items)
        setupToolbar()
    }

    private fun openUpdatePriceDialog() {
        try {
            val dlg = UpdatePriceDialog()
            // The dialog receives the selected count under "paramQtyItems".
            dlg.arguments =
                bundleOf("paramQtyItems" to viewModel.selectedProducts.size)
            dlg.listener = object : UpdatePriceDialog.UpdatePriceListener {
                override fun onUpdatePriceOrder(price: BigDecimal) {
                    // Progress and results come back through updatePriceState, not through this
                    // listener.
                    viewModel.updatePriceAsync(price, viewModel.getSelectedIds())
                    hideKeyboard()
                    dlg.dismiss()
                }
            }
            dlg.show(parentFragmentManager, DIALOG_UPDATE_PRICES_TAG)
        } catch (e: Exception) {
            analytics.sendEvent(
                AnalyticEvent.Exception,
                AnalyticValue(AnalyticKey.Error, "Error on Updating items price: ${e.message}")
            )
        }
    }

    private fun openUpdateHangerCodeDialog(
        listingGroupId: Int,
        hangerCode: String,
        showError: Boolean = false
    ) {
        // Hanger-code taps are ignored in select mode.
        if (!isSelectState) {
            try {
                val dlg = UpdateHangerCodeDialog()
                dlg.arguments = bundleOf(
                    "paramShowError" to showError,
                    "paramHangerCode" to hangerCode
                )
                dlg.listener = object : UpdateHangerCodeDialog.UpdateHangerCodeListener {
                    override fun onUpdateHangerCode(hangerCode: String) {
                        // A confirmed code is validated first; the validateHangerCodeState
                        // observer then reopens the dialog with an error or performs the update.
                        viewModel.validateHangerCodeAsync(hangerCode, listingGroupId)
                        dlg.dismiss()
                    }
                }
                dlg.show(parentFragmentManager, DIALOG_UPDATE_HANGER_CODE_TAG)
            } catch (e: Exception) {
                analytics.sendEvent(
                    AnalyticEvent.Exception,
                    AnalyticValue(
                        AnalyticKey.Error,
                        "Error on updating hanger code: ${e.message}"
                    )
                )
            }
        }
    }

    private fun showInventoryList(
        count: Int,
        inventoryList: List<InventoryProduct>
    ) {
        setupToolbar()
        binding.qtyProductsTextView.text =
            getString(R.string.inventory_list_quantity_items, count)
        // The select button is hidden when the list is empty, during order creation, or while
        // already selecting.
        binding.selectButton.isVisible = !(
            inventoryList.isEmpty() ||
                viewModel.getIsOrderCreation() ||
                isSelectState
            )
        updateInventoryItems(inventoryList)
    }

    private fun createInventoryAdapters() {
        messageAdapter = MessageAdapter(getString(R.string.inventory_list_empty))
        // Created once per view with the order-creation and transfer flags; every row callback is
        // routed through onItemListener.
        inventoryAdapter = ConsolidatedInventoryListAdapter(
            requireContext(),
            viewModel.getIsOrderCreation(),
            ::onItemListener,
            viewModel.getIsOrderTransfer()
        )
        binding.recyclerView.adapter = inventoryAdapter
    }

    private fun showSizesDialog(product: InventoryProduct, position: Int) {
        // The chosen size is passed to addToOrder together with the row position.
        AddListingToOrderDialog(product.listingDetails) {
            addToOrder(product, it, position)
        }.show(childFragmentManager, DIALOG_SELECT_SIZE_TAG)
    }

    private fun updateInventoryItems(inventoryList: List<InventoryProduct>) {
        // An empty list swaps in the message adapter; a non-empty one restores the inventory
        // adapter if the message is showing.
        if (inventoryList.isEmpty()) {
            binding.recyclerView.adapter = messageAdapter
        } else {
            if (binding.recyclerView.adapter == messageAdapter) {
                binding.recyclerView.adapter = inventoryAdapter
            }
            // After a refresh, stock shown is reduced by items already added to the order. The
            // return value is ignored because the listings are changed in place.
            if (viewModel.addedItems.isNotEmpty() && viewModel.isListRefreshed) {
                updateQuantities(inventoryList, viewModel.addedItems)
            }
            inventoryAdapter.updateAllItems(inventoryList, isSelectState)
        }
    }

    /**
     * Each ItemOrder counts as one unit. It finds the product by listingPatternId, then its
     * listing by listingId, and decrements that quantity; two added items for a listing with
     * quantity 5 leave 3. Items with no match are skipped.
     */
    private fun updateQuantities(
        inventoryList: List<InventoryProduct>,
        addedItems: List<ItemOrder>
    ): List<InventoryProduct> {
        for (item in addedItems) {
            inventoryList.find { it.listingPatternId == item.listingPatternId }
                ?.listingDetails?.find {
                    it.listingId == item.listingId
                }?.apply {
                    quantity -= 1
                }
        }
        return inventoryList
    }

    private fun openInventoryFilter() {
        findNavController().navigate(R.id.action_fragmentInventoryList_to_fragmentInventoryFilter)
    }

    private fun openInventorySort() {
        findNavController().navigate(R.id.action_fragmentInventoryList_to_fragmentInventorySort)
    }

    private fun openAlbumsList(action: InventoryAlbumsListAction) {
        // Only AddToAlbum also passes the first selected product's image; the menu handler calls
        // this only when the selection is non-empty.
        val arguments = if (action is InventoryAlbumsListAction.AddToAlbum) {
            bundleOf(
                "AlbumSelected.Action" to action,
                "AlbumImage" to viewModel.selectedProducts.first().imageUrl
            )
        } else {
            bundleOf("AlbumSelected.Action" to action)
        }
        findNavController().navigate(
            R.id.action_fragmentInventoryList_to_fragmentAlbumsList,
            arguments
        )
    }

    private fun openProductDetailsScreen(product: InventoryProduct) {
        val arguments = bundleOf("listingPatternId" to product.listingPatternId)
        findNavController().navigate(
            R.id.action_fragmentInventoryList_to_fragmentProductDetails,
            arguments
        )
    }

    private fun setSelectScreenState(isSelectState: Boolean) {
        // Select mode hides the browsing controls, shows select all and none, and disables swipe
        // refresh.
        binding.albumSelectedLayout.isVisible = !isSelectState
        binding.searchInputLayout.isVisible = !isSelectState
        binding.filterTextView.isVisible = !isSelectState
        binding.qtyProductsTextView.isVisible = !isSelectState
        binding.sortByTextView.isVisible = !isSelectState
        binding.selectButton.isVisible = !isSelectState
        binding.selectNoneTextView.isVisible = isSelectState
        binding.selectAllTextView.isVisible = isSelectState
        binding.swipeRefresh.isEnabled = !isSelectState
        // Leaving select mode restores the filter summary through setupFilterSortValues, which
        // also reads isSelectState; the observer sets that field before calling here.
        if (isSelectState) binding.filterValues.isVisible = false else setupFilterSortValues()
    }

    private fun setupFilterSortValues() {
        // The summary is the bold filter label followed by the selected filter names joined with
        // ", ".
        if (viewModel.selectedFilter.isNotEmpty() && !isSelectState) {
            val selectedFiltersText = viewModel.selectedFilter
                .joinToString(", ") { it.name }
            binding.filterValues.text = bold(getString(R.string.inventory_filter_button))
                .plus(
                    normal(selectedFiltersText)
                )
            binding.filterValues.isVisible = true
        } else {
            binding.filterValues.isVisible = false
        }

        // Without a selected sort, the default sort name is shown.
        viewModel.getSelectedSort()?.let {
            binding.sortByTextView.text = bold(getString(R.string.inventory_sort_by)).plus(
                normal(it.name)
            )
        } ?: run {
            binding.sortByTextView.text = bold(getString(R.string.inventory_sort_by)).plus(
                normal(getString(R.string.inventory_sort_style_name))
            )
        }

        viewModel.selectedAlbum?.let {
            binding.albumSelectedLayout.text = it.name
        } ?: run {
            binding.albumSelectedLayout.text = getString(R.string.albums_all_products)
        }

        // Only a non-null search is written back; setText fires the TextWatcher, but non-empty
        // text never clears the search there.
        viewModel.searchText?.let {
            binding.searchInputText.setText(it.trim())
        }
    }

    private fun inventoryItemClick(_inventoryProduct: InventoryProduct, position: Int) {
        if (isSelectState) {
            _inventoryProduct.apply {
                // Null counts as unselected. Toggling updates only this row and the view model,
                // and then the title count.
                if (isSelected == null || isSelected == false) {
                    isSelected = true
                    inventoryAdapter.updateSelectedProduct(this, position)
                    viewModel.selectItem(this)
                } else {
                    isSelected = false
                    inventoryAdapter.updateSelectedProduct(this, position)
                    viewModel.unselectItem(this)
                }
            }
            setupToolbar()
        } else {
            // Outside select mode a tap opens the details screen, except during order creation,
            // where it does nothing.
            if (!viewModel.getIsOrderCreation()) {
                openProductDetailsScreen(_inventoryProduct)
            }
        }
    }

    private fun longClickListener(
        inventoryProduct: InventoryProduct,
        position: Int
    ) {
        // A long press enters select mode only from plain browsing.
        if (!isSelectState && !viewModel.getIsOrderCreation()) {
            longClickedInventoryProduct = Pair(inventoryProduct, position)
            viewModel.changeSelectState()
        }
    }

    private fun addToOrderClick(_inventoryProduct: InventoryProduct, position: Int) {
        // The limit counts added order items, not units. Products with several sizes open the size
        // dialog; a single size is added directly.
        val maxOrderItems = resources.getInteger(R.integer.items_per_order_max)
        if (viewModel.addedItems.size >= maxOrderItems) {
            showAlertWithClose(
                R.string.button_add_to_order,
                getString(R.string.inventory_add_to_order_limit_error)
            )
        } else if (_inventoryProduct.listingDetails.size > 1) {
            showSizesDialog(_inventoryProduct, position)
        } else {
            addToOrder(_inventoryProduct, _inventoryProduct.listingDetails.first(), position)
        }
    }

    private fun showLoading(isLoading: Boolean) {
        // While paging, loading shows only the swipe indicator; otherwise the content and progress
        // bar swap visibility.
        isRefreshing = isLoading
        if (isLoadingMore) {
            binding.swipeRefresh.isRefreshing = true
        } else {
            binding.contentLayout.isVisible = !isLoading
            binding.progressBar.isVisible = isLoading
        }
    }

    private fun addToOrder(_inventoryProduct: InventoryProduct, _listingDetail: ListingDetails, position: Int) {
        // An item is added only when stock remains. The row is shown with one unit less (3 becomes
        // 2) through the adapter, while the ItemOrder carries the quantity from before the add.
        if (_listingDetail.quantity > 0) {
            viewModel.addToOrder(
                ItemOrder(
                    _inventoryProduct.styleDisplayName,
                    _inventoryProduct.imageUrl,
                    _inventoryProduct.listingPatternId,
                    _listingDetail.listingId,
                    _listingDetail.sizeName,
                    _listingDetail.salePrice,
                    _listingDetail.quantity,
                    wholesaleCost = _listingDetail.wholesaleCost,
                    isTransfer = viewModel.getIsOrderTransfer(),
                    hangerCode = _inventoryProduct.hangerCode
                )
            )
            inventoryAdapter.updateProductListingsQuantity(
                position,
                _listingDetail.listingId,
                _listingDetail.quantity - 1
            )
            Snackbar.make(
                requireView(),
                getString(
                    R.string.inventory_item_added_order_message,
                    _inventoryProduct.styleDisplayName,
                    _listingDetail.sizeName
                ),
                Snackbar.LENGTH_SHORT
            ).show()
        } else {
            showAlertWithClose(
                R.string.inventory_title,
                getString(R.string.inventory_item_order_error)
            )
        }
    }

    private fun requestInventoryList(isRefresh: Boolean = false, ignorePaging: Boolean = false) {
        // The current paging flag is passed so the view model can tell a page append from a fresh
        // load.
        viewModel.getInventory(isRefresh, isLoadingMore, ignorePaging)
    }

    private fun onBackPressed() {
        // Back first leaves select mode. Otherwise, when items were added, they are returned to
        // the calling activity under "orderCreateAddedItems" with RESULT_OK before finishing.
        if (viewModel.inventorySelectState.value == true) {
            viewModel.changeSelectState()
        } else if (viewModel.addedItems.isNotEmpty()) {
            requireActivity().setResult(
                Activity.RESULT_OK,
                Intent().putParcelableArrayListExtra(
                    "orderCreateAddedItems",
                    ArrayList(viewModel.addedItems)
                )
            )
            requireActivity().finish()
        } else {
            requireActivity().finish()
        }
    }

    @Suppress("LongMethod")
    private fun onItemListener(listenerType: ItemListenerType) {
        // Every adapter row event arrives here and is sent to its handler by type.
        when (listenerType) {
            is ItemListenerType.AddToOrder -> addToOrderClick(listenerType.product, listenerType.position)
            is ItemListenerType.HangerCodeClickListener -> openUpdateHangerCodeDialog(
                listenerType.product.listingPatternId, listenerType.product.hangerCode
            )
            is ItemListenerType.ItemClickListener -> inventoryItemClick(listenerType.product, listenerType.position)
            is ItemListenerType.LongClickListener -> longClickListener(listenerType.product, listenerType.position)
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen is left, including for dialogs and other screens.
        hideKeyboard()
    }

    companion object {
        /**
         * The size dialog is shown with childFragmentManager; the price and hanger-code dialogs
         * use parentFragmentManager.
         */
        const val DIALOG_SELECT_SIZE_TAG = "dialogSelectSizeAddToOrder"
        const val DIALOG_UPDATE_PRICES_TAG = "dialogUpdatePrices"
        const val DIALOG_UPDATE_HANGER_CODE_TAG = "dialogUpdateHangerCode"
    }
}
