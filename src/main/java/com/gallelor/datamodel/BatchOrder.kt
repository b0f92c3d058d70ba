/*
 * Describes one order in a batch, decoded through the @Json key mappings, and builds a display
 * name for its customer. customerName tries the first and last names first, then the email, then a
 * placeholder the caller supplies.
 */
package com.gallelor.datamodel

import com.gallelor.controls.formattedName
import com.squareup.moshi.Json

import java.math.BigDecimal

import org.joda.time.DateTime

/**
 * A plain class rather than a data class, so two instances are equal only when they are the same
 * object. Kotlin callers may leave out the last four parameters and get their false defaults.
 */
class BatchOrder(@field:Json(name = "OrderId") val orderId: Int,
                 @field:Json(name = "CustomerFirstName") val customerFirstName: String?,
                 @field:Json(name = "CustomerLastName") val customerLastName: String?,
                 @field:Json(name = "CustomerEmail") val customerEmail: String?,
                 @field:Json(name = "GrandTotalAmount") val grandTotalAmount: BigDecimal,
                 @field:Json(name = "TaxAmount") val taxAmount: BigDecimal,
                 @field:Json(name = "UseTaxAmount") val useTaxAmount: BigDecimal,
                 @field:Json(name = "IsBatched") val isBatched: Boolean,
                 @field:Json(name = "IsReturn") val isReturn: Boolean,
                 @field:Json(name = "IsTransfer") val isTransfer: Boolean,
                 @field:Json(name = "Items") val items: List<BatchOrderItem>?,
                 @field:Json(name = "CreatedDate") val createdDate: DateTime,
                 @field:Json(name = "OrderStatus") val orderStatus: OrderInfo.Status,
                 @field:Json(name = "TransferToStoreId") val transferToStoreId: String?,
                 @field:Json(name = "TransferToStoreName") val transferToStoreName: String?,
                 @field:Json(name = "LastInvoiceRequestDate") val lastInvoiceRequestDate: DateTime?,
                 @field:Json(name = "TotalItems") val totalItems: Int,
                 @field:Json(name = "ShippingAmount") val shippingAmount: BigDecimal,
                 @field:Json(name = "ShippingTaxAmount") val shippingTaxAmount: BigDecimal,
                 @field:Json(name = "IsShipped") val isShipped: Boolean? = false,
                 @field:Json(name = "IsInStorePickup") val isInStorePickup: Boolean? = false,
                 @field:Json(name = "ShowNewToRetailerBadge") val showNewToRetailerBadge: Boolean = false,
                 @field:Json(name = "ShowNewToLLRBadge") val showNewToLLRBadge: Boolean = false)
{
    // emptyValue is returned only when the names and the email are all null or empty.
    // firstNameLastName is passed through unchanged to formattedName.
    fun customerName(emptyValue: String, firstNameLastName: Boolean = true): String {

        return when {
            // One usable name is enough to take this branch, so both values go to formattedName
            // even when the other is null or empty. For example, first "Ann" with last null still
            // takes this branch.
            !customerFirstName.isNullOrEmpty() || !customerLastName.isNullOrEmpty() ->
                formattedName(customerFirstName, customerLastName, firstNameLastName)
            // Reached only when both names are null or empty. The isNullOrEmpty check lets
            // customerEmail be returned as a non-null String.
            !customerEmail.isNullOrEmpty() -> customerEmail
            else -> emptyValue
        }
    }
}
