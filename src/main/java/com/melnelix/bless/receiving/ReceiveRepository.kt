/*
 * Exposes the legacy wholesale receiving endpoints as suspend calls that each return an ApiResult:
 * list orders by page, fetch one order or box, and post a box receipt or its received items. Every
 * method sends its request inside safeCall and converts the response with one shared Moshi
 * instance.
 */
package com.melnelix.bless.receiving

import com.gallelor.datamodel.ApiResult
import com.gallelor.datamodel.wholesale.ReceivingItemReceived
import com.gallelor.datamodel.wholesale.WholesaleBox
import com.gallelor.datamodel.wholesale.WholesaleOrder
import com.gallelor.services.RestLegacyApi
import com.gallelor.services.convertToApiResponse
import com.gallelor.services.safeCall
import com.squareup.moshi.Moshi

import okhttp3.ResponseBody

import org.koin.core.KoinComponent

class ReceiveRepository(private val restLegacyApi: RestLegacyApi) : KoinComponent {
    private val rootScope = getKoin().rootScope

    /**
     * Taken lazily from the Koin root scope, so Moshi must be registered there before the first
     * request; all five calls then reuse this instance.
     */
    private val jsonBuilder: Moshi by lazy { rootScope.get<Moshi>() }

    suspend fun wholesaleOrdersAsync(pageNumber: Int): ApiResult<List<WholesaleOrder>> = safeCall {
            restLegacyApi.serverLegacyApi.getWholesaleOrders(pageNumber).convertToApiResponse(jsonBuilder)
    }

    suspend fun wholesaleOrderAsync(wholesaleOrderId: Long): ApiResult<WholesaleOrder> = safeCall {
            restLegacyApi.serverLegacyApi.getWholesaleOrder(wholesaleOrderId).convertToApiResponse(jsonBuilder)
    }

    suspend fun wholesaleBoxAsync(boxIdentifier: Long): ApiResult<WholesaleBox> = safeCall {
            restLegacyApi.serverLegacyApi.getWholesaleOrderBox(boxIdentifier).convertToApiResponse(jsonBuilder)
    }

    /**
     * Returns the raw ResponseBody instead of a parsed model, so callers get the body as sent.
     */
    suspend fun wholesaleReceiveBoxAsync(boxIdentifier: Long): ApiResult<ResponseBody> = safeCall {
            restLegacyApi.serverLegacyApi.postReceiveBoxAsync(boxIdentifier).convertToApiResponse(jsonBuilder)
    }

    /**
     * Sends the whole received list for the given box in one post; the list is passed through
     * unchanged.
     */
    suspend fun wholesaleReceiveItemsAsync(boxIdentifier: Long, receivedItems: List<ReceivingItemReceived>): ApiResult<ResponseBody> = safeCall {
            restLegacyApi.serverLegacyApi.postReceiveBoxItemsAsync(boxIdentifier, receivedItems).convertToApiResponse(jsonBuilder)
    }
}
