/*
 * Holds the invoice link read from the JSON key InvoiceUrl, declared non-null.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

class OrderInvoice(
    @field:Json(name = "InvoiceUrl") val invoiceUrl: String
)
