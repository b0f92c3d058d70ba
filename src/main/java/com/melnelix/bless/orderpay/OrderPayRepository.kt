/*
 * Wraps the legacy REST endpoints for order payments, voids, payment images and item returns in
 * suspend functions that each return an ApiResult. Every method follows the same path: it calls
 * one endpoint on restLegacyApi.serverLegacyApi with the order id and either ids or a request
 * body, hands the raw response and the injected Moshi instance to convertToApiResponse, and runs
 * all of that inside safeCall. Only the Moshi instance is shared, and no method depends on
 * another, so they can be called in any order.
 */
package com.melnelix.bless.orderpay

import com.gallelor.datamodel.ApiResult
import com.gallelor.datamodel.OrderData
import com.gallelor.datamodel.OrderPaymentCash
import com.gallelor.datamodel.OrderPaymentCheck
import com.gallelor.datamodel.OrderPaymentCreditCardSwipe
import com.gallelor.datamodel.OrderReturnCash
import com.gallelor.datamodel.OrderReturnCredit
import com.gallelor.datamodel.OrderReturnCreditFaps
import com.gallelor.datamodel.PayCreditCard
import com.gallelor.datamodel.PayCreditCardHandKeyToken
import com.gallelor.datamodel.Transaction
import com.gallelor.services.RestLegacyApi
import com.gallelor.services.convertToApiResponse
import com.gallelor.services.safeCall
import com.squareup.moshi.Moshi
import org.koin.core.KoinComponent
import org.koin.core.inject

class OrderPayRepository(private val restLegacyApi: RestLegacyApi) : KoinComponent {

    /**
     * Koin resolves this lazily on first access, so Moshi must be registered in the Koin graph
     * before any method here runs. The same instance then parses every response.
     */
    private val jsonBuilder by inject<Moshi>()

    /**
     * The result is typed as PayCreditCard, while the swipe payment in payCreditCardSwipeAsync
     * yields a Transaction.
     */
    suspend fun payCreditCardHandKeyAsync(orderId: Int, payCreditCardHandKeyToken: PayCreditCardHandKeyToken): ApiResult<PayCreditCard> = safeCall {
        convertToApiResponse(
            response =
            restLegacyApi.serverLegacyApi.postPayCreditCardHandKeyAsync(orderId, payCreditCardHandKeyToken),
            jsonBuilder = jsonBuilder
        )
    }
    /**
     * With Void as the result type, a successful ApiResult carries no parsed body.
     */
    suspend fun attachPaymentImageAsync(orderId: Int, paymentId: Int, imageUrl: String): ApiResult<Void> = safeCall {
        convertToApiResponse(
            response =
            restLegacyApi.serverLegacyApi.putPaymentImageAsync(orderId, paymentId, imageUrl),
            jsonBuilder = jsonBuilder
        )
    }
    /**
     * Only orderId and paymentId reach putPaymentAsync, and the reply is parsed as a Transaction.
     */
    suspend fun voidPaymentAsync(orderId: Int, paymentId: Int): ApiResult<Transaction> = safeCall {
        convertToApiResponse(
            response =
            restLegacyApi.serverLegacyApi.putPaymentAsync(orderId, paymentId),
            jsonBuilder = jsonBuilder
        )
    }
    /**
     * Each of the three return methods yields OrderData rather than a Transaction. They differ
     * only in the endpoint called and the request body type.
     */
    suspend fun returnItemsCardAsync(orderId: Int, orderReturnCredit: OrderReturnCredit): ApiResult<OrderData> = safeCall {
        convertToApiResponse(
            response =
            restLegacyApi.serverLegacyApi.postReturnCardAsync(orderId, orderReturnCredit),
            jsonBuilder = jsonBuilder
        )
    }
    suspend fun returnItemsCreditFapsAsync(orderId: Int, orderReturnCreditFaps: OrderReturnCreditFaps): ApiResult<OrderData> = safeCall {
        convertToApiResponse(
            response =
            restLegacyApi.serverLegacyApi.postReturnCreditFapsAsync(orderId, orderReturnCreditFaps),
            jsonBuilder = jsonBuilder
        )
    }
    suspend fun returnItemsCashAsync(orderId: Int, orderReturnCash: OrderReturnCash): ApiResult<OrderData> = safeCall {
        convertToApiResponse(
            response =
            restLegacyApi.serverLegacyApi.postReturnCashAsync(orderId, orderReturnCash),
            jsonBuilder = jsonBuilder
        )
    }
    /**
     * Each of the cash, check and swipe payments yields a Transaction. They differ only in the
     * endpoint called and the request body type.
     */
    suspend fun payCashAsync(orderId: Int, orderPaymentCash: OrderPaymentCash): ApiResult<Transaction> = safeCall {
        convertToApiResponse(
            response =
            restLegacyApi.serverLegacyApi.postOrderPaymentCashAsync(orderId, orderPaymentCash),
            jsonBuilder = jsonBuilder
        )
    }

    suspend fun payCheckAsync(orderId: Int, orderPaymentCheck: OrderPaymentCheck): ApiResult<Transaction> = safeCall {
        convertToApiResponse(
            response =
            restLegacyApi.serverLegacyApi.postOrderPaymentCheckAsync(orderId, orderPaymentCheck),
            jsonBuilder = jsonBuilder
        )
    }
    /**
     * The swipe body is posted through postOrderPaymentCreditCardAsync.
     */
    suspend fun payCreditCardSwipeAsync(orderId: Int, orderPaymentCreditCardSwipe: OrderPaymentCreditCardSwipe): ApiResult<Transaction> = safeCall {
        convertToApiResponse(
            response =
            restLegacyApi.serverLegacyApi.postOrderPaymentCreditCardAsync(orderId, orderPaymentCreditCardSwipe),
            jsonBuilder = jsonBuilder
        )
    }
}
