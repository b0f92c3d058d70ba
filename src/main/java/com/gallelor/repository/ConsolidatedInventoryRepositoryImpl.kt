/*
 * Sends inventory, listing-pattern, listing-group and live-event requests to the remote management
 * API for the current store and wraps each outcome in an ApiResult. Every method follows the same
 * path: it runs inside safeCall, calls one endpoint on restManagementApi.serverManagementApi, and
 * converts the response with the shared Moshi instance. The only state shared between calls is the
 * injected StoreInfo, whose storeId is read afresh on each call. Every method except
 * getInventorySort scopes its request to that store id. Methods typed ApiResult<Void> carry no
 * response payload, so callers can only tell success from failure.
 */
package com.gallelor.repository

import com.gallelor.datamodel.ApiResult
import com.gallelor.datamodel.StoreInfo
import com.gallelor.datamodel.consolidatedInventory.AddSizesListing
import com.gallelor.datamodel.consolidatedInventory.AddSizesRequest
import com.gallelor.datamodel.consolidatedInventory.AlbumsListResponse
import com.gallelor.datamodel.consolidatedInventory.CreateListingGroupRequest
import com.gallelor.datamodel.consolidatedInventory.CreateLiveEventRequest
import com.gallelor.datamodel.consolidatedInventory.DeleteListingPatternRequest
import com.gallelor.datamodel.consolidatedInventory.ImageFileUpload
import com.gallelor.datamodel.consolidatedInventory.InventoryFilterResponse
import com.gallelor.datamodel.consolidatedInventory.InventoryListRequest
import com.gallelor.datamodel.consolidatedInventory.InventoryListResponse
import com.gallelor.datamodel.consolidatedInventory.InventorySortItem
import com.gallelor.datamodel.consolidatedInventory.InventoryUploadImagesRequest
import com.gallelor.datamodel.consolidatedInventory.ListingIdsRequest
import com.gallelor.datamodel.consolidatedInventory.ListingPatternDetailsResponse
import com.gallelor.datamodel.consolidatedInventory.UpdateHangerCodeRequest
import com.gallelor.datamodel.consolidatedInventory.UpdateImagesListingPatternRequest
import com.gallelor.datamodel.consolidatedInventory.UpdateListingDetails
import com.gallelor.datamodel.consolidatedInventory.UpdateListingDetailsRequest
import com.gallelor.datamodel.consolidatedInventory.UpdatePriceRequest
import com.gallelor.datamodel.consolidatedInventory.UpdateVisibleInStoreRequest
import com.gallelor.datamodel.consolidatedInventory.ValidateHangerCodeRequest
import com.gallelor.domain.repository.ConsolidatedInventoryRepository
import com.gallelor.services.RestManagementApi
import com.gallelor.services.convertToApiResponse
import com.gallelor.services.safeCall
import com.squareup.moshi.Moshi
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Implements the domain repository by delegating each call to the management API. The constructor
 * receives the API holder and the Moshi instance, while StoreInfo comes from Koin. KoinComponent
 * is needed so that inject() can resolve StoreInfo.
 */
class ConsolidatedInventoryRepositoryImpl(
    private val restManagementApi: RestManagementApi,
    private val jsonBuilder: Moshi
) : ConsolidatedInventoryRepository, KoinComponent {
    /**
     * Koin's inject() resolves StoreInfo lazily, on first access, so a StoreInfo definition must
     * be registered before any repository method runs or that first call fails.
     */
    private val storeInfo: StoreInfo by inject()

    /**
     * Sends the caller's filter and paging request unchanged and scopes it to the current store.
     */
    override suspend fun getInventory(
        inventoryListRequest: InventoryListRequest
    ): ApiResult<InventoryListResponse> = safeCall {
        // Every endpoint call sits inside safeCall, and convertToApiResponse turns the API
        // response into the ApiResult type using jsonBuilder.
        restManagementApi.serverManagementApi.getInventoryList(
            storeInfo.storeId,
            inventoryListRequest
        ).convertToApiResponse(jsonBuilder)
    }

    /**
     * Fetches the filter options available for this store's inventory.
     */
    override suspend fun getInventoryFilter(): ApiResult<InventoryFilterResponse> = safeCall {
        restManagementApi.serverManagementApi.getInventoryFilter(
            storeInfo.storeId
        ).convertToApiResponse(jsonBuilder)
    }

    /**
     * This is the only method here that sends no storeId, so the sort options it returns are the
     * same for every store.
     */
    override suspend fun getInventorySort(): ApiResult<List<InventorySortItem>> = safeCall {
        restManagementApi.serverManagementApi.getInventorySort()
            .convertToApiResponse(jsonBuilder)
    }

    /**
     * Fetches the album list for the current store.
     */
    override suspend fun getAlbumsList(): ApiResult<AlbumsListResponse> = safeCall {
        restManagementApi.serverManagementApi.getAlbumsList(
            storeInfo.storeId
        ).convertToApiResponse(jsonBuilder)
    }

    /**
     * Moves the listings named in listingIdsRequest into the group with listingGroupId. The store
     * id, group id and request body are passed positionally, in the order the endpoint declares
     * them.
     */
    override suspend fun addToListingGroup(
        listingGroupId: Int,
        listingIdsRequest: ListingIdsRequest
    ): ApiResult<Void> = safeCall {
        restManagementApi.serverManagementApi.addToListingGroup(
            storeInfo.storeId,
            listingGroupId,
            listingIdsRequest
        ).convertToApiResponse(jsonBuilder)
    }

    /**
     * Does the same as addToListingGroup, but the target is an event.
     */
    override suspend fun addToEvent(
        eventId: Int,
        listingIdsRequest: ListingIdsRequest
    ): ApiResult<Void> = safeCall {
        restManagementApi.serverManagementApi.addToEvent(
            storeInfo.storeId,
            eventId,
            listingIdsRequest
        ).convertToApiResponse(jsonBuilder)
    }

    /**
     * Removes the given listings from the group. As with addToListingGroup, no payload comes back.
     */
    override suspend fun removeFromListingGroup(
        listingGroupId: Int,
        listingIdsRequest: ListingIdsRequest
    ): ApiResult<Void> = safeCall {
        restManagementApi.serverManagementApi.removeFromListingGroup(
            storeInfo.storeId,
            listingGroupId,
            listingIdsRequest
        ).convertToApiResponse(jsonBuilder)
    }

    /**
     * Removes the given listings from the event and mirrors addToEvent.
     */
    override suspend fun removeFromEvent(
        eventId: Int,
        listingIdsRequest: ListingIdsRequest
    ): ApiResult<Void> = safeCall {
        restManagementApi.serverManagementApi.removeFromEvent(
            storeInfo.storeId,
            eventId,
            listingIdsRequest
        ).convertToApiResponse(jsonBuilder)
    }

    /**
     * Sends the price change as built by the caller. Nothing is checked or changed here before it
     * is sent.
     */
    override suspend fun updatePrice(
        updatePriceRequest: UpdatePriceRequest
    ): ApiResult<Void> = safeCall {
        restManagementApi.serverManagementApi.updatePrice(
            storeInfo.storeId,
            updatePriceRequest
        ).convertToApiResponse(jsonBuilder)
    }

    /**
     * Asks the server whether a hanger code is valid. The Boolean result arrives inside the
     * ApiResult, so callers must first check whether the call succeeded before reading the flag.
     */
    override suspend fun validateHangerCode(
        validateHangerCodeRequest: ValidateHangerCodeRequest
    ): ApiResult<Boolean> = safeCall {
        restManagementApi.serverManagementApi.validateHangerCode(
            storeInfo.storeId,
            validateHangerCodeRequest
        ).convertToApiResponse(jsonBuilder)
    }

    /**
     * Assigns a new hanger code to one listing pattern.
     */
    override suspend fun updateHangerCode(
        listingPatternId: Int,
        updateHangerCodeRequest: UpdateHangerCodeRequest
    ): ApiResult<Void> = safeCall {
        restManagementApi.serverManagementApi.updateHangerCode(
            storeInfo.storeId,
            listingPatternId,
            updateHangerCodeRequest
        ).convertToApiResponse(jsonBuilder)
    }

    /**
     * Loads the full details of one listing pattern in the current store.
     */
    override suspend fun getListingPatternDetails(
        listingPatternId: Int
    ): ApiResult<ListingPatternDetailsResponse> = safeCall {
        restManagementApi.serverManagementApi.getListingPatternDetails(
            storeInfo.storeId,
            listingPatternId
        ).convertToApiResponse(jsonBuilder)
    }

    /**
     * Wraps the list of sizes in AddSizesRequest because the endpoint expects an object body
     * rather than a bare list.
     */
    override suspend fun addListings(
        listingPatternId: Int,
        addListings: List<AddSizesListing>
    ): ApiResult<Void> = safeCall {
        // The endpoint called here is addSizesListingPattern, so each AddSizesListing adds one
        // size to the pattern.
        restManagementApi.serverManagementApi.addSizesListingPattern(
            storeInfo.storeId,
            listingPatternId,
            AddSizesRequest(addListings)
        ).convertToApiResponse(jsonBuilder)
    }

    /**
     * Wraps the edited listing rows in UpdateListingDetailsRequest and sends them to the
     * updateListingPattern endpoint.
     */
    override suspend fun updateListingDetails(
        listingPatternId: Int,
        listingDetails: List<UpdateListingDetails>
    ): ApiResult<Void> = safeCall {
        restManagementApi.serverManagementApi.updateListingPattern(
            storeInfo.storeId,
            listingPatternId,
            UpdateListingDetailsRequest(listingDetails)
        ).convertToApiResponse(jsonBuilder)
    }

    /**
     * Wraps the image files in InventoryUploadImagesRequest and posts them for the pattern.
     */
    override suspend fun uploadImagesListingPattern(
        listingPatternId: Int,
        images: List<ImageFileUpload>
    ): ApiResult<Void> = safeCall {
        restManagementApi.serverManagementApi.uploadImagesListingPattern(
            storeInfo.storeId,
            listingPatternId,
            InventoryUploadImagesRequest(images)
        ).convertToApiResponse(jsonBuilder)
    }

    /**
     * Adds and removes image mappings for a pattern in one request.
     */
    override suspend fun updateImagesListingPattern(
        listingPatternId: Int,
        removeImageMapIds: List<Int>,
        newImageMapIds: List<Int>
    ): ApiResult<Void> = safeCall {
        // The constructor arguments are positional: newImageMapIds goes first and
        // removeImageMapIds second. This is the reverse of this method's parameter order, so the
        // request class must keep that field order or the two lists will be swapped.
        restManagementApi.serverManagementApi.updateImagesListingPattern(
            storeInfo.storeId,
            listingPatternId,
            UpdateImagesListingPatternRequest(
                newImageMapIds,
                removeImageMapIds
            )
        ).convertToApiResponse(jsonBuilder)
    }

    /**
     * The reservedForLiveSelling flag becomes the only field of UpdateVisibleInStoreRequest.
     */
    override suspend fun updateVisibleInStoreListingPattern(
        listingPatternId: Int,
        reservedForLiveSelling: Boolean
    ): ApiResult<Void> = safeCall {
        restManagementApi.serverManagementApi.updateVisibleInStoreListingPattern(
            storeInfo.storeId,
            listingPatternId,
            UpdateVisibleInStoreRequest(reservedForLiveSelling)
        ).convertToApiResponse(jsonBuilder)
    }

    /**
     * Creates a listing group from the caller's request in a bulk update for the store.
     */
    override suspend fun createListingGroupBulkUpdates(
        createListingGroupRequest: CreateListingGroupRequest
    ): ApiResult<Void> = safeCall {
        restManagementApi.serverManagementApi.createListingGroupBulkUpdates(
            storeInfo.storeId,
            createListingGroupRequest
        ).convertToApiResponse(jsonBuilder)
    }

    /**
     * Creates a live event from the caller's request in a bulk update for the store.
     */
    override suspend fun createLiveEventBulkUpdates(
        createLiveEventRequest: CreateLiveEventRequest
    ): ApiResult<Void> = safeCall {
        restManagementApi.serverManagementApi.createLiveEventBulkUpdates(
            storeInfo.storeId,
            createLiveEventRequest
        ).convertToApiResponse(jsonBuilder)
    }

    /**
     * Deletes the listing patterns named in the request, scoped to the current store.
     */
    override suspend fun deleteListingPattern(
        deleteListingPatternRequest: DeleteListingPatternRequest
    ): ApiResult<Void> = safeCall {
        restManagementApi.serverManagementApi.deleteListingPattern(
            storeInfo.storeId,
            deleteListingPatternRequest
        ).convertToApiResponse(jsonBuilder)
    }
}
