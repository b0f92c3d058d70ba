/*
 * Lets the user reorder and remove a listing pattern's photos, then sends the new order and the
 * removed ids to the shared view model. The photo list and listing pattern id come from the
 * fragment arguments and feed an adapter whose drag handles start drags through an
 * ItemTouchHelper. Each drag or delete sets a changed flag and rebuilds the options menu so the
 * save action appears. Saving posts the adapter's current imageMapIds with the collected deleted
 * ids, and the observer goes back once the update reports a result; a back press asks for
 * confirmation only after a change.
 */
package com.melnelix.bless.consolidatedInventory.productDetails.editPhotos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.R
import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryActivity
import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryViewModel
import com.melnelix.bless.databinding.FragmentProductDetailsEditPhotosBinding
import com.gallelor.controls.DragDropCallback
import com.gallelor.controls.showUnsavedChangesDialog
import com.gallelor.core.NewBaseFragment
import com.gallelor.datamodel.UIState
import com.gallelor.datamodel.consolidatedInventory.ListingPatternDetailsImages
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ProductDetailsEditPhotosFragment : NewBaseFragment() {
    private var _binding: FragmentProductDetailsEditPhotosBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val viewModel by sharedViewModel<ConsolidatedInventoryViewModel>()

    /**
     * Drives both the save menu item and the unsaved-changes dialog; it is only set by
     * showSaveButton and is never reset here.
     */
    private var isChanged = false

    internal lateinit var editPhotosAdapter: ProductDetailsEditPhotosAdapter
    private var photosList: List<ListingPatternDetailsImages>? = null
    /**
     * Lazy so the drop callback can refer to editPhotosAdapter, which createAdapter assigns before
     * it attaches this helper.
     */
    private val itemTouchHelper by lazy {
        ItemTouchHelper(
            DragDropCallback { ind1, ind2 ->
                editPhotosAdapter.updatePositions(ind1, ind2)
                // Every move counts as a change, even one that puts a photo back in its starting
                // slot.
                showSaveButton()
            }
        )
    }
    private var listingPatternId: Int? = null
    /**
     * Kept across all deletions and sent in full on save, while the adapter's list holds only the
     * photos that remain.
     */
    private val deletedPhotosIds = mutableListOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analyticScreen = AnalyticScreen.InventoryProductDetailsEditPhotos
        setTitleResId(R.string.inventory_product_details_edit_photos_title)
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProductDetailsEditPhotosBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner so the callback goes away with the view; while active it
        // replaces the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            onBackPressed()
        }

        photosList = requireArguments().getParcelableArrayList(PARAM_PHOTOS_LIST)
        // Bundle.getInt falls back to 0 when the key is missing, so this field is never null after
        // this point.
        listingPatternId = requireArguments().getInt(PARAM_LISTINGS_PATTERN_ID)
        createAdapter()
        setupObserver()
        // Gives the adapter a copy of the argument list, or an empty list when no list was passed.
        updatePhotos(photosList?.toList() ?: emptyList())
    }

    private fun setupObserver() {
        viewModel.updateImagesState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UIState.Loading -> showLoading(true)
                is UIState.Result -> {
                    // Tells the inventory list to reload once this screen is gone.
                    viewModel.setShouldRefreshInventoryListState(true)
                    findNavController().popBackStack()
                }
                is UIState.Error -> {
                    showLoading(false)
                    showServerErrorAlert(
                        state.fullResponse!!,
                        R.string.inventory_albums_error
                    )
                }
                is UIState.InternalError -> {
                    showLoading(false)
                    showRequestException(
                        state.exception,
                        R.string.inventory_albums_error,
                        getString(R.string.inventory_albums_log_name)
                    )
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // The save menu is only inflated after a change, so before any edit the fragment adds no
        // items.
        if (isChanged) {
            menuInflater.inflate(R.menu.save_fragment, menu)
            menu.findItem(R.id.helpAction)?.apply {
                isVisible = false
            }
            updateMenuIcons(menu)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.saveAction -> {
                codeThrottle.throttle {
                    saveUpdateImages()
                }
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun saveUpdateImages() {
        // The adapter's current order is the new display order: if the third of [a, b, c] is
        // dragged to the top, the list sent is [c, a, b].
        val imageMapIds = editPhotosAdapter.getPhotosList().map { it.imageMapId }
        // Runs only when listingPatternId is set; inside run, this is that id.
        listingPatternId?.run {
            viewModel.updateImagesAsync(
                listingPatternId = this,
                removedImageMapIds = deletedPhotosIds,
                newImageMapIds = imageMapIds
            )
        }
    }

    internal fun showSaveButton() {
        isChanged = true
        (requireActivity() as ConsolidatedInventoryActivity).invalidateOptionsMenu()
    }

    private fun updatePhotos(photos: List<ListingPatternDetailsImages>) {
        editPhotosAdapter.updatePhotos(photos)
    }

    private fun createAdapter() {
        editPhotosAdapter = ProductDetailsEditPhotosAdapter(
            removeListener = ::deletePhoto,
            dragListener = ::startDrag
        )
        binding.photosRecyclerView.adapter = editPhotosAdapter
        itemTouchHelper.attachToRecyclerView(binding.photosRecyclerView)
    }

    internal fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    internal fun deletePhoto(position: Int, imageMapId: Int) {
        // At least one photo must remain: with two photos one can be deleted, but with one the
        // alert is shown and nothing is recorded or changed.
        if (editPhotosAdapter.getPhotosList().size > 1) {
            deletedPhotosIds.add(imageMapId)
            editPhotosAdapter.deletePhoto(position)
            showSaveButton()
        } else {
            showAlertWithClose(
                title = R.string.dialog_delete_only_photo_title,
                messageRes = R.string.dialog_delete_only_photo_message
            )
        }
    }

    private fun showLoading(loading: Boolean) {
        binding.apply {
            // The progress bar takes the place of the content, so the list cannot be edited while
            // a save is in progress.
            contentLayout.visibility = if (loading) View.GONE else View.VISIBLE
            progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    private fun onBackPressed() {
        // Without changes the screen closes at once; otherwise it only closes once the dialog
        // calls back.
        if (isChanged) {
            requireActivity().showUnsavedChangesDialog(
                callback = {
                    findNavController().popBackStack()
                }
            )
        } else {
            findNavController().popBackStack()
        }
    }

    companion object {
        const val PARAM_LISTINGS_PATTERN_ID = "listingsPatternId"
        const val PARAM_PHOTOS_LIST = "paramsPhotosList"
    }
}
