/*
 * Wraps the server management REST API for live sale events, exposing each call as a suspend
 * function that returns the raw Retrofit Response. Every method except getPhenixAuthToken adds the
 * store id from the injected StoreInfo, so callers never choose the store themselves. Nothing here
 * checks, caches or retries a result, so callers must inspect each Response's status and body.
 */
package com.melnelix.livesales.data

import com.gallelor.datamodel.ChatItem
import com.gallelor.datamodel.LiveActiveEvent
import com.gallelor.datamodel.StoreInfo
import com.gallelor.datamodel.liveSales.ListingDetails
import com.gallelor.datamodel.liveSales.ListingPattern
import com.gallelor.datamodel.liveSales.LiveSaleEventsResponse
import com.gallelor.datamodel.liveSales.PhenixTokenResponse
import com.gallelor.datamodel.liveSales.PublishTokenRequest
import com.gallelor.services.RestManagementApi

import okhttp3.ResponseBody

import org.koin.core.KoinComponent
import org.koin.core.inject

import retrofit2.Response

class LiveSalesRepository(
    private val restManagementApi: RestManagementApi
) : KoinComponent {

    /**
     * Koin resolves this lazily on first access, so StoreInfo must be registered before any
     * store-scoped request; storeId is read again on every call.
     */
    private val storeInfo: StoreInfo by inject()

    /*
        Deletes live event
     */
    suspend fun deleteLiveEventAsync(eventId: Int): Response<Void> {
        // Returns Response<Void>, so success shows only in the status code and there is no body to
        // read.
        return restManagementApi.serverManagementApi
            .deleteLiveEventAsync(storeInfo.storeId, eventId)
    }

    /*
        Gets active live sale
    */
    suspend fun activeLiveEventAsync(): Response<LiveActiveEvent> {
        return restManagementApi.serverManagementApi.getActiveEventAsync(storeInfo.storeId)
    }

    /*
        Posts all chat logs to server
    */
    suspend fun publishChatLogsAsync(eventId: Int, chats: List<ChatItem>): Response<Void> {
        // Sends the whole chat list in a single request; an empty list is passed through
        // unchanged.
        return restManagementApi.serverManagementApi.publishAsyncChatLogs(storeInfo.storeId, eventId, chats)
    }

    /*
        Tells the server that this device is streaming live content
    */
    suspend fun startLiveSessionAsync(eventId: Int): Response<LiveActiveEvent> {
        // Unlike the end and heartbeat calls, which return Void, this one returns a
        // LiveActiveEvent body.
        return restManagementApi.serverManagementApi
            .startLiveSessionAsync(storeInfo.storeId, eventId)
    }

    /*
        Tells server that this device has stopped live content
    */
    suspend fun endLiveSessionAsync(eventId: Int): Response<Void> {
        return restManagementApi.serverManagementApi
            .endLiveSessionAsync(storeInfo.storeId, eventId)
    }

    /*
        Heartbeat during live session
    */
    suspend fun heartbeatLiveSessionAsync(eventId: Int): Response<Void> {
        return restManagementApi.serverManagementApi
            .heartbeatLiveSessionAsync(storeInfo.storeId, eventId)
    }

    suspend fun getLiveSalesEventsAsync(): Response<LiveSaleEventsResponse> {
        return restManagementApi.serverManagementApi
            .getLiveSalesEventsAsync(storeInfo.storeId)
    }

    suspend fun getLiveSalesListingPatternsAsync(eventId: Int): Response<List<ListingPattern>> {
        return restManagementApi.serverManagementApi
            .getLiveSalesListingPatternsAsync(storeInfo.storeId, eventId)
    }

    /**
     * Returns a raw ResponseBody rather than a typed model, so callers must parse or discard the
     * payload themselves; the unpublish call below has the same shape.
     */
    suspend fun postPublishListingPatternsAsync(
        eventId: Int,
        listingPatternId: Int
    ): Response<ResponseBody> {
        return restManagementApi.serverManagementApi
            .postPublishListingPatternsAsync(storeInfo.storeId, eventId, listingPatternId)
    }

    suspend fun postUnpublishListingPatternsAsync(
        eventId: Int,
        listingPatternId: Int
    ): Response<ResponseBody> {
        return restManagementApi.serverManagementApi
            .postUnplublishListingPatternsAsync(storeInfo.storeId, eventId, listingPatternId)
    }

    suspend fun getListingDetailsAsync(
        eventId: Int,
        listingPatternId: Int
    ): Response<List<ListingDetails>> {
        return restManagementApi.serverManagementApi
            .getLiveSalesListingDetailsAsync(storeInfo.storeId, eventId, listingPatternId)
    }

    suspend fun getPhenixEdgeToken(eventId: Int): Response<PhenixTokenResponse> {
        return restManagementApi.serverManagementApi
            .getPhenixEdgeToken(storeInfo.storeId, eventId)
    }

    suspend fun getPhenixPublishToken(
        eventId: Int,
        capabilities: List<String>
    ): Response<PhenixTokenResponse> {
        // Wraps the capability strings in a PublishTokenRequest body, while the store id and event
        // id go as separate arguments.
        return restManagementApi.serverManagementApi
            .getPhenixPublishToken(storeInfo.storeId, eventId, PublishTokenRequest(capabilities))
    }

    suspend fun getPhenixAuthToken(): Response<PhenixTokenResponse> {
        // This is the only call here that sends no store id, so it never touches StoreInfo and
        // still works when none is registered.
        return restManagementApi.serverManagementApi
            .getPhenixAuthToken()
    }

}
