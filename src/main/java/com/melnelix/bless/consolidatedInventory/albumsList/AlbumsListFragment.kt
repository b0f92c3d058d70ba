/*
 * Shows the shared view model's albums as two lists, listing groups and events, and lets the user
 * pick one to filter by, add listings to, or remove selected listings from. The action passed in
 * the arguments decides which albums appear, whether create-new rows show, and what a tap does.
 * onViewCreated builds the adapters, subscribes to the view model's states, and only then requests
 * albums. A loaded result flows through showAlbumsList into updateAdapterItems, which caps each
 * list behind a show-more row. Taps on albums start add or remove calls whose states return
 * through handleUpdatesObserver, which reports success and pops back.
 */
package com.melnelix.bless.consolidatedInventory.albumsList

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.navigation.fragment.findNavController
import com.melnelix.bless.R
import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryActivity
import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryViewModel
import com.melnelix.bless.consolidatedInventory.inventoryList.data.InventoryAlbumsListAction
import com.melnelix.bless.databinding.FragmentAlbumsListBinding
import com.gallelor.controls.MessageAdapter
import com.gallelor.core.NewBaseFragment
import com.gallelor.datamodel.UIState
import com.gallelor.datamodel.albums.Album
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AlbumsListFragment : NewBaseFragment() {
    /**
     * Obtained with Koin's sharedViewModel, so the instance is scoped to the host activity, and
     * selectedAlbum, the selected ids and the refresh flag are shared with the other screens
     * there.
     */
    private val viewModel: ConsolidatedInventoryViewModel by sharedViewModel()

    private var _binding: FragmentAlbumsListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var messageAdapter: MessageAdapter
    private lateinit var albumListAdapter: AlbumsListAdapter
    private lateinit var liveEventsAdapter: AlbumsListAdapter

    /**
     * The two show-more flags start true and are only ever set to false here, so once a list is
     * shown in full, later reloads keep showing it in full.
     */
    private var showMoreEventsRow = true
    private var showMoreListingGroupsRow = true
    private var showCreateNew = true

    /**
     * Null when the argument is absent; in that case album taps and create-new rows do nothing.
     */
    private var albumAction: InventoryAlbumsListAction? = null
    private var imageUrlCreateAlbum: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticScreen = AnalyticScreen.AlbumList
        titleResId = R.string.album_title
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))

        // requireArguments throws if the fragment was created without a bundle.
        albumAction = requireArguments().getParcelable(PARAM_ALBUM_ACTION)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View? {
        _binding = FragmentAlbumsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createInventoryAdapters()
        setupObserver()
        // Only used later, when navigating to album creation in AddToAlbum mode.
        imageUrlCreateAlbum = requireArguments().getString(PARAM_ALBUM_IMAGE)
        // Called after setupObserver so the albumsState observer is already attached when the
        // result is posted.
        viewModel.getAlbumsListAsync()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menu.findItem(R.id.helpAction)?.isVisible = false
    }

    private fun setupObserver() {
        viewModel.albumsState.observe(viewLifecycleOwner) {
            // The loader is hidden first so every non-loading state shows the content; only the
            // Loading branch turns it back on.
            showLoading(false)
            when (it) {
                is UIState.Loading -> showLoading(true)
                is UIState.Result -> {
                    if (it.data != null) {
                        // The lists come from the view model's getters rather than from it.data,
                        // which only decides whether anything loaded; a null getter result becomes
                        // an empty list.
                        val albumsList = viewModel.getListingGroups() ?: emptyList()
                        val liveEvents = viewModel.getEvents() ?: emptyList()
                        showAlbumsList(albumsList, liveEvents)
                    } else {
                        showAlbumsList(emptyList(), emptyList())
                    }
                }
                is UIState.Error -> {
                    showLoading(false)
                    // Asserts that a server error always carries its response.
                    showServerErrorAlert(it.fullResponse!!, R.string.inventory_albums_error)
                }
                is UIState.InternalError -> {
                    showRequestException(
                        it.exception,
                        R.string.inventory_albums_error,
                        getString(R.string.inventory_albums_log_name)
                    )
                }
            }
        }

        // Each bulk operation has its own state, and the BulkUpdateAction built here supplies the
        // matching success, error and log strings.
        viewModel.addToListingGroupState.observe(viewLifecycleOwner) {
            val action = BulkUpdateAction.AddToListingGroup()
            handleUpdatesObserver(action, it)
        }
        viewModel.addToEventState.observe(viewLifecycleOwner) {
            val action = BulkUpdateAction.AddToEvent()
            handleUpdatesObserver(action, it)
        }
        viewModel.removeFromListingGroupState.observe(viewLifecycleOwner) {
            val action = BulkUpdateAction.RemoveFromListingGroup()
            handleUpdatesObserver(action, it)
        }
        viewModel.removeFromEventState.observe(viewLifecycleOwner) {
            val action = BulkUpdateAction.RemoveFromEvent()
            handleUpdatesObserver(action, it)
        }
    }

    private fun showLoading(isLoading: Boolean) {
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.contentLayout.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    private fun showAlbumsList(albums: List<Album>, liveEvents: List<Album>) {
        // With nothing at all, only the albums recycler is switched to the "no albums" message;
        // the events recycler keeps its adapter.
        if (albums.isEmpty() && liveEvents.isEmpty()) {
            binding.albumsRecyclerView.adapter = messageAdapter
        } else {
            when(albumAction) {

                // Only albums that contain items can be used as a filter
                is InventoryAlbumsListAction.FilterAlbum -> {
                    showCreateNew = false
                    updateAdapterItems(
                        albums.filter { it.count > 0 },
                        liveEvents.filter { it.count > 0 })
                }

                is InventoryAlbumsListAction.AddToAlbum -> {
                    showCreateNew = true
                    updateAdapterItems(albums, liveEvents)
                }

                is InventoryAlbumsListAction.RemoveFromAlbum, null -> {
                    showCreateNew = false
                    updateAdapterItems(albums, liveEvents)
                }
            }
        }

        // Runs on every path, including the empty one.
        hideProgressDialog()
    }

    private fun onAlbumListener(albumListenerType: AlbumListenerType) {
        when(albumListenerType) {
            is AlbumListenerType.ViewClickListener -> setupAlbumClicked(albumListenerType.item)
            is AlbumListenerType.ShowMoreEventsListener -> showMoreEvents()
            is AlbumListenerType.ShowMoreListingGroupsListener -> showMoreAlbums()
            is AlbumListenerType.CreateNewEventListener -> openCreateNewAlbum(AlbumType.Event())
            is AlbumListenerType.CreateNewListingGroupListener -> openCreateNewAlbum(AlbumType.ListingGroup())
        }
    }

    /**
     * Only AddToAlbum mode can create a new album, because the new album needs the listing ids to
     * fill it; those ids go through the bundle as an IntArray along with the album type and image
     * URL.
     */
    private fun openCreateNewAlbum(albumType: AlbumType) {
        when (albumAction) {
            is InventoryAlbumsListAction.AddToAlbum -> {
                findNavController().navigate(
                    R.id.action_fragmentAlbumsList_to_fragmentCreateAlbum,
                    bundleOf(
                        "CreateAlbum.AlbumType" to albumType,
                        "CreateAlbum.ImageUrl" to imageUrlCreateAlbum,
                        "CreateAlbum.ListingIds" to (albumAction as InventoryAlbumsListAction.AddToAlbum).listingIds.toIntArray()
                    )
                )
            }

            else -> {
                // NO OP
            }
        }
    }

    private fun createInventoryAdapters() {
        messageAdapter = MessageAdapter(getString(R.string.albums_no_albums))

        // Both adapters report back through onAlbumListener and differ only in the album type they
        // render.
        albumListAdapter = AlbumsListAdapter(requireContext(), AlbumType.ListingGroup(), ::onAlbumListener)
        liveEventsAdapter = AlbumsListAdapter(requireContext(), AlbumType.Event(), ::onAlbumListener)

        binding.albumsRecyclerView.adapter = albumListAdapter
        binding.liveEventsRecyclerView.adapter = liveEventsAdapter

        // Each edit re-filters both lists with the same text, so a search covers listing groups
        // and events together.
        binding.searchInputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(text: Editable) {
                albumListAdapter.filter.filter(text)
                liveEventsAdapter.filter.filter(text)
            }
        })

        (binding.albumsRecyclerView.layoutManager as LinearLayoutManager).stackFromEnd = true
        (binding.liveEventsRecyclerView.layoutManager as LinearLayoutManager).stackFromEnd = true
    }

    private fun setupAlbumClicked(album: Album) {
        // An album is treated as an event when eventType is non-null. Adding uses the ids carried
        // in the action, while removing uses the view model's current selection.
        when (val action = albumAction) {

            is InventoryAlbumsListAction.AddToAlbum -> {
                if (album.eventType != null) {
                    viewModel.addToEventAsync(album.id, action.listingIds)
                } else {
                    viewModel.addToListingGroupAsync(album.id, action.listingIds)
                }
            }

            is InventoryAlbumsListAction.RemoveFromAlbum -> {
                if (album.eventType == null) {
                    viewModel.removeFromListingGroupAsync(album.id, viewModel.getSelectedIds())
                } else {
                    viewModel.removeFromEventAsync(album.id, viewModel.getSelectedIds())
                }
            }

            is InventoryAlbumsListAction.FilterAlbum -> {
                setAlbumSelected(album)
            }

            null -> {
                // NO_OP
            }
        }
    }

    private fun setAlbumSelected(album: Album?) {
        // Writing selectedAlbum on the shared view model hands the choice back to the previous
        // screen before popping; null means no album filter (all products).
        viewModel.selectedAlbum = album
        findNavController().popBackStack()
    }


    private fun updateAdapterItems(
        albumsList: List<Album>,
        liveEventsList: List<Album>
    ) {
        // Reached when filtering leaves nothing, for example in filter mode when every album has a
        // count of 0; both recyclers then show the same message adapter.
        if (albumsList.isEmpty() && liveEventsList.isEmpty()) {
            binding.albumsRecyclerView.adapter = messageAdapter
            binding.liveEventsRecyclerView.adapter = messageAdapter
        } else {

            // The all-products row appears only in filter mode and clears the album selection when
            // tapped.
            if (albumAction == InventoryAlbumsListAction.FilterAlbum) {
                binding.allProductsLayout.visibility = View.VISIBLE
                binding.allProductsLayout.setOnClickListener {
                    setAlbumSelected(null)
                }
            } else {
                binding.allProductsLayout.visibility = View.GONE
            }

            // Example: with the flag true and 5 events, the first 3 are shown with a show-more
            // row; with 2 events, all are shown and the flag drops to false, so no show-more row
            // is offered.
            val showEventItems = if (showMoreEventsRow && liveEventsList.size > LIMITED_ALBUMS_SHOWING) {
                liveEventsList.subList(0, LIMITED_ALBUMS_SHOWING)
            } else {
                showMoreEventsRow = false
                liveEventsList
            }

            val showItems = if (showMoreListingGroupsRow && albumsList.size > LIMITED_ALBUMS_SHOWING) {
                albumsList.subList(0, LIMITED_ALBUMS_SHOWING)
            } else {
                showMoreListingGroupsRow = false
                albumsList
            }

            // Each adapter gets the complete list for search plus the visible slice, whether to
            // draw the show-more row, and whether to draw create-new rows.
            albumListAdapter.updateAllItems(albumsList, showItems, showMoreListingGroupsRow, showCreateNew)
            liveEventsAdapter.updateAllItems(liveEventsList, showEventItems, showMoreEventsRow, showCreateNew)
        }
    }

    /**
     * Handles the state of one bulk add or remove; action only picks the strings, while the
     * listing count comes from albumAction.
     */
    private fun handleUpdatesObserver(action: BulkUpdateAction, uiState: UIState<Void?>) {
        when (uiState) {
            is UIState.Loading -> showLoading(true)
            is UIState.Result -> {
                // The count both selects the plural form and fills the placeholder; for example, 4
                // listing ids make getQuantityString pick the form for 4 and insert 4. Without
                // AddToAlbum or RemoveFromAlbum, the view model's selected ids are counted
                // instead.
                val message = when (val currentAction = albumAction) {
                    is InventoryAlbumsListAction.AddToAlbum -> {
                        resources.getQuantityString(
                            action.successMessage,
                            currentAction.listingIds.size,
                            currentAction.listingIds.size
                        )
                    }
                    is InventoryAlbumsListAction.RemoveFromAlbum -> {
                        resources.getQuantityString(
                            action.successMessage,
                            currentAction.listingIds.size,
                            currentAction.listingIds.size
                        )
                    }
                    else -> {
                        resources.getQuantityString(
                            action.successMessage,
                            viewModel.getSelectedIds().size,
                            viewModel.getSelectedIds().size
                        )
                    }
                }
                (requireActivity() as ConsolidatedInventoryActivity).showSnackBar(message)

                // After success the selection is cleared and the shared refresh flag is raised
                // before leaving, so the previous screen can see both changes.
                viewModel.clearSelectedItems()
                viewModel.setShouldRefreshInventoryListState(true)
                findNavController().popBackStack()
            }

            is UIState.Error -> {
                showLoading(false)
                // As in the albums observer, a server error is assumed to include its full
                // response.
                showServerErrorAlert(uiState.fullResponse!!, action.errorMessage)
            }

            is UIState.InternalError -> {
                showLoading(false)
                showRequestException(
                    uiState.exception,
                    action.errorMessage,
                    getString(action.logMessage)
                )
            }

            else -> { // NO_OP
            }
        }
    }

    private fun showMoreEvents() {
        // Clearing the flag also makes later updateAdapterItems calls show every event.
        showMoreEventsRow = false
        // The list is re-read from the view model with the same count > 0 rule as filter mode,
        // then passed as both the full list and the visible list.
        val fullList = if (albumAction is InventoryAlbumsListAction.FilterAlbum) {
            viewModel.getEvents()?.filter { it.count > 0 } ?: emptyList()
        } else {
            viewModel.getEvents() ?: emptyList()
        }
        liveEventsAdapter.updateAllItems(fullList, fullList, showMoreEventsRow, showCreateNew)
    }

    private fun showMoreAlbums() {
        // Mirrors showMoreEvents for listing groups and permanently disables their show-more row.
        showMoreListingGroupsRow = false
        val fullList = if (albumAction is InventoryAlbumsListAction.FilterAlbum) {
            viewModel.getListingGroups()?.filter { it.count > 0 } ?: emptyList()
        } else {
            viewModel.getListingGroups() ?: emptyList()
        }
        albumListAdapter.updateAllItems(fullList, fullList, showMoreListingGroupsRow, showCreateNew)
    }

    companion object {
        /**
         * Number of albums shown per list before the show-more row; a list of exactly 3 is shown
         * in full without the row, because the check is strictly greater than.
         */
        const val LIMITED_ALBUMS_SHOWING = 3

        /**
         * Argument keys read in onViewCreated and onCreate respectively.
         */
        const val PARAM_ALBUM_IMAGE = "AlbumImage"
        const val PARAM_ALBUM_ACTION = "AlbumSelected.Action"
    }
}
