package com.gallelor.datamodel

import java.math.BigDecimal

/**
 * Token-based card payment; BillToAddressId may be null, but street, city, region and postal code
 * are required.
 */
data class PayCreditCardHandKeyToken(
    val PaymentToken: String,
    val PaymentAmount : BigDecimal,
    val BillToAddressId : Int?,
    val BillToAddress : String,
    val BillToAddressLineTwo: String?,
    val BillToCity : String,
    val BillToStateRegion : String,
    val BillToPostalCode : String,
)
