package com.gallelor.datamodel

import com.gallelor.controls.formattedName

import java.math.BigDecimal

import org.joda.time.DateTime

class BatchOrder(val OrderId: Int,
                 val CustomerFirstName: String?,
                 val CustomerLastName: String?,
                 val CustomerEmail: String?,
                 val GrandTotalAmount: BigDecimal,
                 val TaxAmount: BigDecimal,
                 val UseTaxAmount: BigDecimal,
                 val IsBatched: Boolean,
                 val IsReturn: Boolean,
                 val IsTransfer: Boolean,
                 val Items: List<BatchOrderItem>?,
                 val CreatedDate: DateTime,
                 val OrderStatus: OrderInfo.Status,
                 val TransferToStoreId: String?,
                 val TransferToStoreName: String?,
                 val LastInvoiceRequestDate: DateTime?,
                 val TotalItems: Int,
                 val ShippingAmount: BigDecimal,
                 val ShippingTaxAmount: BigDecimal,
                 val IsShipped: Boolean? = false,
                 val IsInStorePickup: Boolean? = false,
                 val ShowNewToRetailerBadge: Boolean = false,
                 val ShowNewToLLRBadge: Boolean = false)
{
    /**
     * Tries the name, then the email, then emptyValue. firstNameLastName only matters when the
     * name is used.
     */
    fun customerName(emptyValue: String, firstNameLastName: Boolean = true): String {

        return when {
            // One non-empty part is enough. The other may still be null or empty when passed to
            // formattedName.
            !CustomerFirstName.isNullOrEmpty() || !CustomerLastName.isNullOrEmpty() ->
                formattedName(CustomerFirstName, CustomerLastName, firstNameLastName)
            // Reached only when both name parts are null or empty. An empty email falls through to
            // emptyValue.
            !CustomerEmail.isNullOrEmpty() -> CustomerEmail
            else -> emptyValue
        }
    }
}
