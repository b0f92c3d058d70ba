/*
 * Holds one style's receiving counts, optional image and size items; the status extension reads
 * these counters, so changing them changes the derived status.
 */
package com.gallelor.datamodel.wholesale

data class ReceivingItemStyle(
        var styleName : String,
        val styleCode: Long,
        val patternCode:Long,
        var quantityOnOrder: Int = 0,
        var quantityReceived: Int = 0,
        var quantityTotal: Int = 0,
        var imageUrl : String? = null,
        var sizeItems: MutableList<ReceivingItemSize> = mutableListOf(),
        var allowedToReceive: Boolean = true)
