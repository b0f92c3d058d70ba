/*
 * Holds an inventory item mapped to JSON through Moshi field annotations, with values derived from
 * its stored fields. A secondary constructor turns an order item into an on-hand entry and needs
 * its style, size and type to be non-null. The getters parse the text price and join the style and
 * size codes.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json
import java.math.BigDecimal

data class InventoryDetailMinimal(
    @field:Json(name = "ItemId") val itemId: Int?,
    @field:Json(name = "Title") val title: String?,
    @field:Json(name = "Description") val description: String?,
    @field:Json(name = "Price") var price: String,
    @field:Json(name = "Cost") val cost: BigDecimal,
    @field:Json(name = "OriginalCost") val originalCost: BigDecimal?,
    @field:Json(name = "StyleDefsCode") val styleDefsCode: String,
    @field:Json(name = "SizeDefsCode") val sizeDefsCode: String,
    @field:Json(name = "TypeDefsCode") val typeDefsCode: String,
    @field:Json(name = "ItemStatus") val itemStatus: InventoryStatus,
    @field:Json(name = "Images") var images: List<ThumbOnlyImage>
) {
    // Builds an on-hand item from an order item, optionally with a single thumbnail image
    constructor(orderItem: OrderItem, imageUrl: String?) : this(
        itemId = orderItem.itemId,
        title = orderItem.itemType,
        description = null,
        price = orderItem.itemSalesAmount.toPlainString(),
        cost = orderItem.cost,
        originalCost = orderItem.originalCost ?: orderItem.cost,
        styleDefsCode = orderItem.itemStyle!!,
        sizeDefsCode = orderItem.itemSize!!,
        typeDefsCode = orderItem.itemType!!,
        itemStatus = InventoryStatus.OnHand,
        images = ArrayList()
    ) {
        // Set images if URL is provided
        if (imageUrl != null) {
            // Only a given URL replaces the empty default list, here with a one-element list.
            val images = mutableListOf<ThumbOnlyImage>()
            images.add(ThumbOnlyImage(imageUrl))
            this.images = images
        }
    }

    /**
     * Joins the codes with a hyphen, e.g. style "A1" and size "M" give "A1-M", on each read.
     */
    val itemCode: String
        get() = "${styleDefsCode}-${sizeDefsCode}"

    fun placeHolderForType(): Int {
        return placeHolderForTypeDef(typeDefsCode)
    }

    val priceBigDecimal: BigDecimal
        get() {
            // A non-numeric price such as "abc" yields zero instead of throwing, so an invalid
            // price looks the same as a free one.
            return try {
                BigDecimal(price)
            } catch (e: Exception) {
                BigDecimal.ZERO
            }
        }
}
