/*
 * Derives a style's receiving status from its counters; JvmName sets the Java class name that Java
 * callers use for this extension.
 */
@file:JvmName("ReceivingItemStyleKt")

package com.gallelor.datamodel.wholesale

val ReceivingItemStyle.status : ReceivingItemStatus get() = when {
    // Checked first, so equal counts win even at zero: total 0 and received 0 give RECEIVED.
    this.quantityTotal == this.quantityReceived ->
        ReceivingItemStatus.RECEIVED
    // Example: total 5, received 2 and onOrder 3 give PARTIALLY_RECEIVED, but with onOrder 0 the
    // same counts fall through to NOT_RECEIVED.
    this.quantityReceived > 0 && this.quantityOnOrder > 0 ->
        ReceivingItemStatus.PARTIALLY_RECEIVED
    else ->
        ReceivingItemStatus.NOT_RECEIVED
}
