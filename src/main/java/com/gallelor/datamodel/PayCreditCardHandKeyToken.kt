/*
 * Carries a tokenized card payment with its amount and billing address; Moshi maps each property
 * to the capitalized JSON key in its annotation.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Only billToAddressId and billToAddressLineTwo are nullable; the other six properties are
 * declared non-null.
 */
data class PayCreditCardHandKeyToken(
    @field:Json(name = "PaymentToken") val paymentToken: String,
    @field:Json(name = "PaymentAmount") val paymentAmount : BigDecimal,
    @field:Json(name = "BillToAddressId") val billToAddressId : Int?,
    @field:Json(name = "BillToAddress") val billToAddress : String,
    @field:Json(name = "BillToAddressLineTwo") val billToAddressLineTwo: String?,
    @field:Json(name = "BillToCity") val billToCity : String,
    @field:Json(name = "BillToStateRegion") val billToStateRegion : String,
    @field:Json(name = "BillToPostalCode") val billToPostalCode : String,
)
