/*
 * Declares the Retrofit endpoints for reading and changing a store's profile, inventory listing
 * patterns, listing groups, live events and live sessions. Retrofit generates the implementation,
 * and every method is a suspend call that returns a Response. HTTP error statuses therefore come
 * back as values, while network failures still throw. All but two paths are scoped by a storeId
 * path segment. convertToApiResponse and safeCall in ServiceExtensions turn such a Response, or a
 * thrown exception, into an ApiResult.
 */
package com.gallelor.services

import com.gallelor.datamodel.ChatItem
import com.gallelor.datamodel.CreateLiveEvent
import com.gallelor.datamodel.CreatedLiveEvent
import com.gallelor.datamodel.LiveActiveEvent
import com.gallelor.datamodel.StoreBiography
import com.gallelor.datamodel.consolidatedInventory.AddSizesRequest
import com.gallelor.datamodel.consolidatedInventory.AlbumsListResponse
import com.gallelor.datamodel.consolidatedInventory.CreateListingGroupRequest
import com.gallelor.datamodel.consolidatedInventory.CreateLiveEventRequest
import com.gallelor.datamodel.consolidatedInventory.DeleteListingPatternRequest
import com.gallelor.datamodel.consolidatedInventory.InventoryFilterResponse
import com.gallelor.datamodel.consolidatedInventory.InventoryListRequest
import com.gallelor.datamodel.consolidatedInventory.InventoryListResponse
import com.gallelor.datamodel.consolidatedInventory.InventorySortItem
import com.gallelor.datamodel.consolidatedInventory.InventoryUploadImagesRequest
import com.gallelor.datamodel.consolidatedInventory.ListingIdsRequest
import com.gallelor.datamodel.consolidatedInventory.ListingPatternDetailsResponse
import com.gallelor.datamodel.consolidatedInventory.UpdateHangerCodeRequest
import com.gallelor.datamodel.consolidatedInventory.UpdateImagesListingPatternRequest
import com.gallelor.datamodel.consolidatedInventory.UpdateListingDetailsRequest
import com.gallelor.datamodel.consolidatedInventory.UpdatePriceRequest
import com.gallelor.datamodel.consolidatedInventory.UpdateVisibleInStoreRequest
import com.gallelor.datamodel.consolidatedInventory.ValidateHangerCodeRequest
import com.gallelor.datamodel.liveSales.ListingDetails
import com.gallelor.datamodel.liveSales.ListingPattern
import com.gallelor.datamodel.liveSales.LiveSaleEventsResponse
import com.gallelor.datamodel.liveSales.PhenixTokenResponse
import com.gallelor.datamodel.liveSales.PublishTokenRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ServerManagementApi {
    //#region REGION: Profile

    @GET("/v1.0/stores/{storeId}/StoreBiography")
    suspend fun getProfileAsync(
        @Path(value = "storeId") storeId: Int
    ): Response<StoreBiography>

    //#endregion

    //#region REGION: Inventory

    @GET(value = "/v1.0/stores/{storeId}/GetFilterOptions")
    suspend fun getInventoryFilter(
        @Path(value = "storeId") storeId: Int
    ): Response<InventoryFilterResponse>

    /**
     * Takes no store ID, so the sort options are the same for every store. The response is a bare
     * JSON array decoded into a List.
     */
    @GET(value = "/v1.0/GetSortOptions")
    suspend fun getInventorySort(): Response<List<InventorySortItem>>

    /**
     * Reads inventory with POST so the query travels as a JSON body built from
     * InventoryListRequest rather than as URL parameters.
     */
    @POST(value = "/v1.0/stores/{storeId}/inventory")
    suspend fun getInventoryList(
        @Path(value = "storeId") storeId: Int,
        @Body inventoryListRequest: InventoryListRequest
    ): Response<InventoryListResponse>

    /**
     * Returns the album options for one store, read with a plain GET keyed only by storeId.
     */
    @GET(value = "/v1.0/stores/{storeId}/GetAlbumOptions")
    suspend fun getAlbumsList(
        @Path(value = "storeId") storeId: Int
    ): Response<AlbumsListResponse>

    /**
     * featureName is sent URL-encoded as the platformFeatureName query parameter. The body is
     * decoded as a bare JSON boolean, and body() is null whenever the status is not successful, so
     * check isSuccessful first.
     */
    @GET(value = "/v1.0/stores/{storeId}/platformFeatures/license")
    suspend fun getFeatureAsync(
        @Path(value = "storeId") storeId: Int,
        @Query(value = "platformFeatureName") featureName: String
    ): Response<Boolean>

    /**
     * Fetches one pattern by ID within the store. The same storeId and listingPatternId pair
     * drives the write calls in the Inventory - Patch region.
     */
    @GET(value = "/v1.0/stores/{storeId}/listingpatterns/{listingPatternId}")
    suspend fun getListingPatternDetails(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "listingPatternId") listingPatternId: Int
    ): Response<ListingPatternDetailsResponse>
    //#endregion

    //#region REGION: Live Sale

    @GET(value = "/v1.0/stores/{storeId}/events")
    suspend fun getLiveSalesEventsAsync(
        @Path(value = "storeId") storeId: Int,
        @Query(value = "eventType") eventType: String = "Bless"
    ): Response<LiveSaleEventsResponse>

    /**
     * Lists the listing patterns attached to one event as a JSON array.
     */
    @GET(value = "/v1.0/stores/{storeId}/events/{eventId}/CollectionViewPatternDetails")
    suspend fun getLiveSalesListingPatternsAsync(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "eventId") eventId: Int
    ): Response<List<ListingPattern>>

    /**
     * Narrows to the listings of a single pattern inside a single event, so all three IDs are
     * needed to build the URL.
     */
    @GET(value = "/v1.0/stores/{storeId}/events/{eventId}/listingpatterns/{listingPatternId}/listings")
    suspend fun getLiveSalesListingDetailsAsync(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "eventId") eventId: Int,
        @Path(value = "listingPatternId") listingPatternId: Int
    ): Response<List<ListingDetails>>

    @POST(value = "/v1.0/stores/{storeId}/events/{eventId}/listingpatterns/{listingpatternId}/publish")
    suspend fun postPublishListingPatternsAsync(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "eventId") eventId: Int,
        @Path(value = "listingpatternId") listingPatternId: Int
    ): Response<ResponseBody>

    /**
     * Mirrors the publish call with the same path shape and raw ResponseBody result, ending in
     * /unpublish instead.
     */
    @POST(value = "/v1.0/stores/{storeId}/events/{eventId}/listingpatterns/{listingpatternId}/unpublish")
    suspend fun postUnplublishListingPatternsAsync(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "eventId") eventId: Int,
        @Path(value = "listingpatternId") listingPatternId: Int
    ): Response<ResponseBody>

    /**
     * Posts a batch of chat items as one JSON array. Response<Void> means only the status code
     * carries information.
     */
    @POST(value = "/v1.0/stores/{storeId}/events/{eventId}/chat")
    suspend fun publishAsyncChatLogs(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "eventId") eventId: Int,
        @Body chats: List<ChatItem>
    ): Response<Void>

    /**
     * Token call scoped to one event and read with GET. It shares its response type with the two
     * other token calls.
     */
    @GET(value = "/v1.0/stores/{storeId}/events/{eventId}/phenix/edgeToken")
    suspend fun getPhenixEdgeToken(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "eventId") eventId: Int
    ): Response<PhenixTokenResponse>

    /**
     * App-wide token call with neither a store nor an event in the path.
     */
    @GET(value = "/v1.0/phenix/authToken")
    suspend fun getPhenixAuthToken(): Response<PhenixTokenResponse>

    /**
     * Uses POST because it sends a PublishTokenRequest body, although, like its GET siblings, it
     * returns a token.
     */
    @POST(value = "/v1.0/stores/{storeId}/events/{eventId}/phenix/publishToken")
    suspend fun getPhenixPublishToken(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "eventId") eventId: Int,
        @Body publishTokenRequest: PublishTokenRequest
    ): Response<PhenixTokenResponse>

    /**
     * The group ID goes in the path and the listing IDs in the body. removeFromListingGroup uses
     * the same shape with /remove.
     */
    @POST(value = "/v1.0/stores/{storeId}/listingpatterns/listinggroups/{listingGroupId}/add")
    suspend fun addToListingGroup(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "listingGroupId") listingGroupId: Int,
        @Body listingIdsRequest: ListingIdsRequest
    ): Response<Void>

    /**
     * Same request shape as addToListingGroup. Only the final path segment differs.
     */
    @POST(value = "/v1.0/stores/{storeId}/listingpatterns/listinggroups/{listingGroupId}/remove")
    suspend fun removeFromListingGroup(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "listingGroupId") listingGroupId: Int,
        @Body listingIdsRequest: ListingIdsRequest
    ): Response<Void>

    /**
     * Posts to the same path as postCreateLiveEventAsync but with a CreateLiveEventRequest body.
     * It discards the response body, so no created event is returned here.
     */
    @POST(value = "/v1.0/stores/{storeId}/events")
    suspend fun createLiveEventBulkUpdates(
        @Path(value = "storeId") storeId: Int,
        @Body createLiveEventRequest: CreateLiveEventRequest
    ): Response<Void>

    /**
     * Creates a listing group from the request body. The result is Void, so the new group's ID is
     * not returned.
     */
    @POST(value = "/v1.0/stores/{storeId}/ListingGroups")
    suspend fun createListingGroupBulkUpdates(
        @Path(value = "storeId") storeId: Int,
        @Body createListingGroupRequest: CreateListingGroupRequest
    ): Response<Void>

    /**
     * Attaches listings to an event. The event ID goes in the path and the listing IDs in a
     * ListingIdsRequest body.
     */
    @POST(value = "/v1.0/stores/{storeId}/listingpatterns/events/{eventId}/add")
    suspend fun addToEvent(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "eventId") eventId: Int,
        @Body listingIdsRequest: ListingIdsRequest
    ): Response<Void>

    /**
     * Counterpart of addToEvent with the same body type, ending in /remove.
     */
    @POST(value = "/v1.0/stores/{storeId}/listingpatterns/events/{eventId}/remove")
    suspend fun removeFromEvent(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "eventId") eventId: Int,
        @Body listingIdsRequest: ListingIdsRequest
    ): Response<Void>
    //#endregion

    //#region REGION: Inventory - Patch

    @POST(value = "/v1.0/stores/{storeId}/listingpatterns/delete")
    suspend fun deleteListingPattern(
        @Path(value = "storeId") storeId: Int,
        @Body deleteListingPatternRequest: DeleteListingPatternRequest
    ): Response<Void>

    /**
     * Like every write in this region, it changes state with POST and a JSON body rather than
     * PATCH.
     */
    @POST(value = "/v1.0/stores/{storeId}/listingpatterns/{listingPatternId}/visible-status")
    suspend fun updateVisibleInStoreListingPattern(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "listingPatternId") listingPatternId: Int,
        @Body updateVisibleInStoreRequest: UpdateVisibleInStoreRequest
    ): Response<Void>

    @POST(value = "/v1.0/stores/{storeId}/listingpatterns/{listingPatternId}/images/upload")
    suspend fun uploadImagesListingPattern(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "listingPatternId") listingPatternId: Int,
        @Body inventoryUploadImagesRequest: InventoryUploadImagesRequest
    ): Response<Void>

    /**
     * Reorders the pattern's existing images using the order carried in the request body.
     */
    @POST(value = "/v1.0/stores/{storeId}/listingpatterns/{listingPatternId}/images/rearrange")
    suspend fun updateImagesListingPattern(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "listingPatternId") listingPatternId: Int,
        @Body updateImagesListingPatternRequest: UpdateImagesListingPatternRequest
    ): Response<Void>

    /**
     * Replaces the listing details of one pattern with the contents of the request body.
     */
    @POST(value = "/v1.0/stores/{storeId}/listingpatterns/{listingPatternId}/listingdetails/update")
    suspend fun updateListingPattern(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "listingPatternId") listingPatternId: Int,
        @Body updateListingDetails: UpdateListingDetailsRequest
    ): Response<Void>

    /**
     * Adds several listings to one pattern in a single request.
     */
    @POST(value = "/v1.0/stores/{storeId}/listingpatterns/{listingPatternId}/listings/bulk-add")
    suspend fun addSizesListingPattern(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "listingPatternId") listingPatternId: Int,
        @Body addSizesRequest: AddSizesRequest
    ): Response<Void>

    /**
     * Store-wide price update. Which patterns it touches comes from the body, not from the path.
     */
    @POST(value = "/v1.0/stores/{storeId}/listingpatterns/update-price")
    suspend fun updatePrice(
        @Path(value = "storeId") storeId: Int,
        @Body updatePriceRequest: UpdatePriceRequest
    ): Response<Void>

    /**
     * Returns a bare JSON boolean. As with getFeatureAsync, body() is null on a failed status.
     */
    @POST(value = "/v1.0/stores/{storeId}/listingpatterns/ValidateHangerCodesExist")
    suspend fun validateHangerCode(
        @Path(value = "storeId") storeId: Int,
        @Body validateHangerCodeRequest: ValidateHangerCodeRequest
    ): Response<Boolean>

    /**
     * The URL targets UpdateLiveEventListingPattern even though the method is named
     * updateHangerCode. The server endpoint is whatever the path names.
     */
    @POST(value = "/v1.0/stores/{storeId}/listingpatterns/{listingPatternId}/UpdateLiveEventListingPattern")
    suspend fun updateHangerCode(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "listingPatternId") listingPatternId: Int,
        @Body updateHangerCodeRequest: UpdateHangerCodeRequest
    ): Response<Void>
    //#endregion

    //#region REGION: Live Session

    @GET(value = "/v1.0/stores/{storeId}/events/active")
    suspend fun getActiveEventAsync(
        @Path(value = "storeId") storeId: Int
    ): Response<LiveActiveEvent>

    /**
     * Unlike createLiveEventBulkUpdates on the same path, this call decodes the reply into
     * CreatedLiveEvent.
     */
    @POST(value = "/v1.0/stores/{storeId}/events")
    suspend fun postCreateLiveEventAsync(
        @Path(value = "storeId") storeId: Int,
        @Body createLiveEvent: CreateLiveEvent
    ): Response<CreatedLiveEvent>

    /**
     * Deletes an event through a POST to /delete, with no body. The trailing comma after the last
     * parameter is allowed by Kotlin.
     */
    @POST(value = "/v1.0/stores/{storeId}/events/{eventId}/delete")
    suspend fun deleteLiveEventAsync(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "eventId") eventId: Int,
    ): Response<Void>

    /**
     * Starting a session returns a LiveActiveEvent, the same type that getActiveEventAsync reads.
     */
    @POST(value = "/v1.0/stores/{storeId}/events/{eventId}/session/start")
    suspend fun startLiveSessionAsync(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "eventId") eventId: Int,
    ): Response<LiveActiveEvent>

    /**
     * Sends an empty POST to the heartbeats path. Only the status code is returned.
     */
    @POST(value = "/v1.0/stores/{storeId}/events/{eventId}/heartbeats")
    suspend fun heartbeatLiveSessionAsync(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "eventId") eventId: Int,
    ): Response<Void>

    /**
     * Ends the session with an empty POST. The event ID in the path selects which session.
     */
    @POST(value = "/v1.0/stores/{storeId}/events/{eventId}/session/end")
    suspend fun endLiveSessionAsync(
        @Path(value = "storeId") storeId: Int,
        @Path(value = "eventId") eventId: Int,
    ): Response<Void>
    //#endregion
}
