/*
 * Holds one inventory item whose fields map to capitalized JSON names through Moshi, and can also
 * be built from an order item or a minimal detail record. Both secondary constructors fill every
 * primary field, use cost when no original cost is given, and leave fullSizeUrl null. The
 * order-item constructor requires non-null type, style and size, and uses the type as the title.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json
import java.math.BigDecimal

data class InventoryItem(
    @field:Json(name = "ItemId") val itemId: Int?,
    @field:Json(name = "Title") val title: String,
    @field:Json(name = "Description") val description: String?,
    @field:Json(name = "Price") var price: BigDecimal,
    @field:Json(name = "TypeDefsCode") val typeDefsCode: String,
    @field:Json(name = "StyleDefsCode") val styleDefsCode: String,
    @field:Json(name = "SizeDefsCode") val sizeDefsCode: String,
    @field:Json(name = "Cost") var cost: BigDecimal,
    @field:Json(name = "OriginalCost") var originalCost: BigDecimal?,
    @field:Json(name = "ItemStatus") val itemStatus: InventoryStatus,
    @field:Json(name = "ThumbUrl") var thumbUrl: String?,
    @field:Json(name = "FullSizeUrl") var fullSizeUrl: String?
) {
    // NOTE: the imageUrl is used as the thumbUrl
    constructor(orderItem: OrderItem, imageUrl : String?): this(
        itemId = orderItem.itemId,
        title = orderItem.itemType!!,
        description = null,
        price = orderItem.itemSalesAmount,
        typeDefsCode = orderItem.itemType!!,
        styleDefsCode = orderItem.itemStyle!!,
        sizeDefsCode = orderItem.itemSize!!,
        cost = orderItem.cost,
        originalCost = orderItem.originalCost ?: orderItem.cost,
        itemStatus = InventoryStatus.OnHand,
        thumbUrl = imageUrl,
        fullSizeUrl = null
    ) {}

    /**
     * A null title becomes an empty string. The first image is cast to ThumbOnlyImage, so any
     * other image type there throws.
     */
    constructor(detailMinimum: InventoryDetailMinimal) : this (
        itemId = detailMinimum.itemId,
        title = detailMinimum.title ?: "",
        description = detailMinimum.description,
        price = detailMinimum.priceBigDecimal,
        typeDefsCode = detailMinimum.typeDefsCode,
        styleDefsCode = detailMinimum.styleDefsCode,
        sizeDefsCode = detailMinimum.sizeDefsCode,
        cost = detailMinimum.cost,
        originalCost = detailMinimum.originalCost ?: detailMinimum.cost,
        itemStatus = detailMinimum.itemStatus,
        thumbUrl = null,
        fullSizeUrl = null) {

        // the thumbUrl is taken from the first image, if there is one
        thumbUrl = if (detailMinimum.images.size == 0) null else (detailMinimum.images[0] as ThumbOnlyImage).thumbUrl
    }

    fun placeHolderForType(): Int {
        // Delegates to placeHolderForTypeDef, so an unlisted type code gets the generic default
        // drawable.
        return placeHolderForTypeDef(typeDefsCode)
    }

    fun getItemCode(): String {
        // For style code "A" and size code "M" this returns "A-M".
        return "$styleDefsCode-$sizeDefsCode"
    }
}
