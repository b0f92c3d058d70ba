/*
 * Exposes order, shipment, invoice, quote and store calls of the legacy REST service as suspend
 * functions that each return an ApiResult. Every function follows one path: it calls the matching
 * endpoint on restLegacyApi.serverLegacyApi, passes the response to convertToApiResponse with the
 * shared Moshi instance, and runs that whole step inside safeCall. The functions hold no state of
 * their own beyond that Moshi instance, and no call depends on another having run first.
 */
package com.melnelix.bless.order

import com.gallelor.datamodel.ApiResult
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.OrderCreate
import com.gallelor.datamodel.OrderData
import com.gallelor.datamodel.OrderInvoice
import com.gallelor.datamodel.OrderQuote
import com.gallelor.datamodel.ShipmentInfo
import com.gallelor.datamodel.Store
import com.gallelor.datamodel.TaxQuote
import com.gallelor.datamodel.consolidatedInventory.NewOrderCreate
import com.gallelor.datamodel.consolidatedInventory.OrderEdit
import com.gallelor.services.RestLegacyApi
import com.gallelor.services.convertToApiResponse
import com.gallelor.services.safeCall
import com.squareup.moshi.Moshi
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * The only source of endpoints is the given RestLegacyApi, while the JSON adapter comes from Koin,
 * so both must be set up before any function here is called.
 */
class OrderRepository(private val restLegacyApi: RestLegacyApi) : KoinComponent
{
    // Koin's inject() is lazy, so Moshi is looked up on first use; if none is registered, that
    // first call fails.
    private val jsonBuilder: Moshi by inject()

    suspend fun addShipmentAsync(orderId: Int, shipmentInfo: ShipmentInfo): ApiResult<OrderData> = safeCall {
        restLegacyApi.serverLegacyApi.postShipmentAsync(orderId, shipmentInfo).convertToApiResponse(jsonBuilder)
    }

    suspend fun updateShipmentAsync(orderId: Int, shipmentId: Int, shipmentInfo: ShipmentInfo): ApiResult<OrderData> = safeCall {
        restLegacyApi.serverLegacyApi.putShipmentAsync(orderId, shipmentId, shipmentInfo).convertToApiResponse(jsonBuilder)
    }

    suspend fun orderByOrderIdAsync(orderId: Int): ApiResult<OrderData> = safeCall {
        restLegacyApi.serverLegacyApi.getOrderByOrderIdAsync(orderId).convertToApiResponse(jsonBuilder)
    }

    suspend fun orderInvoice(orderId: Int): ApiResult<OrderInvoice> = safeCall {
        restLegacyApi.serverLegacyApi.getOrderInvoiceAsync(orderId).convertToApiResponse(jsonBuilder)
    }

    // Callers that omit paging get pageNo 1 and limit 200 passed to the endpoint.
    suspend fun ordersByActionAsync(action: Int, pageNo: Int = 1, limit: Int = 200): ApiResult<List<BatchOrder>> = safeCall {
        restLegacyApi.serverLegacyApi.getOrdersByActionAsync(action, pageNo, limit).convertToApiResponse(jsonBuilder)
    }

    suspend fun createOrderAsync(orderCreate: OrderCreate): ApiResult<OrderData> = safeCall {
        restLegacyApi.serverLegacyApi.postOrderAsync(orderCreate).convertToApiResponse(jsonBuilder)
    }

    suspend fun createNewOrderAsync(newOrderCreate: NewOrderCreate): ApiResult<OrderData> = safeCall {
        restLegacyApi.serverLegacyApi.createNewOrder(newOrderCreate).convertToApiResponse(jsonBuilder)
    }

    // The Void result type means callers get no order data back from an edit, unlike
    // createNewOrderAsync.
    suspend fun editNewOrderAsync(orderId: Int, newOrderEdit: OrderEdit): ApiResult<Void> = safeCall {
        restLegacyApi.serverLegacyApi.editNewOrderAsync(orderId, newOrderEdit).convertToApiResponse(jsonBuilder)
    }

    suspend fun receiptAsync(orderId: Int): ApiResult<Void> = safeCall {
        restLegacyApi.serverLegacyApi.postReceiptAsync(orderId).convertToApiResponse(jsonBuilder)
    }

    suspend fun invoiceAsync(orderId: Int): ApiResult<Void> = safeCall {
        restLegacyApi.serverLegacyApi.postInvoiceAsync(orderId).convertToApiResponse(jsonBuilder)
    }

    // All ids go to the endpoint in a single request rather than one invoiceAsync call per order.
    suspend fun invoicesAsync(orderIds: List<Int>): ApiResult<Void> = safeCall {
        restLegacyApi.serverLegacyApi.postInvoicesAsync(orderIds).convertToApiResponse(jsonBuilder)
    }

    // A TaxQuote goes in and an OrderQuote comes out.
    suspend fun orderQuoteAsync(taxQuote: TaxQuote): ApiResult<OrderQuote> = safeCall {
        restLegacyApi.serverLegacyApi.getOrderQuoteAsync(taxQuote).convertToApiResponse(jsonBuilder)
    }

    suspend fun cancelOrderAsync(orderId: Int): ApiResult<OrderData> = safeCall {
        restLegacyApi.serverLegacyApi.cancelOrderAsync(orderId).convertToApiResponse(jsonBuilder)
    }

    suspend fun storeSearchAsync(storeId: Int): ApiResult<Store> = safeCall {
        restLegacyApi.serverLegacyApi.getStoreSearchAsync(storeId).convertToApiResponse(jsonBuilder)
    }

    // Takes the same store id as storeSearchAsync but calls a different endpoint.
    suspend fun storeByIdAsync(storeId: Int): ApiResult<Store> = safeCall {
        restLegacyApi.serverLegacyApi.getStoreByIdAsync(storeId).convertToApiResponse(jsonBuilder)
    }


}
