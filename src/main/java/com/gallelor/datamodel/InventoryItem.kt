package com.gallelor.datamodel

import java.math.BigDecimal

/**
 * Equality and hashing cover all twelve fields, including the mutable price, cost and URLs. The
 * OrderItem constructor throws if itemType, itemStyle or itemSize is null, and always starts the
 * item as OnHand.
 */
data class InventoryItem(
    val ItemId: Int?,
    val Title: String,
    val Description: String?,
    var Price: BigDecimal,
    val TypeDefsCode: String,
    val StyleDefsCode: String,
    val SizeDefsCode: String,
    var Cost: BigDecimal,
    var OriginalCost: BigDecimal?,
    val ItemStatus: InventoryStatus,
    var ThumbUrl: String?,
    var FullSizeUrl: String?
) {
    // NOTE: the imageUrl is used as the thumbUrl
    constructor(orderItem: OrderItem, imageUrl : String?): this(
        ItemId = orderItem.itemId,
        Title = orderItem.itemType!!,
        Description = null,
        Price = orderItem.itemSalesAmount,
        TypeDefsCode = orderItem.itemType!!,
        StyleDefsCode = orderItem.itemStyle!!,
        SizeDefsCode = orderItem.itemSize!!,
        Cost = orderItem.cost,
        OriginalCost = orderItem.originalCost ?: orderItem.cost,
        ItemStatus = InventoryStatus.OnHand,
        ThumbUrl = imageUrl,
        FullSizeUrl = null
    ) {}

    /**
     * A null title becomes an empty string, and a missing originalCost falls back to cost. The
     * first image must be a ThumbOnlyImage, or the cast throws.
     */
    constructor(detailMinimum: InventoryDetailMinimal) : this (
        ItemId = detailMinimum.itemId,
        Title = detailMinimum.title ?: "",
        Description = detailMinimum.description,
        Price = detailMinimum.priceBigDecimal,
        TypeDefsCode = detailMinimum.typeDefsCode,
        StyleDefsCode = detailMinimum.styleDefsCode,
        SizeDefsCode = detailMinimum.sizeDefsCode,
        Cost = detailMinimum.cost,
        OriginalCost = detailMinimum.originalCost ?: detailMinimum.cost,
        ItemStatus = detailMinimum.itemStatus,
        ThumbUrl = null,
        FullSizeUrl = null) {

        // the thumbUrl is taken from the first image, if there is one
        ThumbUrl = if (detailMinimum.images.size == 0) null else (detailMinimum.images[0] as ThumbOnlyImage).thumbUrl
    }

    fun placeHolderForType(): Int {
        return placeHolderForTypeDef(TypeDefsCode)
    }

    /**
     * For example, style "S1" and size "L" give "S1-L".
     */
    fun getItemCode(): String {
        return "$StyleDefsCode-$SizeDefsCode"
    }
}
