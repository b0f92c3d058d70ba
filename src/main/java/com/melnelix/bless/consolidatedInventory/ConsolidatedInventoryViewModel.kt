/*
 * Holds the state of an inventory screen and its bulk actions, and exposes every repository result
 * to observers as a UIState stream. Each async method launches in viewModelScope, posts Loading,
 * awaits one repository call, and then posts Result, Error or InternalError to its own stream.
 * Most of these actions only relay the outcome. The inventory list is different: getInventory
 * decides whether to reset to page one, fetch the next page or re-post the last state. It builds
 * the request from the shared selection fields, and getInventoryAsync appends each fetched page to
 * filteredProducts. Filter and sort options are cached after their first successful load, and
 * album lists are kept so getEvents and getListingGroups can hand out copies.
 */
package com.melnelix.bless.consolidatedInventory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melnelix.bless.consolidatedInventory.inventoryList.data.ValidateHangerCodeUIResponse
import com.gallelor.core.SingleLiveEvent
import com.gallelor.datamodel.ApiResult
import com.gallelor.datamodel.UIState
import com.gallelor.datamodel.albums.Album
import com.gallelor.datamodel.consolidatedInventory.AddSizesListing
import com.gallelor.datamodel.consolidatedInventory.AlbumsListResponse
import com.gallelor.datamodel.consolidatedInventory.CreateListingGroupRequest
import com.gallelor.datamodel.consolidatedInventory.CreateLiveEventRequest
import com.gallelor.datamodel.consolidatedInventory.DeleteListingPatternRequest
import com.gallelor.datamodel.consolidatedInventory.ImageFileUpload
import com.gallelor.datamodel.consolidatedInventory.InventoryFilterItem
import com.gallelor.datamodel.consolidatedInventory.InventoryFilterResponse
import com.gallelor.datamodel.consolidatedInventory.InventoryListRequest
import com.gallelor.datamodel.consolidatedInventory.InventoryListResponse
import com.gallelor.datamodel.consolidatedInventory.InventoryProduct
import com.gallelor.datamodel.consolidatedInventory.InventorySortItem
import com.gallelor.datamodel.consolidatedInventory.ItemOrder
import com.gallelor.datamodel.consolidatedInventory.ListingDetailsQuantityZero
import com.gallelor.datamodel.consolidatedInventory.ListingIdsRequest
import com.gallelor.datamodel.consolidatedInventory.ListingPatternDetailsResponse
import com.gallelor.datamodel.consolidatedInventory.UpdateHangerCodeRequest
import com.gallelor.datamodel.consolidatedInventory.UpdateListingDetails
import com.gallelor.datamodel.consolidatedInventory.UpdatePriceRequest
import com.gallelor.datamodel.consolidatedInventory.ValidateHangerCodeRequest
import com.gallelor.domain.repository.ConsolidatedInventoryRepository

import java.math.BigDecimal

import kotlinx.coroutines.launch

/**
 * All work runs in viewModelScope, so coroutines started by the methods below are cancelled when
 * the ViewModel is cleared and no late result is posted after that.
 */
class ConsolidatedInventoryViewModel(
    private val api: ConsolidatedInventoryRepository
) : ViewModel() {
    /**
     * Every backing stream below is written only with postValue. This makes writes from any thread
     * legal, but the value reaches observers on the main thread later, so reading .value right
     * after posting can still return the previous state.
     */
    private val _inventoryListState = SingleLiveEvent<UIState<InventoryListResponse>>()
    val inventoryListState: LiveData<UIState<InventoryListResponse>>
        get() = _inventoryListState

    /**
     * Carries the nullable filter response; clearAllFilters also posts the cached options here so
     * observers redraw them without a repository call.
     */
    private val _inventoryFilterState = SingleLiveEvent<UIState<InventoryFilterResponse?>>()
    val inventoryFilterState: LiveData<UIState<InventoryFilterResponse?>>
        get() = _inventoryFilterState

    /**
     * Receives the cached sort list on repeat calls and a fresh one only on the first successful
     * load.
     */
    private val _inventorySortState = SingleLiveEvent<UIState<List<InventorySortItem>?>>()
    val inventorySortState: LiveData<UIState<List<InventorySortItem>?>>
        get() = _inventorySortState

    private val _albumsState = SingleLiveEvent<UIState<AlbumsListResponse>>()
    val albumsState: LiveData<UIState<AlbumsListResponse>>
        get() = _albumsState

    /**
     * Success on this and the other Void? streams is posted as Result(null); the payload carries
     * no data, only the fact that the call succeeded.
     */
    private val _addToListingGroupState = SingleLiveEvent<UIState<Void?>>()
    val addToListingGroupState: LiveData<UIState<Void?>>
        get() = _addToListingGroupState

    private val _addToEventState = SingleLiveEvent<UIState<Void?>>()
    val addToEventState: LiveData<UIState<Void?>>
        get() = _addToEventState

    private val _removeFromListingGroupState = SingleLiveEvent<UIState<Void?>>()
    val removeFromListingGroupState: LiveData<UIState<Void?>>
        get() = _removeFromListingGroupState

    private val _removeFromEventState = SingleLiveEvent<UIState<Void?>>()
    val removeFromEventState: LiveData<UIState<Void?>>
        get() = _removeFromEventState

    private val _updatePriceState = SingleLiveEvent<UIState<Void?>>()
    val updatePriceState: LiveData<UIState<Void?>>
        get() = _updatePriceState

    /**
     * The result wraps the server answer together with the hanger code and listing group it was
     * checked for, so an observer can act on the right group without keeping its own copy.
     */
    private val _validateHangerCodeState = SingleLiveEvent<UIState<ValidateHangerCodeUIResponse>>()
    val validateHangerCodeState: LiveData<UIState<ValidateHangerCodeUIResponse>>
        get() = _validateHangerCodeState

    /**
     * On success this carries back the hanger code that was sent, not anything read from the
     * response.
     */
    private val _updateHangerCodeState = SingleLiveEvent<UIState<String>>()
    val updateHangerCodeState: LiveData<UIState<String>>
        get() = _updateHangerCodeState

    private val _listingPatternDetailsState =
        SingleLiveEvent<UIState<ListingPatternDetailsResponse>>()
    val listingPatternDetailsState: LiveData<UIState<ListingPatternDetailsResponse>>
        get() = _listingPatternDetailsState

    private val _addListingsState = SingleLiveEvent<UIState<Void?>>()
    val addListingsState: LiveData<UIState<Void?>>
        get() = _addListingsState

    private val _updateListingPatternDetailsState = SingleLiveEvent<UIState<Void?>>()
    val updateListingPatternDetailsState: LiveData<UIState<Void?>>
        get() = _updateListingPatternDetailsState

    private val _uploadImagesState = SingleLiveEvent<UIState<Void?>>()
    val uploadImagesState: LiveData<UIState<Void?>>
        get() = _uploadImagesState

    private val _updateImagesState = SingleLiveEvent<UIState<Void?>>()
    val updateImagesState: LiveData<UIState<Void?>>
        get() = _updateImagesState

    private val _updateVisibleInStoreState = SingleLiveEvent<UIState<Void?>>()
    val updateVisibleInStoreState: LiveData<UIState<Void?>>
        get() = _updateVisibleInStoreState

    private val _createListingGroupState = SingleLiveEvent<UIState<Void?>>()
    val createListingGroupState: LiveData<UIState<Void?>>
        get() = _createListingGroupState

    private val _createLiveEventState = SingleLiveEvent<UIState<Void?>>()
    val createLiveEventState: LiveData<UIState<Void?>>
        get() = _createLiveEventState

    private val _deleteListingPatternState = SingleLiveEvent<UIState<Void?>>()
    val deleteListingPatternState: LiveData<UIState<Void?>>
        get() = _deleteListingPatternState

    /**
     * Plain MutableLiveData rather than the event type used above; it keeps its last value, and
     * changeSelectState reads it to decide the toggle.
     */
    private val _inventorySelectState = MutableLiveData<Boolean>()
    val inventorySelectState: LiveData<Boolean>
        get() = _inventorySelectState

    /**
     * Set only through setShouldRefreshInventoryListState; nothing in this class reads it or acts
     * on it.
     */
    private val _shouldRefreshInventoryListState = MutableLiveData<Boolean>()
    val shouldRefreshInventoryListState: LiveData<Boolean>
        get() = _shouldRefreshInventoryListState

    private val _shouldRefreshProductDetailsState = MutableLiveData<Boolean>()
    val shouldRefreshProductDetailsState: LiveData<Boolean>
        get() = _shouldRefreshProductDetailsState

    /**
     * Sent as styleTagId in the next request, but assigning it does not set filtersChanged, so a
     * style change alone does not force getInventory to restart from page one.
     */
    var selectedStyle: InventoryFilterItem? = null
    /**
     * Any assignment marks the filters as changed, even one that assigns the same list. Adding to
     * the list in place does not run the setter. The list itself is not read by
     * getInventoryListRequest.
     */
    var selectedFilter: MutableList<InventoryFilterItem> = mutableListOf()
        set(newSelectedFilter) {
            filtersChanged = true
            field = newSelectedFilter
        }
    /**
     * Like selectedStyle, these three lists feed the request, but reassigning them leaves
     * filtersChanged untouched; callers that change them need getInventory(isRefresh = true) to
     * get page one again.
     */
    var selectedTypes: List<InventoryFilterItem> = listOf()
    var selectedSizes: List<InventoryFilterItem> = listOf()
    var selectedOther: List<InventoryFilterItem> = listOf()

    /**
     * Read and written only through getIsOrderTransfer and setIsTransfer; no fetch logic here
     * depends on it.
     */
    private var isOrderTransfer: Boolean = false
    private var isOrderCreation: Boolean = false
    /**
     * Sent as searchText in the request. Each assignment, including setting null or the same text,
     * forces the next getInventory to reset.
     */
    var searchText: String? = null
        set(value) {
            filtersChanged = true
            field = value
        }
    /**
     * Products the user has picked, in the order they were picked. Entries may be different
     * instances from those in filteredProducts after a reload, so code here matches them by
     * listingPatternId.
     */
    var selectedProducts: MutableList<InventoryProduct> = mutableListOf()
    /**
     * Only addToOrder appends here; nothing in this class clears or reads it.
     */
    var addedItems: MutableList<ItemOrder> = mutableListOf()
    /**
     * Both album lists stay null until getAlbumsListAsync succeeds; the getters return null until
     * then.
     */
    private var listingGroups: List<Album>? = null
    private var liveEvents: List<Album>? = null

    /**
     * Dirty flag read by getInventory. It is set by the selectedFilter, searchText and
     * selectedAlbum setters and by setSelectedSort, and it is cleared only in initialState.
     */
    private var filtersChanged: Boolean = false
    /**
     * Cache for getInventoryFilterAsync and getStyles; it is filled only by a successful fetch
     * with non-null content, so errors leave it null and the next call fetches again.
     */
    private var filterOptions: InventoryFilterResponse? = null
    /**
     * Same caching rule as filterOptions, used by getInventorySortAsync.
     */
    private var sortOptions: List<InventorySortItem>? = null
    /**
     * The album's eventType decides whether its id is sent as eventId or listingGroupId; see
     * getInventoryListRequest.
     */
    var selectedAlbum: Album? = null
        set(albumSelected) {
            filtersChanged = true
            field = albumSelected
        }
    /**
     * Read and changed only through getSelectedSort and setSelectedSort, so every user change goes
     * through the id comparison there.
     */
    private var selectedSort: InventorySortItem? = null
    /**
     * All pages loaded since the last reset, appended in request order; getFilteredItems hands out
     * copies so callers cannot change these entries directly.
     */
    private var filteredProducts: MutableList<InventoryProduct> = mutableListOf()
    /**
     * One-based page index sent in the request; it is raised only by a load-more in getInventory
     * and reset by initialState.
     */
    private var currentPage = FIRST_PAGE
    /**
     * Page count from the last successful response, or 0 when it was missing. Before the first
     * success it is 0, so hasMorePages is false.
     */
    private var totalPages = 0

    /**
     * True when the latest getInventory call reset the list and asked for page one. False when it
     * appended a page or only re-posted the existing state.
     */
    var isListRefreshed = true
        private set

    companion object {
        /**
         * Pages are one-based, so a reset always requests pageNumber 1.
         */
        const val FIRST_PAGE = 1
        /**
         * Every request asks for 20 items a page; with ignorePaging set, that flag is sent
         * alongside it.
         */
        private const val ITEMS_PER_PAGE = 20
    }

    /**
     * Restores the list state to before any fetch: no selection, no loaded products, page one and
     * a clean dirty flag. It must run before a page-one fetch, because getInventoryAsync appends
     * to filteredProducts rather than replacing it.
     */
    private fun initialState() {
        // Runs while filteredProducts still holds the old products, so their isSelected flags are
        // cleared before the list is dropped.
        clearSelectedItems()
        filteredProducts = mutableListOf()
        currentPage = FIRST_PAGE
        filtersChanged = false
    }

    /**
     * Entry point for loading the list. isRefresh forces a reset, isLoadMore asks for the next
     * page when the current state is kept, and ignorePaging is passed into the request and makes
     * the response select all loaded products.
     */
    fun getInventory(
        isRefresh: Boolean,
        isLoadMore: Boolean,
        ignorePaging: Boolean
    ) {
        // A reset also happens when nothing is loaded yet. This means the first call, or a call
        // after an empty or failed first page, always starts from page one whatever the flags say.
        if (filtersChanged || isRefresh || filteredProducts.isEmpty()) {
            initialState()
            isListRefreshed = true
            // The request is built after initialState, so it carries pageNumber 1.
            getInventoryAsync(getInventoryListRequest(ignorePaging))
        } else {
            // Cleared before either branch, so observers of the flag see false both when a page is
            // appended and when the last state is only re-posted.
            isListRefreshed = false
            // With currentPage 2 and totalPages 3, the check passes and page 3 is requested. With
            // currentPage 3 and totalPages 3 it fails and the else branch runs.
            if (isLoadMore && hasMorePages()) {
                // Raised before the request is built so the request names the next page. It is not
                // rolled back if that fetch fails.
                currentPage++
                getInventoryAsync(getInventoryListRequest(ignorePaging))
            } else {
                // Re-posts the last state so observers fire again without a repository call; if no
                // state was ever set, this posts null.
                _inventoryListState.postValue(inventoryListState.value)
            }
        }
    }

    /**
     * Public, so a caller can pass any prepared request. The result is always appended to
     * filteredProducts, which is correct only after initialState for page one or for a genuine
     * next page.
     */
    fun getInventoryAsync(
        inventoryListRequest: InventoryListRequest
    ) {
        viewModelScope.launch {
            // Loading is posted before the suspend call, so observers see it before any result or
            // error.
            _inventoryListState.postValue(UIState.Loading)

            // ApiResult has the three branches handled here, and each posts exactly one terminal
            // state after Loading.
            when (val result = api.getInventory(inventoryListRequest)) {
                is ApiResult.Success -> {
                    // Builds a new list from the old entries plus the new page and copies every
                    // entry. For example, 20 loaded products and a page of 20 give 40 fresh
                    // copies. A null content or null items list appends nothing.
                    filteredProducts = filteredProducts.toMutableList().apply {
                        addAll(result.content?.items ?: emptyList())
                    }.map { it.copy() }.toMutableList()
                    // Each response replaces the page count, so the server's latest answer decides
                    // whether load-more continues.
                    totalPages = result.content?.pageCount ?: 0
                    // Runs after the append, so selectAllItems marks and adds every product loaded
                    // so far, not only this page.
                    if (inventoryListRequest.ignorePaging) {
                        selectAllItems()
                    }
                    // Posts the raw response for this page only. The accumulated list is read
                    // through getFilteredItems.
                    _inventoryListState.postValue(UIState.Result(result.content))
                }

                is ApiResult.Error -> {
                    // Server-side failures keep both the parsed error and the full response for
                    // the observer; the same mapping repeats in every method below.
                    _inventoryListState.postValue(
                        UIState.Error(
                            result.error,
                            fullResponse = result.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    // Failures that produced no usable response are passed on as an exception
                    // instead of an error body.
                    _inventoryListState.postValue(UIState.InternalError(exception = result.error))
                }
            }
        }
    }

    /**
     * Returns cached options at once without posting Loading. Otherwise it loads them once and
     * caches them only on success.
     */
    fun getInventoryFilterAsync() {
        viewModelScope.launch {
            // return@launch ends only this coroutine; the cached branch posts exactly one Result
            // and skips the fetch.
            filterOptions?.let {
                _inventoryFilterState.postValue(UIState.Result(it))
                return@launch
            }

            _inventoryFilterState.postValue(UIState.Loading)

            when (val result = api.getInventoryFilter()) {
                is ApiResult.Success -> {
                    // A successful but null content leaves the cache empty, and Result(null) is
                    // posted, so the next call fetches again.
                    filterOptions = result.content
                    _inventoryFilterState.postValue(UIState.Result(filterOptions))
                }

                is ApiResult.Error -> {
                    _inventoryFilterState.postValue(
                        UIState.Error(
                            result.error,
                            fullResponse = result.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    _inventoryFilterState.postValue(UIState.InternalError(exception = result.error))
                }
            }
        }
    }

    /**
     * Works like getInventorySortAsync's filter counterpart: cached list first, otherwise one
     * fetch that fills the cache and may choose the default sort.
     */
    fun getInventorySortAsync() {
        viewModelScope.launch {
            // When the cache is hit, no default is picked again, so a sort the user chose earlier
            // is kept.
            sortOptions?.let {
                _inventorySortState.postValue(UIState.Result(it))
                return@launch
            }

            _inventorySortState.postValue(UIState.Loading)

            when (val result = api.getInventorySort()) {
                is ApiResult.Success -> {
                    // For options [A, B] with no sort chosen, selectedSort becomes A; with a sort
                    // already chosen, it is kept even if the new list lacks it.
                    sortOptions = result.content
                    // The default sort is assigned directly, so it does not mark the filters as changed
                    if (selectedSort == null) selectedSort = sortOptions?.firstOrNull()
                    _inventorySortState.postValue(UIState.Result(sortOptions))
                }

                is ApiResult.Error -> {
                    _inventorySortState.postValue(
                        UIState.Error(
                            result.error,
                            fullResponse = result.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    _inventorySortState.postValue(UIState.InternalError(exception = result.error))
                }
            }
        }
    }

    /**
     * Not cached: every call fetches again and, on success, replaces both stored album lists.
     */
    fun getAlbumsListAsync() {
        viewModelScope.launch {
            _albumsState.postValue(UIState.Loading)

            when (val result = api.getAlbumsList()) {
                is ApiResult.Success -> {
                    // Both lists come from the same response, so events and listing groups always
                    // stay in step with each other.
                    liveEvents = result.content?.events
                    listingGroups = result.content?.listingGroups
                    _albumsState.postValue(UIState.Result(result.content))
                }

                is ApiResult.Error -> {
                    _albumsState.postValue(
                        UIState.Error(
                            result.error,
                            fullResponse = result.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    _albumsState.postValue(UIState.InternalError(exception = result.error))
                }
            }
        }
    }

    /**
     * Sends the listing pattern ids in one ListingIdsRequest for the given group. Success posts
     * Result(null) and drops the response content.
     */
    fun addToListingGroupAsync(listingGroupId: Int, listingPatternIds: List<Int>) {
        viewModelScope.launch {
            _addToListingGroupState.postValue(UIState.Loading)

            // The id list is passed as given; duplicates or an empty list go to the repository
            // unchanged.
            val request = ListingIdsRequest(listingPatternIds)

            when (val result = api.addToListingGroup(listingGroupId, request)) {
                is ApiResult.Success -> {
                    _addToListingGroupState.postValue(UIState.Result(null))
                }

                is ApiResult.Error -> {
                    _addToListingGroupState.postValue(
                        UIState.Error(
                            result.error,
                            fullResponse = result.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    _addToListingGroupState.postValue(UIState.InternalError(exception = result.error))
                }
            }
        }
    }

    /**
     * Same flow as addToListingGroupAsync, but it targets an event id and reports on its own
     * stream.
     */
    fun addToEventAsync(eventId: Int, listingPatternIds: List<Int>) {
        viewModelScope.launch {
            _addToEventState.postValue(UIState.Loading)

            val request = ListingIdsRequest(listingPatternIds)

            when (val result = api.addToEvent(eventId, request)) {
                is ApiResult.Success -> {
                    _addToEventState.postValue(UIState.Result(null))
                }

                is ApiResult.Error -> {
                    _addToEventState.postValue(
                        UIState.Error(
                            result.error,
                            fullResponse = result.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    _addToEventState.postValue(UIState.InternalError(exception = result.error))
                }
            }
        }
    }

    /**
     * Mirrors addToListingGroupAsync for removal, with the same request shape and success as
     * Result(null).
     */
    fun removeFromListingGroupAsync(listingGroupId: Int, listingPatternIds: List<Int>) {
        viewModelScope.launch {
            _removeFromListingGroupState.postValue(UIState.Loading)

            val request = ListingIdsRequest(listingPatternIds)

            when (val result = api.removeFromListingGroup(listingGroupId, request)) {
                is ApiResult.Success -> {
                    _removeFromListingGroupState.postValue(UIState.Result(null))
                }

                is ApiResult.Error -> {
                    _removeFromListingGroupState.postValue(
                        UIState.Error(
                            result.error,
                            fullResponse = result.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    _removeFromListingGroupState.postValue(
                        UIState.InternalError(
                            exception = result.error
                        )
                    )
                }
            }
        }
    }

    /**
     * Mirrors addToEventAsync for removal from the event.
     */
    fun removeFromEventAsync(eventId: Int, listingPatternIds: List<Int>) {
        viewModelScope.launch {
            _removeFromEventState.postValue(UIState.Loading)

            val request = ListingIdsRequest(listingPatternIds)

            when (val result = api.removeFromEvent(eventId, request)) {
                is ApiResult.Success -> {
                    _removeFromEventState.postValue(UIState.Result(null))
                }

                is ApiResult.Error -> {
                    _removeFromEventState.postValue(
                        UIState.Error(
                            result.error,
                            fullResponse = result.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    _removeFromEventState.postValue(UIState.InternalError(exception = result.error))
                }
            }
        }
    }

    /**
     * Applies one price to every listed pattern in a single request. The BigDecimal is passed
     * through unchanged, with no scale or range check here.
     */
    fun updatePriceAsync(price: BigDecimal, listingPatternIds: List<Int>) {
        viewModelScope.launch {
            _updatePriceState.postValue(UIState.Loading)

            val request = UpdatePriceRequest(price, listingPatternIds)

            when (val result = api.updatePrice(request)) {
                is ApiResult.Success -> {
                    _updatePriceState.postValue(UIState.Result(null))
                }

                is ApiResult.Error -> {
                    _updatePriceState.postValue(
                        UIState.Error(
                            result.error,
                            fullResponse = result.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    _updatePriceState.postValue(UIState.InternalError(exception = result.error))
                }
            }
        }
    }

    /**
     * Checks one hanger code by wrapping it in a single-item list, then posts it back together
     * with the group id the caller intends to use it for.
     */
    fun validateHangerCodeAsync(hangerCode: String, listingGroupId: Int) {
        viewModelScope.launch {
            _validateHangerCodeState.postValue(UIState.Loading)

            val request = ValidateHangerCodeRequest(listOf(hangerCode))

            when (val result = api.validateHangerCode(request)) {
                is ApiResult.Success -> {
                    // A null answer is treated as if the code exists, so a missing value can never
                    // report a code as free to use.
                    val validateHangerCodeResponse = ValidateHangerCodeUIResponse(
                        hangerCodeExists = result.content ?: true,
                        hangerCode = hangerCode,
                        listingGroupId = listingGroupId
                    )
                    _validateHangerCodeState.postValue(UIState.Result(validateHangerCodeResponse))
                }

                is ApiResult.Error -> {
                    _validateHangerCodeState.postValue(
                        UIState.Error(
                            result.error,
                            fullResponse = result.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    _validateHangerCodeState.postValue(UIState.InternalError(exception = result.error))
                }
            }
        }
    }

    /**
     * Sets the code for the given listing group. Success posts the code that was sent, so
     * observers can show it without asking again.
     */
    fun updateHangerCodeAsync(hangerCode: String, listingGroupId: Int) {
        viewModelScope.launch {
            _updateHangerCodeState.postValue(UIState.Loading)

            val request = UpdateHangerCodeRequest(hangerCode)

            when (val result = api.updateHangerCode(listingGroupId, request)) {
                is ApiResult.Success -> {
                    _updateHangerCodeState.postValue(UIState.Result(hangerCode))
                }

                is ApiResult.Error -> {
                    _updateHangerCodeState.postValue(
                        UIState.Error(
                            result.error,
                            fullResponse = result.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    _updateHangerCodeState.postValue(UIState.InternalError(exception = result.error))
                }
            }
        }
    }

    /**
     * Fetches details for the given listing group id and posts the response content as is.
     */
    fun getListingPatternDetailsAsync(listingGroupId: Int) {
        viewModelScope.launch {
            _listingPatternDetailsState.postValue(UIState.Loading)

            when (val result = api.getListingPatternDetails(listingGroupId)) {
                is ApiResult.Success -> {
                    _listingPatternDetailsState.postValue(UIState.Result(result.content))
                }

                is ApiResult.Error -> {
                    _listingPatternDetailsState.postValue(
                        UIState.Error(
                            result.error,
                            fullResponse = result.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    _listingPatternDetailsState.postValue(UIState.InternalError(exception = result.error))
                }
            }
        }
    }

    /**
     * Converts each listing into the repository's add-sizes shape before sending it. An empty
     * input still makes the call, with an empty list.
     */
    fun addListingsAsync(listingGroupId: Int, listings: List<ListingDetailsQuantityZero>) {
        viewModelScope.launch {
            _addListingsState.postValue(UIState.Loading)

            // Only listingId, productId and quantity are carried over; any other fields of the
            // input are dropped.
            val addSizesListings: List<AddSizesListing> = listings.map {
                AddSizesListing(
                    listingId = it.listingId,
                    productId = it.productId,
                    quantity = it.quantity
                )
            }

            // Success posts the response content on a Void? stream, so observers get Result with
            // no usable payload.
            when (val result = api.addListings(listingGroupId, addSizesListings)) {
                is ApiResult.Success -> {
                    _addListingsState.postValue(UIState.Result(result.content))
                }

                is ApiResult.Error -> {
                    _addListingsState.postValue(
                        UIState.Error(
                            result.error,
                            fullResponse = result.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    _addListingsState.postValue(UIState.InternalError(exception = result.error))
                }
            }
        }
    }

    /**
     * Sends the detail updates for one listing pattern unchanged and reports on the pattern
     * details update stream.
     */
    fun updateListingDetailsAsync(
        listingPatternId: Int,
        listingDetails: List<UpdateListingDetails>
    ) {
        viewModelScope.launch {
            _updateListingPatternDetailsState.postValue(UIState.Loading)

            when (val result = api.updateListingDetails(listingPatternId, listingDetails)) {
                is ApiResult.Success -> {
                    _updateListingPatternDetailsState.postValue(UIState.Result(result.content))
                }

                is ApiResult.Error -> {
                    _updateListingPatternDetailsState.postValue(
                        UIState.Error(
                            result.error,
                            fullResponse = result.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    _updateListingPatternDetailsState.postValue(
                        UIState.InternalError(
                            exception = result.error
                        )
                    )
                }
            }
        }
    }

    /**
     * Uploads the given image files for one listing pattern in a single repository call.
     */
    fun uploadImagesAsync(listingPatternId: Int, files: List<ImageFileUpload>) {
        viewModelScope.launch {
            _uploadImagesState.postValue(UIState.Loading)

            when (val result = api.uploadImagesListingPattern(listingPatternId, files)) {
                is ApiResult.Success -> {
                    _uploadImagesState.postValue(UIState.Result(result.content))
                }

                is ApiResult.Error -> {
                    _uploadImagesState.postValue(
                        UIState.Error(
                            result.error,
                            fullResponse = result.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    _uploadImagesState.postValue(UIState.InternalError(exception = result.error))
                }
            }
        }
    }

    /**
     * Sends the image map ids to remove and to add in one call, so both changes travel together as
     * a single request.
     */
    fun updateImagesAsync(
        listingPatternId: Int,
        removedImageMapIds: List<Int>,
        newImageMapIds: List<Int>
    ) {
        viewModelScope.launch {
            _updateImagesState.postValue(UIState.Loading)

            when (
                val result =
                    api.updateImagesListingPattern(
                        listingPatternId,
                        removedImageMapIds,
                        newImageMapIds
                    )
            ) {
                is ApiResult.Success -> {
                    _updateImagesState.postValue(UIState.Result(result.content))
                }

                is ApiResult.Error -> {
                    _updateImagesState.postValue(
                        UIState.Error(
                            result.error,
                            fullResponse = result.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    _updateImagesState.postValue(UIState.InternalError(exception = result.error))
                }
            }
        }
    }

    /**
     * Passes the reservedForLiveSelling flag for the pattern to the repository's visible-in-store
     * update. No negation or mapping is done here.
     */
    fun updateVisibleInStoreAsync(listingPatternId: Int, reservedForLiveSelling: Boolean) {
        viewModelScope.launch {
            _updateVisibleInStoreState.postValue(UIState.Loading)

            when (
                val result =
                    api.updateVisibleInStoreListingPattern(
                        listingPatternId,
                        reservedForLiveSelling
                    )
            ) {
                is ApiResult.Success -> {
                    _updateVisibleInStoreState.postValue(UIState.Result(result.content))
                }

                is ApiResult.Error -> {
                    _updateVisibleInStoreState.postValue(
                        UIState.Error(
                            result.error,
                            fullResponse = result.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    _updateVisibleInStoreState.postValue(
                        UIState.InternalError(
                            exception = result.error
                        )
                    )
                }
            }
        }
    }

    /**
     * Sends the prepared request as is; the caller builds the full CreateListingGroupRequest.
     */
    fun createListingGroupBulkUpdates(createListingGroupRequest: CreateListingGroupRequest) {
        viewModelScope.launch {
            _createListingGroupState.postValue(UIState.Loading)

            when (val result = api.createListingGroupBulkUpdates(createListingGroupRequest)) {
                is ApiResult.Success -> {
                    _createListingGroupState.postValue(UIState.Result(result.content))
                }

                is ApiResult.Error -> {
                    _createListingGroupState.postValue(
                        UIState.Error(
                            result.error,
                            fullResponse = result.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    _createListingGroupState.postValue(UIState.InternalError(exception = result.error))
                }
            }
        }
    }

    /**
     * Same single-call flow as createListingGroupBulkUpdates, for live events.
     */
    fun createLiveEventBulkUpdates(createLiveEventRequest: CreateLiveEventRequest) {
        viewModelScope.launch {
            _createLiveEventState.postValue(UIState.Loading)

            when (val result = api.createLiveEventBulkUpdates(createLiveEventRequest)) {
                is ApiResult.Success -> {
                    _createLiveEventState.postValue(UIState.Result(result.content))
                }

                is ApiResult.Error -> {
                    _createLiveEventState.postValue(
                        UIState.Error(
                            result.error,
                            fullResponse = result.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    _createLiveEventState.postValue(UIState.InternalError(exception = result.error))
                }
            }
        }
    }

    /**
     * Sends the prepared delete request and reports on its own stream. The loaded list is not
     * changed here, so callers refresh it if needed.
     */
    fun deleteListingPattern(deleteListingPatternRequest: DeleteListingPatternRequest) {
        viewModelScope.launch {
            _deleteListingPatternState.postValue(UIState.Loading)

            when (val result = api.deleteListingPattern(deleteListingPatternRequest)) {
                is ApiResult.Success -> {
                    _deleteListingPatternState.postValue(UIState.Result(result.content))
                }

                is ApiResult.Error -> {
                    _deleteListingPatternState.postValue(
                        UIState.Error(
                            result.error,
                            fullResponse = result.fullResponse
                        )
                    )
                }

                is ApiResult.InternalError -> {
                    _deleteListingPatternState.postValue(
                        UIState.InternalError(
                            exception = result.error
                        )
                    )
                }
            }
        }
    }

    /**
     * Builds the list request from the current selection state. An album with a non-null eventType
     * is sent as eventId and anything else as listingGroupId; for album id 7 with an eventType,
     * that gives eventId 7 and listingGroupId null. Without an album, both are null.
     */
    private fun getInventoryListRequest(ignorePaging: Boolean = false) =
        InventoryListRequest(
            pageNumber = currentPage,
            pageSize = ITEMS_PER_PAGE,
            ignorePaging = ignorePaging,
            sortBy = selectedSort?.id,
            eventId = if (selectedAlbum?.eventType != null) selectedAlbum?.id else null,
            listingGroupId = if (selectedAlbum?.eventType == null) selectedAlbum?.id else null,
            typeTagIds = selectedTypes.map { it.id },
            styleTagId = selectedStyle?.id,
            sizeTagIds = selectedSizes.map { it.id },
            otherFilterOptionIds = selectedOther.map { it.id },
            searchText = searchText
        )

    fun getSelectedSort(): InventorySortItem? {
        return selectedSort
    }

    /**
     * Only a different id marks the filters as changed. Choosing the sort that is already active
     * keeps the loaded pages, and going from a sort to null counts as a change.
     */
    fun setSelectedSort(newSelectedSort: InventorySortItem?) {
        if (selectedSort?.id != newSelectedSort?.id) {
            filtersChanged = true
            selectedSort = newSelectedSort
        }
    }

    /**
     * Returns an empty list until the filter options have been loaded successfully.
     */
    fun getStyles(): List<InventoryFilterItem> {
        return filterOptions?.styles ?: emptyList()
    }

    /**
     * Marks the matching loaded product and records the given instance. A product that is not
     * loaded is still added to selectedProducts, and selecting the same product twice adds it
     * twice.
     */
    fun selectItem(product: InventoryProduct) {
        filteredProducts.find { it.listingPatternId == product.listingPatternId }?.isSelected = true
        selectedProducts.add(product)
    }

    fun unselectItem(product: InventoryProduct) {
        // Precondition: the product must be in filteredProducts, because first throws
        // NoSuchElementException when it finds no match.
        filteredProducts.first { it.listingPatternId == product.listingPatternId }.isSelected = false
        if (selectedProducts.isNotEmpty()) {
            // Removes only the first entry with that listingPatternId. When the selection is not
            // empty but has no match, first throws.
            selectedProducts.remove(selectedProducts.first { it.listingPatternId == product.listingPatternId })
        }
    }

    /**
     * Clears the flags on loaded products and swaps in a new empty list, so a list reference
     * obtained earlier from selectedProducts keeps its old contents.
     */
    fun clearSelectedItems() {
        // map is used only for its side effect here; the resulting list is discarded.
        filteredProducts.map { it.isSelected = false }
        selectedProducts = mutableListOf()
    }

    /**
     * Leaving or entering selection mode always starts with an empty selection.
     */
    fun changeSelectState() {
        clearSelectedItems()
        // A value that was never set counts as false, so the first call posts true.
        if (_inventorySelectState.value == true) {
            _inventorySelectState.postValue(false)
        } else {
            _inventorySelectState.postValue(true)
        }
    }

    /**
     * Only relays the flag; it does not trigger getInventory.
     */
    fun setShouldRefreshInventoryListState(shouldRefresh: Boolean) {
        _shouldRefreshInventoryListState.postValue(shouldRefresh)
    }

    fun setShouldRefreshProductDetailsState(shouldRefresh: Boolean) {
        _shouldRefreshProductDetailsState.postValue(shouldRefresh)
    }

    /**
     * Copies every entry so callers cannot change the isSelected flags that selectItem and
     * unselectItem keep.
     */
    fun getFilteredItems(): List<InventoryProduct> {
        return filteredProducts.map { it.copy() }
    }

    /**
     * Returns null until getAlbumsListAsync has succeeded, and copies of the albums after that.
     */
    fun getEvents(): List<Album>? {
        return liveEvents?.map { it.copy() }
    }

    fun getListingGroups(): List<Album>? {
        return listingGroups?.map { it.copy() }
    }

    fun addToOrder(itemOrder: ItemOrder) {
        addedItems.add(itemOrder)
    }

    /**
     * Resets type, style, size and other filters and the selection. Album, search text, sort and
     * selectedFilter stay, and filtersChanged is not set, so the next getInventory keeps the
     * loaded pages unless it is called with isRefresh.
     */
    fun clearAllFilters() {
        selectedTypes = emptyList()
        selectedStyle = null
        selectedSizes = emptyList()
        selectedOther = emptyList()
        // Unlike clearSelectedItems, this leaves the isSelected flags on loaded products as they
        // are.
        selectedProducts = mutableListOf()
        // Re-posts the cached options, which may be null if they were never loaded, so observers
        // redraw the now-empty filter choices.
        _inventoryFilterState.postValue(UIState.Result(filterOptions))
    }

    /**
     * Ids come out in selection order and can repeat if a product was selected twice.
     */
    fun getSelectedIds() = selectedProducts.map { it.listingPatternId }

    /**
     * The order flags are independent, and both can be true at once; nothing here keeps them
     * exclusive.
     */
    fun getIsOrderCreation(): Boolean {
        return isOrderCreation
    }

    fun getIsOrderTransfer(): Boolean {
        return isOrderTransfer
    }

    /**
     * Sets the order-creation flag read by getIsOrderCreation.
     */
    fun setIsOrder(order: Boolean) {
        isOrderCreation = order
    }

    /**
     * Sets the transfer flag read by getIsOrderTransfer.
     */
    fun setIsTransfer(isTransfer: Boolean) {
        isOrderTransfer = isTransfer
    }

    /**
     * Same as assigning selectedStyle directly, so the filters are not marked as changed.
     */
    fun selectStyle(item: InventoryFilterItem?) {
        selectedStyle = item
    }

    /**
     * Calls selectItem for every loaded product, which both sets the flag and appends to
     * selectedProducts. It runs only after an ignorePaging fetch.
     */
    private fun selectAllItems() {
        for (item in filteredProducts) {
            selectItem(item)
        }
    }

    /**
     * Compares the one-based current page with the last reported count. With 0 pages, or before
     * any success, it is always false.
     */
    private fun hasMorePages() = currentPage < totalPages
}
