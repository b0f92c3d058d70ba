/*
 * Declares the data-access contract for consolidated inventory. It covers fetching sort options,
 * filter options, the inventory list and albums. It also covers moving listings into and out of
 * listing groups and events, and editing one listing pattern's details, sizes, hanger code, images
 * and visibility. Every call is a suspend function returning ApiResult, so callers run it in a
 * coroutine and inspect the wrapped outcome. Calls typed with Void? carry no payload and report
 * only success or failure.
 */
package com.gallelor.domain.repository

import com.gallelor.datamodel.ApiResult
import com.gallelor.datamodel.consolidatedInventory.AddSizesListing
import com.gallelor.datamodel.consolidatedInventory.AlbumsListResponse
import com.gallelor.datamodel.consolidatedInventory.CreateListingGroupRequest
import com.gallelor.datamodel.consolidatedInventory.CreateLiveEventRequest
import com.gallelor.datamodel.consolidatedInventory.DeleteListingPatternRequest
import com.gallelor.datamodel.consolidatedInventory.ImageFileUpload
import com.gallelor.datamodel.consolidatedInventory.InventoryFilterResponse
import com.gallelor.datamodel.consolidatedInventory.InventoryListRequest
import com.gallelor.datamodel.consolidatedInventory.InventoryListResponse
import com.gallelor.datamodel.consolidatedInventory.InventorySortItem
import com.gallelor.datamodel.consolidatedInventory.ListingIdsRequest
import com.gallelor.datamodel.consolidatedInventory.ListingPatternDetailsResponse
import com.gallelor.datamodel.consolidatedInventory.UpdateHangerCodeRequest
import com.gallelor.datamodel.consolidatedInventory.UpdateListingDetails
import com.gallelor.datamodel.consolidatedInventory.UpdatePriceRequest
import com.gallelor.datamodel.consolidatedInventory.ValidateHangerCodeRequest

interface ConsolidatedInventoryRepository {
    suspend fun getInventorySort(): ApiResult<List<InventorySortItem>>
    suspend fun getInventoryFilter(): ApiResult<InventoryFilterResponse>
    suspend fun getInventory(inventoryListRequest: InventoryListRequest): ApiResult<InventoryListResponse>
    /**
     * Adding and removing share ListingIdsRequest, so one built id list can be sent to either
     * call; the group itself is chosen by listingGroupId, not by the body.
     */
    suspend fun addToListingGroup(listingGroupId: Int, listingIdsRequest: ListingIdsRequest): ApiResult<Void?>
    suspend fun removeFromListingGroup(listingGroupId: Int, listingIdsRequest: ListingIdsRequest): ApiResult<Void?>
    suspend fun createListingGroupBulkUpdates(createListingGroupRequest: CreateListingGroupRequest): ApiResult<Void?>
    suspend fun updatePrice(updatePriceRequest: UpdatePriceRequest): ApiResult<Void?>
    /**
     * Same shape as the listing-group pair, but the target is an event chosen by eventId.
     */
    suspend fun addToEvent(eventId: Int, listingIdsRequest: ListingIdsRequest): ApiResult<Void?>
    suspend fun removeFromEvent(eventId: Int, listingIdsRequest: ListingIdsRequest): ApiResult<Void?>
    suspend fun createLiveEventBulkUpdates(createLiveEventRequest: CreateLiveEventRequest): ApiResult<Void?>
    suspend fun getAlbumsList(): ApiResult<AlbumsListResponse>
    suspend fun getListingPatternDetails(listingPatternId: Int): ApiResult<ListingPatternDetailsResponse>
    suspend fun updateListingDetails(listingPatternId: Int, listingDetails: List<UpdateListingDetails>): ApiResult<Void?>
    suspend fun updateVisibleInStoreListingPattern(listingPatternId: Int, reservedForLiveSelling: Boolean): ApiResult<Void?>
    suspend fun addListings(listingPatternId: Int, addListings: List<AddSizesListing>): ApiResult<Void?>
    suspend fun updateHangerCode(listingPatternId: Int, updateHangerCodeRequest: UpdateHangerCodeRequest): ApiResult<Void?>
    /**
     * This is the only call whose payload is a Boolean?, so a caller must handle true, false and
     * null as well as failure.
     */
    suspend fun validateHangerCode(validateHangerCodeRequest: ValidateHangerCodeRequest): ApiResult<Boolean?>
    suspend fun uploadImagesListingPattern(listingPatternId: Int, images: List<ImageFileUpload>): ApiResult<Void?>
    /**
     * Removals and additions travel together as two separate lists of image map ids rather than as
     * two calls.
     */
    suspend fun updateImagesListingPattern(listingPatternId: Int, removeImageMapIds: List<Int>, newImageMapIds: List<Int>): ApiResult<Void?>
    /**
     * Unlike the other listing-pattern calls, deletion takes no listingPatternId argument; what to
     * delete travels inside DeleteListingPatternRequest.
     */
    suspend fun deleteListingPattern(deleteListingPatternRequest: DeleteListingPatternRequest): ApiResult<Void?>
}
