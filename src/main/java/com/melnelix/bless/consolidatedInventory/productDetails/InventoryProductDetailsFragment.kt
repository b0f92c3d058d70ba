/*
 * Shows and edits one product, identified by a listing pattern id, using a view model shared with
 * the hosting activity. onViewCreated reads the id, builds the three list adapters, registers the
 * observers and then requests the details; the observers must exist before the request so they
 * receive its states. User actions only call view model methods, and every result comes back
 * through a UIState observer that toggles loading, shows a snackbar or an alert, and raises the
 * shared refresh flags. The last rendered response is captured by the click listeners, and
 * photosCount caps later uploads.
 */
package com.melnelix.bless.consolidatedInventory.productDetails

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.MaterialDialog
import com.melnelix.bless.R
import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryActivity
import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryViewModel
import com.melnelix.bless.consolidatedInventory.albumsList.BulkUpdateAction
import com.melnelix.bless.consolidatedInventory.inventoryList.UpdateHangerCodeDialog
import com.melnelix.bless.consolidatedInventory.inventoryList.UpdatePriceDialog
import com.melnelix.bless.consolidatedInventory.inventoryList.data.InventoryAlbumsListAction
import com.melnelix.bless.databinding.FragmentInventoryProductDetailsBinding
import com.gallelor.controls.AddPhotosDialog
import com.gallelor.controls.formatHangerCode
import com.gallelor.controls.toImageFileUpload
import com.gallelor.core.BaseImageFragment
import com.gallelor.datamodel.UIState
import com.gallelor.datamodel.albums.Album
import com.gallelor.datamodel.consolidatedInventory.DeleteListingPatternRequest
import com.gallelor.datamodel.consolidatedInventory.ListingDetailsQuantityZero
import com.gallelor.datamodel.consolidatedInventory.ListingPatternDetails
import com.gallelor.datamodel.consolidatedInventory.ListingPatternDetailsImages
import com.gallelor.datamodel.consolidatedInventory.ListingPatternDetailsResponse
import com.gallelor.datamodel.consolidatedInventory.UpdateListingDetails
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.showAlignBottom
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.io.File
import java.math.BigDecimal

class InventoryProductDetailsFragment : BaseImageFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter's checkNotNull throws
     * IllegalStateException if the view is used outside that window.
     */
    private var _binding: FragmentInventoryProductDetailsBinding? = null
    private val binding get() = checkNotNull(_binding)

    /**
     * Filled in onViewCreated with Bundle.getInt, which gives 0 when the argument is missing, so
     * after that point it is never null; the null checks below only skip work before the view
     * exists.
     */
    private var listingPatternId: Int? = null

    /**
     * Activity-scoped, so the refresh flags and request states set here are the same objects the
     * other inventory screens of this activity observe.
     */
    private val viewModel: ConsolidatedInventoryViewModel by sharedViewModel()

    /**
     * Created in createAdapters from onViewCreated; any observer or listener touching them earlier
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var photosAdapter: ProductPhotosAdapter
    private lateinit var listingsAdapter: ProductListingsAdapter
    private lateinit var albumsAdapter: ProductAlbumsAdapter

    /**
     * Number of photos in the last loaded response, written by updatePhotos and read by
     * validateAndUploadPhotos to enforce MAXIMUM_PHOTOS_PRODUCT.
     */
    private var photosCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen is assigned before the view event is sent because the event payload is built
        // from analyticScreen.
        analyticScreen = AnalyticScreen.InventoryProductDetails
        titleResId = R.string.inventory_product_details_title
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentInventoryProductDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listingPatternId = requireArguments().getInt(PARAM_LISTING_PATTERN_ID)

        // Adapters first, because observers such as handleUpdatesObserver read
        // listingsAdapter.items; the request comes last so its Loading and Result states reach
        // registered observers.
        createAdapters()
        createObservers()
        requestProductDetails()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // findItem returns null when the menu holds no help item, and the safe call then does
        // nothing.
        menu.findItem(R.id.helpAction)?.isVisible = false
    }

    /**
     * Routes the AddPhotosDialog choice to the base class pickers; the chosen files come back
     * through onImageFileSelected or onImageFilesSelected below and end in
     * validateAndUploadPhotos.
     */
    internal fun onAddPhotosAction(action: AddPhotosDialog.AddPhotoAction) {
        when (action) {
            AddPhotosDialog.AddPhotoAction.Camera -> {
                imageFromCamera()
            }
            AddPhotosDialog.AddPhotoAction.Gallery -> {
                imageFromGallery(true)
            }
            AddPhotosDialog.AddPhotoAction.Doc -> {
                imageFromDoc(true)
            }
        }
    }

    /**
     * Does nothing while the id is null; otherwise the outcome arrives through
     * listingPatternDetailsState.
     */
    private fun requestProductDetails() {
        listingPatternId?.let {
            viewModel.getListingPatternDetailsAsync(it)
        }
    }

    private fun createObservers() {
        // The flag is reset to false before the request so that LiveData, which redelivers its
        // last value when the view is recreated, does not trigger a second load.
        viewModel.shouldRefreshProductDetailsState.observe(viewLifecycleOwner) { shouldRefresh ->
            if (shouldRefresh == true) {
                viewModel.setShouldRefreshProductDetailsState(false)
                requestProductDetails()
            }
        }

        // The five bulk update states share handleUpdatesObserver; each passes a new
        // BulkUpdateAction that supplies the success plural, the error string and the log name.
        viewModel.updatePriceState.observe(viewLifecycleOwner) {
            handleUpdatesObserver(BulkUpdateAction.UpdatePrice(), it)
        }

        viewModel.removeFromListingGroupState.observe(viewLifecycleOwner) {
            handleUpdatesObserver(BulkUpdateAction.RemoveFromListingGroup(), it)
        }

        viewModel.removeFromEventState.observe(viewLifecycleOwner) {
            handleUpdatesObserver(BulkUpdateAction.RemoveFromEvent(), it)
        }

        viewModel.addToListingGroupState.observe(viewLifecycleOwner) {
            handleUpdatesObserver(BulkUpdateAction.AddToListingGroup(), it)
        }

        viewModel.addToEventState.observe(viewLifecycleOwner) {
            handleUpdatesObserver(BulkUpdateAction.AddToEvent(), it)
        }

        // Hanger code editing is a two-step chain: validation first, then the update. When the
        // code is already taken, the dialog is reopened with the error flag set; otherwise
        // updateHangerCodeAsync starts and loading stays visible until updateHangerCodeState
        // settles.
        viewModel.validateHangerCodeState.observe(viewLifecycleOwner) {
            when (it) {
                is UIState.Loading -> showLoading(true)
                is UIState.Result -> {
                    it.data?.let { data ->
                        if (data.hangerCodeExists) {
                            openUpdateHangerCodeDialog(data.listingGroupId, data.hangerCode.formatHangerCode(), true)
                            showLoading(false)
                        } else {
                            viewModel.updateHangerCodeAsync(data.hangerCode, data.listingGroupId)
                        }
                    }
                }
                is UIState.Error -> {
                    // checkNotNull throws if an Error state arrives without a fullResponse, and
                    // the same holds for every Error branch in this fragment.
                    showServerErrorAlert(checkNotNull(it.fullResponse), R.string.inventory_validate_hanger_code_error)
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
                    // The new code is written straight from the result data, so no reload is
                    // needed; only the inventory list is flagged for refresh.
                    binding.hangerCode.text = it.data?.formatHangerCode()
                    (requireActivity() as ConsolidatedInventoryActivity).showSnackBar(
                        getString(R.string.inventory_update_hanger_code_success)
                    )
                    viewModel.setShouldRefreshInventoryListState(true)
                    showLoading(false)
                }
                is UIState.Error -> {
                    showServerErrorAlert(checkNotNull(it.fullResponse), R.string.inventory_update_hanger_code_error)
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

        // No details reload is needed here, because the switch already shows the value the user
        // just chose.
        viewModel.updateVisibleInStoreState.observe(viewLifecycleOwner) {
            when (it) {
                is UIState.Loading -> showLoading(true)
                is UIState.Result -> {
                    (requireActivity() as ConsolidatedInventoryActivity).showSnackBar(
                        getString(R.string.inventory_update_visible_in_store_success)
                    )
                    viewModel.setShouldRefreshInventoryListState(true)
                    showLoading(false)
                }
                is UIState.Error -> {
                    showServerErrorAlert(checkNotNull(it.fullResponse), R.string.inventory_update_visible_in_store_error)
                    showLoading(false)
                }
                is UIState.InternalError -> {
                    showRequestException(
                        it.exception,
                        R.string.inventory_update_visible_in_store_error,
                        getString(R.string.inventory_update_visible_in_store_log_name)
                    )
                    showLoading(false)
                }
            }
        }

        viewModel.listingPatternDetailsState.observe(viewLifecycleOwner) {
            when (it) {
                is UIState.Loading -> showLoading(true)
                is UIState.Result -> {
                    // A Result whose data is null is treated as a failure and shows an alert with
                    // a close action instead of rendering.
                    it.data?.let { data ->
                        showProductDetailsInfo(data)
                    } ?: run {
                        showAlertWithClose(
                            R.string.inventory_product_details_title,
                            getString(R.string.inventory_get_product_details_error)
                        )
                    }
                    showLoading(false)
                }
                is UIState.Error -> {
                    showServerErrorAlert(checkNotNull(it.fullResponse), R.string.inventory_get_product_details_error)
                    showLoading(false)
                }
                is UIState.InternalError -> {
                    showRequestException(
                        it.exception,
                        R.string.inventory_get_product_details_error,
                        getString(R.string.inventory_get_product_details_log_name)
                    )
                    showLoading(false)
                }
            }
        }

        // Raising the product details flag makes the observer at the top of createObservers reload
        // this screen, so quantity and price edits show up after the server accepts them.
        viewModel.updateListingPatternDetailsState.observe(viewLifecycleOwner) {
            when (it) {
                is UIState.Loading -> showLoading(true)
                is UIState.Result -> {
                    (requireActivity() as ConsolidatedInventoryActivity).showSnackBar(
                        getString(R.string.update_listing_pattern_size_success)
                    )
                    viewModel.setShouldRefreshInventoryListState(true)
                    viewModel.setShouldRefreshProductDetailsState(true)
                    showLoading(false)
                }
                is UIState.Error -> {
                    showServerErrorAlert(checkNotNull(it.fullResponse), R.string.inventory_get_product_details_error)
                    showLoading(false)
                }
                is UIState.InternalError -> {
                    showRequestException(
                        it.exception,
                        R.string.inventory_get_product_details_error,
                        getString(R.string.inventory_get_product_details_log_name)
                    )
                    showLoading(false)
                }
            }
        }

        viewModel.uploadImagesState.observe(viewLifecycleOwner) {
            when (it) {
                is UIState.Loading -> showLoading(true)
                is UIState.Result -> {
                    (requireActivity() as ConsolidatedInventoryActivity).showSnackBar(
                        getString(R.string.upload_images_success)
                    )
                    viewModel.setShouldRefreshInventoryListState(true)
                    viewModel.setShouldRefreshProductDetailsState(true)
                    showLoading(false)
                }
                is UIState.Error -> {
                    showServerErrorAlert(checkNotNull(it.fullResponse), R.string.inventory_upload_images_error)
                    showLoading(false)
                }
                is UIState.InternalError -> {
                    showRequestException(
                        it.exception,
                        R.string.inventory_upload_images_error,
                        getString(R.string.inventory_upload_images_log_name)
                    )
                    showLoading(false)
                }
            }
        }

        // A successful delete leaves the screen through the back dispatcher, so loading is not
        // turned off; the inventory list is flagged first so it drops the deleted product.
        viewModel.deleteListingPatternState.observe(viewLifecycleOwner) {
            when (it) {
                is UIState.Loading -> showLoading(true)
                is UIState.Result -> {
                    viewModel.setShouldRefreshInventoryListState(true)
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                is UIState.Error -> {
                    showServerErrorAlert(checkNotNull(it.fullResponse), R.string.inventory_delete_product_error)
                    showLoading(false)
                }
                is UIState.InternalError -> {
                    showRequestException(
                        it.exception,
                        R.string.inventory_delete_product_error,
                        getString(R.string.inventory_delete_product_log_name)
                    )
                    showLoading(false)
                }
            }
        }
    }

    /**
     * Runs on every successful load; it rebuilds the click listeners so they capture this response
     * instead of an older one.
     */
    private fun showProductDetailsInfo(data: ListingPatternDetailsResponse) {
        createClickListeners(data)

        setupVisibleInStoreSwitch(data.reservedForLiveSelling)

        // Only sizes with stock are listed and counted. Sizes with zero quantity stay out and are
        // offered through addSizesButton from zeroQuantityListingDetails.
        val quantityItems = data.listingDetails.filter {
            it.quantity > 0
        }

        binding.run {
            productTitleTextView.text = data.styleName
            addSizesButton.isVisible = data.zeroQuantityListingDetails.isNotEmpty()
            hasNoPatternMessage.isVisible = !data.hasPatternCode
            data.hangerCode?.let { hangerCode ->
                this.hangerCode.text = hangerCode.formatHangerCode()
            } ?: this.hangerCode.setText(R.string.default_hanger_code)

            // The pattern is a literal backslash, the letter r and a space, not a carriage return;
            // each such sequence becomes a real line break, so "Soft\r cotton" shows on two lines.
            description.text = data.productDescription?.replace("\\r ", "\n")
            // The summed quantity both picks the plural form and fills the placeholder; sizes with
            // quantities 2 and 3 give 5 through the plural for 5.
            totalItems.text = resources.getQuantityString(
                R.plurals.inventory_items_format,
                quantityItems.sumOf { listingDetails -> listingDetails.quantity },
                quantityItems.sumOf { listingDetails -> listingDetails.quantity }
            )
        }

        // Photos are ordered by viewingOrder before their URLs are handed to the adapter, so the
        // server order field decides display order.
        updatePhotos(data.imageDetails.sortedBy { it.viewingOrder }.map { it.imageUrl })
        updateSizes(quantityItems)
        // Listing groups come first and events after them in one list; the albums adapter listener
        // later tells them apart by eventType.
        updateAlbums(data.albumDetails.listingGroups.plus(data.albumDetails.events))
    }

    private fun setupVisibleInStoreSwitch(reservedForLiveSelling: Boolean) {
        // The listener is detached while isChecked is set, so the programmatic change does not
        // send an update, and is then attached again. The switch shows visibility, which is the
        // inverse of reservedForLiveSelling, so turning it on sends false.
        binding.visibleInStoreSwitch.setOnCheckedChangeListener(null)
        binding.visibleInStoreSwitch.isChecked = !reservedForLiveSelling
        binding.visibleInStoreSwitch.setOnCheckedChangeListener { _, isChecked ->
            listingPatternId?.let {
                viewModel.updateVisibleInStoreAsync(it, !isChecked)
            }
        }
    }

    /**
     * On Result, loading is left on because the raised details flag starts a reload whose own
     * Result hides it. The success plural counts the sizes currently listed, so with three sizes
     * shown the message uses the form for 3.
     */
    private fun handleUpdatesObserver(action: BulkUpdateAction, uiState: UIState<Void?>) {
        when (uiState) {
            is UIState.Loading -> showLoading(true)
            is UIState.Result -> {
                val msgQuantity = resources.getQuantityString(
                    action.successMessage, listingsAdapter.items.size, listingsAdapter.items.size
                )
                (requireActivity() as ConsolidatedInventoryActivity).showSnackBar(msgQuantity)
                viewModel.setShouldRefreshInventoryListState(true)
                viewModel.setShouldRefreshProductDetailsState(true)
            }
            is UIState.Error -> {
                showServerErrorAlert(checkNotNull(uiState.fullResponse), action.errorMessage)
                showLoading(false)
            }
            is UIState.InternalError -> {
                showRequestException(
                    uiState.exception,
                    action.errorMessage,
                    getString(action.logMessage)
                )
                showLoading(false)
            }
        }
    }

    /**
     * Runs inside codeThrottle.throttle. The dialog is anchored below addPhotosButton and shown in
     * the parent fragment's child manager; requireParentFragment throws IllegalStateException when
     * there is no parent, and that is caught and sent as an analytics exception event.
     */
    private fun openAddPhotos() = codeThrottle.throttle {
        try {
            AddPhotosDialog(this::onAddPhotosAction).apply {
                targetView = binding.addPhotosButton
                forceBelow = true
                show(this@InventoryProductDetailsFragment.requireParentFragment().childFragmentManager, DIALOG_ADD_PHOTOS_TAG)
            }
        } catch (e: Exception) {
            analytics.sendEvent(
                AnalyticEvent.Exception,
                AnalyticValue(AnalyticKey.Error, "Error on product details add photo menu: ${e.message}")
            )
        }
    }

    /**
     * The bundle keys must match what the albums list destination reads; imageUrl may be null.
     */
    private fun openAlbumsList(imageUrl: String?, action: InventoryAlbumsListAction) {
        val args = bundleOf("AlbumSelected.Action" to action, "AlbumImage" to imageUrl)
        findNavController().navigate(R.id.action_fragmentProductDetails_to_fragmentAlbumsList, args)
    }

    /**
     * The zero-quantity sizes are copied into an ArrayList for the bundle, and the pattern id is
     * passed along so the add sizes screen can target this product.
     */
    private fun openAddSizes(sizesToAddList: List<ListingDetailsQuantityZero>) {
        val args = bundleOf("listingsToAdd" to ArrayList(sizesToAddList), "listingsPatternId" to listingPatternId)
        findNavController().navigate(R.id.action_fragmentProductDetails_to_fragmentAddSizes, args)
    }

    private fun openEditPhotos(photosList: List<ListingPatternDetailsImages>) {
        val args = bundleOf("paramsPhotosList" to ArrayList(photosList), "listingsPatternId" to listingPatternId)
        findNavController().navigate(R.id.action_fragmentProductDetails_to_fragmentEditPhotos, args)
    }

    /**
     * Every listener reads from the captured data, the response that was rendered last, rather
     * than from the adapters.
     */
    private fun createClickListeners(data: ListingPatternDetailsResponse) = binding.run {
        helpIcon.setOnClickListener {
            showTooltip()
        }

        changePricesButton.setOnClickListener {
            // Zero-quantity sizes add nothing to this sum, so it equals the total shown in
            // totalItems.
            val qtyItems = data.listingDetails.sumOf { it.quantity }
            openUpdatePriceDialog(qtyItems)
        }

        addSizesButton.setOnClickListener {
            // The button is already hidden when the list is empty; this check also keeps an old
            // listener from opening an empty screen.
            if (data.zeroQuantityListingDetails.isNotEmpty()) {
                openAddSizes(data.zeroQuantityListingDetails)
            }
        }

        addToAlbumButton.setOnClickListener {
            listingPatternId?.let {
                // The first image, or null when there are none, is passed as the album preview
                // together with a one-element id list.
                openAlbumsList(data.imageDetails.firstOrNull()?.imageUrl, InventoryAlbumsListAction.AddToAlbum(listOf(it)))
            }
        }

        addPhotosButton.setOnClickListener {
            // Uses the image count of the captured response; at 15 or more images it shows the
            // maximum alert instead of the picker.
            if (data.imageDetails.size < MAXIMUM_PHOTOS_PRODUCT) {
                openAddPhotos()
            } else {
                showAlertWithClose(
                    R.string.dialog_maximum_photos_title,
                    R.string.dialog_maximum_photos_message
                )
            }
        }

        editPhotos.setOnClickListener {
            // Editing is refused when there are no images or when any image is marked as stock.
            if (data.imageDetails.isEmpty() || data.imageDetails.any { it.isStock }) {
                showAlertWithClose(
                    R.string.inventory_item_edit_photos,
                    R.string.dialog_stock_image_message
                )
            } else {
                openEditPhotos(data.imageDetails)
            }
        }

        editHangerCode.setOnClickListener {
            listingPatternId?.let {
                // equals with ignoreCase against an empty string is an emptiness check; an empty
                // label falls back to the default hanger code text. The pattern id is passed as
                // the dialog's listingGroupId.
                val text = if (hangerCode.text.toString().equals("", true)) {
                    getString(R.string.default_hanger_code)
                } else {
                    hangerCode.text.toString()
                }
                openUpdateHangerCodeDialog(it, text)
            }
        }
    }

    /**
     * The balloon is tied to viewLifecycleOwner so it is dismissed together with the view, and it
     * closes by itself after 10000 ms.
     */
    private fun showTooltip() = requireContext().run {
        val balloon = Balloon.Builder(this)
            .run {
                setIsVisibleArrow(false)
                setWidth(BalloonSizeSpec.WRAP)
                setPadding(8)
                setAlpha(0.8f)
                setTextSize(14f)
                setTextGravity(Gravity.START)
                setHeight(BalloonSizeSpec.WRAP)
                setCornerRadius(4f)
                setText(getString(R.string.inventory_tooltip_visible_in_store))
                setBalloonAnimation(BalloonAnimation.FADE)
                setAutoDismissDuration(10000L)
                setLifecycleOwner(viewLifecycleOwner)
                build()
            }
        binding.visibleInStoreSwitch.showAlignBottom(balloon)
    }

    /**
     * photosCount is updated before the adapter, so an upload that follows uses the new count. An
     * empty list is sent as a one-element list holding null, so the adapter still receives one
     * item.
     */
    private fun updatePhotos(photosUrl: List<String>) = photosUrl.run {
        photosCount = size
        if (isNotEmpty()) {
            photosAdapter.updatePhotos(this)
        } else {
            photosAdapter.updatePhotos(listOf(null))
        }
    }

    private fun updateSizes(newItems: List<ListingPatternDetails>) {
        listingsAdapter.updateItems(newItems)
    }

    private fun updateAlbums(albums: List<Album>) {
        albumsAdapter.updateItems(albums)
    }

    private fun createAdapters() = binding.run {
        photosAdapter = ProductPhotosAdapter()
        // Each size row reports a listing id, quantity and price to updateListingDetails.
        listingsAdapter = ProductListingsAdapter(listener = this@InventoryProductDetailsFragment::updateListingDetails)
        // A null eventType means a listing group, which is removed with
        // removeFromListingGroupAsync; any other value is treated as an event. Both results go
        // through handleUpdatesObserver.
        albumsAdapter = ProductAlbumsAdapter(listener = {
            listingPatternId?.let { listingPatternId ->
                if (it.eventType == null) {
                    viewModel.removeFromListingGroupAsync(it.id, listOf(listingPatternId))
                } else {
                    viewModel.removeFromEventAsync(it.id, listOf(listingPatternId))
                }
            }
        })

        photosRecycler.adapter = photosAdapter
        sizesRecycler.adapter = listingsAdapter
        albumsRecycler.adapter = albumsAdapter
    }

    /**
     * Setting the only listed size to quantity 0 would leave the product with no stock, so
     * deletion of the whole pattern is offered instead. With two sizes listed, the same change is
     * sent as a normal update with quantity 0.
     */
    private fun updateListingDetails(listingId: Int, quantity: Int, price: BigDecimal) {
        listingPatternId?.let { patternId ->
            if (listingsAdapter.items.size == 1 && quantity == 0) {
                showConfirmDeletionProductDialog(patternId)
            } else {
                viewModel.updateListingDetailsAsync(
                    listingPatternId = patternId,
                    listingDetails = listOf(
                        UpdateListingDetails(
                            listingId = listingId,
                            quantity = quantity,
                            salePrice = price
                        )
                    )
                )
            }
        }
    }

    /**
     * Only the positive button sends the delete request; its outcome is handled by the
     * deleteListingPatternState observer, which navigates back on success.
     */
    private fun showConfirmDeletionProductDialog(listingPatternId: Int) = requireContext().run {
        MaterialDialog(this)
            .title(R.string.delete_listing_pattern_confirm_title)
            .message(R.string.delete_listing_pattern_message)
            .positiveButton(R.string.delete_listing_pattern_confirm_button) {
                viewModel.deleteListingPattern(
                    DeleteListingPatternRequest(
                        listingPatternIds = listOf(listingPatternId)
                    )
                )
            }
            .negativeButton(R.string.button_cancel) { it.dismiss() }
            .show()
    }

    /**
     * Any exception while building or showing the dialog is sent as an analytics event instead of
     * crashing the screen.
     */
    private fun openUpdatePriceDialog(qtyItems: Int) {
        try {
            val dlg = UpdatePriceDialog()
            dlg.arguments = bundleOf(
                "paramQtyItems" to qtyItems
            )
            dlg.listener = object : UpdatePriceDialog.UpdatePriceListener {
                override fun onUpdatePriceOrder(price: BigDecimal) {
                    // When the id is null, the dialog stays open and no request is made.
                    listingPatternId?.let { listingPatternId ->
                        viewModel.updatePriceAsync(price, listOf(listingPatternId))
                        hideKeyboard()
                        dlg.dismiss()
                    }
                }
            }
            dlg.show(parentFragmentManager, DIALOG_UPDATE_PRICES_TAG)
        } catch (e: Exception) {
            analytics.sendEvent(
                AnalyticEvent.Exception,
                AnalyticValue(AnalyticKey.Error, "Error on Updating items price dialog: ${e.message}")
            )
        }
    }

    /**
     * showError defaults to false; the validation observer passes true to reopen the dialog after
     * a code was rejected as already existing.
     */
    private fun openUpdateHangerCodeDialog(
        listingGroupId: Int,
        hangerCode: String,
        showError: Boolean = false
    ) {
        try {
            val dlg = UpdateHangerCodeDialog()
            dlg.arguments = bundleOf(
                "paramShowError" to showError,
                "paramHangerCode" to hangerCode,
            )
            dlg.listener = object : UpdateHangerCodeDialog.UpdateHangerCodeListener {
                override fun onUpdateHangerCode(hangerCode: String) {
                    // Submitting starts validation, not the update; the update itself only follows
                    // from validateHangerCodeState when the code is free.
                    viewModel.validateHangerCodeAsync(hangerCode, listingGroupId)
                    dlg.dismiss()
                }
            }
            dlg.show(parentFragmentManager, DIALOG_UPDATE_HANGER_CODE_TAG)
        } catch (e: Exception) {
            analytics.sendEvent(
                AnalyticEvent.Exception,
                AnalyticValue(AnalyticKey.Error, "Error on updating hanger code dialog: ${e.message}")
            )
        }
    }

    /**
     * Content and progress bar are toggled together, so exactly one of them is visible.
     */
    private fun showLoading(isLoading: Boolean) {
        binding.contentLayout.isVisible = !isLoading
        binding.progressBar.isVisible = isLoading
    }

    /**
     * Multi-file picks and single-file picks both funnel into the same validation and upload path.
     */
    override fun onImageFilesSelected(files: List<File>) {
        super.onImageFilesSelected(files)
        validateAndUploadPhotos(files)
    }

    override fun onImageFileSelected(imageFile: File) {
        super.onImageFileSelected(imageFile)
        validateAndUploadPhotos(listOf(imageFile))
    }

    /**
     * Trims a selection that would exceed the limit to the free slots after alerting the user.
     * Example: 12 existing photos plus 5 picked gives 17, above 15, so the limit is 3 and only the
     * first three files are uploaded.
     */
    private fun validateAndUploadPhotos(photos: List<File>) {
        var selectedPhotos = photos
        if (photosCount + photos.size > MAXIMUM_PHOTOS_PRODUCT) {
            showAlertWithClose(
                R.string.dialog_maximum_photos_upload_title,
                R.string.dialog_maximum_photos_upload_message
            )
            val limit = (MAXIMUM_PHOTOS_PRODUCT - photosCount)
            selectedPhotos = photos.subList(0, limit)
        }

        listingPatternId?.let {
            try {
                // Each file is read fully into memory and named by its index and the pattern id,
                // for example Image0-42 for pattern 42. A read or conversion failure is logged to
                // analytics and shown in an alert, and nothing is uploaded.
                val imagesUpload = selectedPhotos.map { file ->
                    file.readBytes()
                }.mapIndexed { i, byteArray ->
                    byteArray.toImageFileUpload("Image$i-$listingPatternId")
                }
                viewModel.uploadImagesAsync(it, imagesUpload)
            } catch (e: Exception) {
                analytics.sendEvent(
                    AnalyticEvent.Exception,
                    AnalyticValue(AnalyticKey.Error, "${getString(R.string.error_upload_photo)} ${e.message}")
                )
                showAlertWithClose(R.string.error_upload_photo_dialog_title, "Error: $e")
            }
        }
    }

    /**
     * The dialog tags identify the dialogs in their fragment managers.
     */
    companion object {

        const val DIALOG_ADD_PHOTOS_TAG = "addPhotosProductDetails"

        const val DIALOG_UPDATE_PRICES_TAG = "dialogUpdatePrices"

        const val DIALOG_UPDATE_HANGER_CODE_TAG = "dialogUpdateHangerCode"

        /**
         * Shared by the add photos button check and the upload trimming in
         * validateAndUploadPhotos.
         */
        const val MAXIMUM_PHOTOS_PRODUCT = 15

        /**
         * Argument key that the navigation into this screen must set; onViewCreated reads it with
         * requireArguments().
         */
        const val PARAM_LISTING_PATTERN_ID = "listingPatternId"
    }
}
