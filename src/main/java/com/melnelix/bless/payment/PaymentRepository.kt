/*
 * Wraps legacy REST endpoints for payment batches and their orders as suspend functions returning
 * ApiResult. Each call runs inside safeCall, and its response is converted with a Moshi instance
 * taken from Koin's root scope on first use.
 */
package com.melnelix.bless.payment

import com.gallelor.datamodel.ApiResult
import com.gallelor.datamodel.Batch
import com.gallelor.datamodel.BatchOrder
import com.gallelor.services.RestLegacyApi
import com.gallelor.services.convertToApiResponse
import com.gallelor.services.safeCall
import com.squareup.moshi.Moshi
import org.koin.core.KoinComponent

class PaymentRepository(
    private val restLegacyApi: RestLegacyApi
) : KoinComponent {

    /**
     * Koin must hold a Moshi in its root scope before the first request reads this property.
     */
    private val jsonBuilder: Moshi by lazy {
        getKoin().rootScope.get()
    }

    /**
     * pageNo and limit go to the server as given, so a bare call asks for page 1 with 30 batches.
     */
    suspend fun batchesAsync(
        pageNo: Int = 1,
        limit: Int = 30
    ): ApiResult<List<Batch>> {
        return safeCall {
            restLegacyApi.serverLegacyApi.getBatchesAsync(pageNo, limit)
                .convertToApiResponse(jsonBuilder)
        }
    }

    suspend fun batchByIdAsync(
        batchId: Int
    ): ApiResult<Batch> {
        return safeCall {
            restLegacyApi.serverLegacyApi.getBatchAsync(batchId)
                .convertToApiResponse(jsonBuilder)
        }
    }

    /**
     * Takes no input, and the returned Batch is whatever the server's response holds.
     */
    suspend fun saveBatchAsync(): ApiResult<Batch> {
        return safeCall {
            restLegacyApi.serverLegacyApi.postBatchAsync()
                .convertToApiResponse(jsonBuilder)
        }
    }

    /**
     * The default is false, so a bare call sends 1 and fetches orders not yet batched.
     */
    suspend fun ordersByBatchedAsync(isBatched: Boolean = false): ApiResult<List<BatchOrder>> {
        return safeCall {
            // The server expects 1 for orders not yet batched and 0 for batched ones.
            restLegacyApi.serverLegacyApi.getOrdersByBatchAsync(if(isBatched) 0 else 1)
                .convertToApiResponse(jsonBuilder)
        }
    }

    /**
     * Unlike ordersByBatchedAsync, this selects the orders of one batch by its id rather than by
     * batched state.
     */
    suspend fun ordersByBatchAsync(batchId: Int): ApiResult<List<BatchOrder>> {
        return safeCall {
            restLegacyApi.serverLegacyApi.getBatchOrdersAsync(batchId)
                .convertToApiResponse(jsonBuilder)
        }
    }
}
