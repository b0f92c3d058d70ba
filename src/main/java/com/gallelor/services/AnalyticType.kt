package com.gallelor.services

import androidx.annotation.Keep

/**
 * Values to send for a type of value.
 * Note: The analytic key for analytic type is the hardcoded value "Type".
 */
@Keep
enum class AnalyticType(val analyticName: String) {

    Camera("Camera"),
    Cash("Cash"),
    Check("Check"),
    CreditCard("Credit_Card"),
    CustomerExisting("Customer_Existing"),
    Documents("Documents"),
    Email("Email"),
    Gallery("Gallery"),
    HandKey("Hand_Key"),
    Home("Home"),
    Invoice("Invoice"),
    /**
     * Sends "InvoiceUrl" as written, without the underscore the other multi-word names use.
     */
    InvoiceUrl("InvoiceUrl"),
    Map("Map"),
    Order("Order"),
    Phone("Phone"),
    PopUp("Pop_up"),
    Receipt("Receipt"),
    Refresh("Refresh"),
    Scan("Scan"),
    WholesaleTransfer("Wholesale_Transfer");

    /**
     * AnalyticValue's type constructor reads this key, so each AnalyticType value is reported
     * under Type.
     */
    companion object {

        // Key under which type values are reported
        fun key(): AnalyticKey = AnalyticKey.Type
    }
}
