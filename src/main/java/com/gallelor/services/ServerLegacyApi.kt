/*
 * Declares the legacy server's HTTP endpoints for customers, orders, payments, returns, stores,
 * popups, shipping, batches and wholesale receiving as Retrofit suspend functions. Retrofit builds
 * the implementation from the annotations. Each call fills path placeholders and query parameters
 * from its arguments, serializes any @Body argument with the configured converter, and suspends
 * until the exchange finishes. Results come back wrapped in Response, so an HTTP error status does
 * not throw, and callers must check the status and a possibly null body themselves. Paths that
 * start with "/" resolve from the host root, while the few without a leading slash resolve against
 * the base URL's path.
 */
package com.gallelor.services

import com.gallelor.datamodel.Batch
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.CodeDefs
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.CustomerAddress
import com.gallelor.datamodel.CustomerMinimal
import com.gallelor.datamodel.CustomerNote
import com.gallelor.datamodel.CustomerRewardsHistory
import com.gallelor.datamodel.LoyaltyUpdate
import com.gallelor.datamodel.OrderCreate
import com.gallelor.datamodel.OrderData
import com.gallelor.datamodel.OrderInvoice
import com.gallelor.datamodel.OrderPaymentCash
import com.gallelor.datamodel.OrderPaymentCheck
import com.gallelor.datamodel.OrderPaymentCreditCardSwipe
import com.gallelor.datamodel.OrderQuote
import com.gallelor.datamodel.OrderReturnCash
import com.gallelor.datamodel.OrderReturnCredit
import com.gallelor.datamodel.OrderReturnCreditFaps
import com.gallelor.datamodel.PayCreditCard
import com.gallelor.datamodel.PayCreditCardHandKeyToken
import com.gallelor.datamodel.Popup
import com.gallelor.datamodel.PopupCreate
import com.gallelor.datamodel.PopupEdit
import com.gallelor.datamodel.ShipmentInfo
import com.gallelor.datamodel.ShippingRate
import com.gallelor.datamodel.ShippingRule
import com.gallelor.datamodel.Store
import com.gallelor.datamodel.TaxQuote
import com.gallelor.datamodel.Transaction
import com.gallelor.datamodel.UploadImage
import com.gallelor.datamodel.consolidatedInventory.NewOrderCreate
import com.gallelor.datamodel.consolidatedInventory.OrderEdit
import com.gallelor.datamodel.wholesale.ReceivingItemReceived
import com.gallelor.datamodel.wholesale.WholesaleBox
import com.gallelor.datamodel.wholesale.WholesaleOrder

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ServerLegacyApi {

    /**
     * Sends no paging parameters, so the whole result arrives in one response.
     */
    @GET("/api/v2/customers")
    suspend fun getCustomerListAsync(): Response<List<CustomerMinimal>>

    @GET("/api/v2/customers/{customerId}/rewardHistory")
    suspend fun getCustomerRewardHistoryAsync(@Path("customerId") customerId: Int): Response<List<CustomerRewardsHistory>>

    @GET("/api/v2/customers/{customerId}")
    suspend fun getCustomerAsync(@Path("customerId") customerId: Int): Response<Customer>

    @POST("/api/v2/customers")
    suspend fun addCustomerAsync(@Body customer: Customer): Response<Customer>

    @PUT("/api/v2/customers/{id}")
    suspend fun updateCustomerAsync(@Path("id") customerId: Int, @Body customer: Customer): Response<Customer>

    /**
     * Response<Void> carries no parsed body, so success can only be read from the status code.
     */
    @DELETE("/api/v2/customers/{customerId}")
    suspend fun deleteCustomerAsync(@Path("customerId") customerId: Int): Response<Void>

    /**
     * The ids to merge go in the request body as a plain list, serialized by the converter (for
     * JSON, e.g. [12, 15]), while the path carries the customerId.
     */
    @POST("/api/v2/customers/{customerId}/merge")
    suspend fun mergeCustomersAsync(@Path("customerId") customerId: Int, @Body mergeIds: List<Int>): Response<Void>

    @POST("/api/v2/customers/{customerId}/loyalty")
    suspend fun updateCustomerLoyaltyAsync(@Path("customerId") customerId: Int, @Body loyaltyUpdate: LoyaltyUpdate): Response<Customer>

    /**
     * The same path serves both GET and POST, and the GET is typed to return a single
     * CustomerAddress rather than a list.
     */
    @GET("/api/v2/customers/{customerId}/addresses")
    suspend fun getCustomerAddressesAsync(@Path("customerId") customerId: Int): Response<CustomerAddress>

    @POST("/api/v2/customers/{customerId}/addresses")
    suspend fun postCustomerAddressesAsync(@Path("customerId") customerId: Int, @Body customerAddress: CustomerAddress): Response<CustomerAddress>

    @POST("/api/v2/customers/{customerId}/notes")
    suspend fun addCustomerNoteAsync(@Path("customerId") customerId: Int, @Body customerNote: CustomerNote): Response<CustomerNote>

    @PUT("/api/v2/customers/{customerId}/notes/{id}")
    suspend fun updateCustomerNoteAsync(@Path("customerId") customerId: Int, @Path("id") noteId: Int, @Body customerNote: CustomerNote): Response<CustomerNote>

    @DELETE("/api/v2/customers/{customerId}/notes/{id}")
    suspend fun deleteCustomerNoteAsync(@Path("customerId") customerId: Int, @Path("id") noteId: Int): Response<Void>

    /**
     * Four methods share GET /api/v3/orders and differ only in the query they send: action,
     * customerId, popupId or isBatched. The first three also page with pageNo and limit.
     */
    @GET("/api/v3/orders")
    suspend fun getOrdersByActionAsync(@Query("action") action: Int, @Query("pageNo") pageNo: Int, @Query("limit") limit: Int): Response<List<BatchOrder>>

    @GET("/api/v3/orders/{orderId}")
    suspend fun getOrderByOrderIdAsync(@Path("orderId") orderId: Int): Response<OrderData>

    @GET("/api/v3/orders")
    suspend fun getOrdersByCustomerIdAsync(@Query("customerId") customerId: Int, @Query("pageNo") pageNo: Int, @Query("limit") limit: Int): Response<List<BatchOrder>>

    @PUT("/api/v3/orders/{orderId}/Cancel")
    suspend fun cancelOrderAsync(@Path("orderId") orderId: Int): Response<OrderData>

    @GET("/api/v3/orders")
    suspend fun getOrdersByPopupIdAsync(@Query("popupId") popupId: Int, @Query("pageNo") pageNo: Int, @Query("limit") limit: Int, @Query("StartDate") startDate: String?, @Query("EndDate") endDate: String?): Response<List<BatchOrder>>

    @POST("/api/v3/orders/quote")
    suspend fun getOrderQuoteAsync(@Body taxQuote: TaxQuote): Response<OrderQuote>

    /**
     * isBatched is declared as an Int, so it goes on the query string as a number rather than as
     * true or false.
     */
    @GET("/api/v3/orders")
    suspend fun getOrdersByBatchAsync(@Query("isBatched") isBatched: Int): Response<List<BatchOrder>>

    @POST("/api/v3/orders")
    suspend fun postOrderAsync(@Body orderCreate: OrderCreate): Response<OrderData>

    @POST("/api/v3/orders/{orderId}/returns/card")
    suspend fun postReturnCardAsync(@Path("orderId") orderId: Int, @Body orderReturnCredit: OrderReturnCredit): Response<OrderData>

    @POST("/api/v2/orders/{orderId}/returns/cash")
    suspend fun postReturnCashAsync(@Path("orderId") orderId: Int, @Body orderReturnCash: OrderReturnCash): Response<OrderData>

    /**
     * This path and the invoiceUrl one below lack a leading slash, so Retrofit resolves them
     * relative to the base URL. With a base path of /x/ the request goes to /x/api/v2/orders/...,
     * whereas a path starting with "/" would drop /x/.
     */
    @POST("api/v2/orders/{orderId}/payments/card/handKey")
    suspend fun postPayCreditCardHandKeyAsync(@Path("orderId") orderId: Int, @Body payCreditCardHandKeyToken: PayCreditCardHandKeyToken): Response<PayCreditCard>

    @GET("api/v3/orders/{orderId}/invoiceUrl")
    suspend fun getOrderInvoiceAsync(@Path("orderId") orderId: Int): Response<OrderInvoice>

    @POST("/api/v2/invoices")
    suspend fun postInvoicesAsync(@Body orderIds: List<Int>): Response<Void>

    @POST("/api/v2/orders/{orderId}/returns/creditCard")
    suspend fun postReturnCreditFapsAsync(@Path("orderId") orderId: Int, @Body orderReturnCreditFaps: OrderReturnCreditFaps): Response<OrderData>

    /**
     * This method and getStoresAsync both call GET /api/v2/stores; only the id query differs. Both
     * are typed to return a single Store.
     */
    @GET("/api/v2/stores")
    suspend fun getStoreByIdAsync(@Query("id") storeId: Int): Response<Store>

    /**
     * The store id is sent under the query name LLRStoreId, not id.
     */
    @GET("/api/v2/storeSearch")
    suspend fun getStoreSearchAsync(@Query("LLRStoreId") storeId: Int): Response<Store>

    @GET("/api/v2/stores")
    suspend fun getStoresAsync(): Response<Store>

    @GET("/api/v2/codeDefs")
    suspend fun getCodesAsync(): Response<CodeDefs>

    @GET("/api/v2/popups/{popupId}")
    suspend fun getPopupByIdAsync(@Path("popupId") popupId: Int): Response<Popup>

    @POST("/api/v2/popups")
    suspend fun postPopupAsync(@Body popupCreate: PopupCreate): Response<Popup>

    @PUT("/api/v2/popups/{popupId}")
    suspend fun editPopupAsync(@Path("popupId") popupId: Int, @Body popupEdit: PopupEdit): Response<Popup>

    /**
     * Shares /api/v2/popups with getOpenPopupsAsync, which sends only the paging parameters and no
     * popupStatus.
     */
    @GET("/api/v2/popups")
    suspend fun getPopupsByStatusAsync(@Query("popupStatus") status: Int, @Query("pageNo") pageNo: Int, @Query("limit") limit: Int): Response<List<Popup>>

    @GET("/api/v2/popups")
    suspend fun getOpenPopupsAsync(@Query("pageNo") pageNo: Int, @Query("limit") limit: Int): Response<List<Popup>>

    @PUT("/api/v2/popups/{popupId}/Close")
    suspend fun closePopupAsync(@Path("popupId") popupId: Int): Response<Void>

    /**
     * The relative URL is just the number, resolved against the base URL. With errorCode 404 the
     * request is a GET to the base URL's path followed by 404.
     */
    @GET("{errorCode}")
    suspend fun getForceErrorAsync(@Path("errorCode") errorCode: Int): Response<Void>

    @POST("/api/v1/receipt")
    suspend fun postReceiptAsync(@Query("orderId") orderId: Int): Response<Void>

    @POST("/api/v1/invoice")
    suspend fun postInvoiceAsync(@Query("orderId") orderId: Int): Response<Void>

    @GET("/api/v1/version")
    suspend fun getVersionAsync(): Response<Void>

    @Multipart
    @POST("/api/v1/images")
    suspend fun postImageAsync(@Part filePart: MultipartBody.Part): Response<UploadImage>

    /**
     * The three payment methods post to the same endpoint with the order id as a query parameter.
     * They differ only in the body type that the converter serializes.
     */
    @POST("/api/v1/orderPayment")
    suspend fun postOrderPaymentCreditCardAsync(@Query("orderId") orderId: Int, @Body orderPaymentCreditCardSwipe: OrderPaymentCreditCardSwipe): Response<Transaction>

    @POST("/api/v1/orderPayment")
    suspend fun postOrderPaymentCashAsync(@Query("orderId") orderId: Int, @Body orderPaymentCash: OrderPaymentCash): Response<Transaction>

    @POST("/api/v1/orderPayment")
    suspend fun postOrderPaymentCheckAsync(@Query("orderId") orderId: Int, @Body orderPaymentCheck: OrderPaymentCheck): Response<Transaction>

    @POST("/api/v3/orders/{orderId}/shipment")
    suspend fun postShipmentAsync(@Path("orderId") orderId: Int, @Body shipmentInfo: ShipmentInfo): Response<OrderData>

    @PUT("/api/v3/orders/{orderId}/shipment/{shipmentId}")
    suspend fun putShipmentAsync(@Path("orderId") orderId: Int, @Path("shipmentId") shipmentId: Int, @Body shipmentInfo: ShipmentInfo): Response<OrderData>

    @GET("/api/v1/shippingRules")
    suspend fun getShippingRulesAsync(): Response<List<ShippingRule>>

    @GET("/api/v1/shippingRates")
    suspend fun getShippingRatesAsync(@Query("boutiqueId") boutiqueId: Int): Response<List<ShippingRate>>

    /**
     * This method and putPaymentImageAsync share PUT /api/v1/orderPayment and send no body. They
     * differ only by the extra imageUrl query, which Retrofit URL-encodes, and by return type.
     */
    @PUT("/api/v1/orderPayment")
    suspend fun putPaymentAsync(@Query("orderId") orderId: Int, @Query("paymentId") paymentId: Int): Response<Transaction>

    @PUT("/api/v1/orderPayment")
    suspend fun putPaymentImageAsync(@Query("orderId") orderId: Int, @Query("paymentId") paymentId: Int, @Query("imageUrl") imageUrl: String): Response<Void>

    @POST("/api/v2/batches")
    suspend fun postBatchAsync(): Response<Batch>

    @GET("/api/v2/batches/{batchId}")
    suspend fun getBatchAsync(@Path("batchId") batchId: Int): Response<Batch>

    @GET("/api/v2/batches/{batchId}/orders")
    suspend fun getBatchOrdersAsync(@Path("batchId") batchId: Int): Response<List<BatchOrder>>

    @GET("/api/v2/batches")
    suspend fun getBatchesAsync(@Query("pageNo") pageNo: Int, @Query("limit") limit: Int): Response<List<Batch>>

    /**
     * Kotlin default arguments let callers omit paging, which gives pageNumber 1 and pageSize 100.
     * These query names differ from the pageNo/limit used by the older lists. Ids in the wholesale
     * calls are Long, while the other calls use Int.
     */
    @GET("/api/v3/WholesaleOrders")
    suspend fun getWholesaleOrders(@Query("pageNumber") pageNumber: Int = 1, @Query("pageSize") limit: Int = 100): Response<List<WholesaleOrder>>

    @GET("/api/v3/WholesaleOrders/{wholesaleOrderId}")
    suspend fun getWholesaleOrder(@Path("wholesaleOrderId") wholesaleOrderId: Long): Response<WholesaleOrder>

    @GET("/api/v3/WholesaleOrders/box/{boxIdentifier}")
    suspend fun getWholesaleOrderBox(@Path("boxIdentifier") boxIdentifier: Long): Response<WholesaleBox>

    /**
     * Returns the raw ResponseBody without parsing it. A caller that reads it must consume and
     * close it so OkHttp can release the connection.
     */
    @POST("/api/v3/WholesaleOrders/box/{boxIdentifier}")
    suspend fun postReceiveBoxAsync(@Path("boxIdentifier") boxIdentifier: Long): Response<ResponseBody>

    /**
     * Uses the same box path as postReceiveBoxAsync plus /receive, with the per-item summaries
     * sent as a list body serialized by the converter.
     */
    @POST("/api/v3/WholesaleOrders/box/{boxIdentifier}/receive")
    suspend fun postReceiveBoxItemsAsync(@Path("boxIdentifier") boxIdentifier: Long, @Body summaries: List<ReceivingItemReceived>): Response<ResponseBody>

    /**
     * Posts to /api/v3/orders/new, a separate path from postOrderAsync's /api/v3/orders, with the
     * NewOrderCreate model as the body.
     */
    @POST("/api/v3/orders/new")
    suspend fun createNewOrder(@Body orderCreate: NewOrderCreate): Response<OrderData>

    /**
     * Editing uses POST, not PUT, on the same single-order path that getOrderByOrderIdAsync reads
     * with GET. The reply body is discarded as Void.
     */
    @POST("/api/v3/orders/{orderId}")
    suspend fun editNewOrderAsync(@Path("orderId") orderId: Int, @Body request: OrderEdit): Response<Void>
}
