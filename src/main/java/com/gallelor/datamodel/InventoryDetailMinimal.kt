package com.gallelor.datamodel

import java.math.BigDecimal

data class InventoryDetailMinimal(
    val ItemId: Int?,
    val Title: String?,
    val Description: String?,
    var Price: String,
    val Cost: BigDecimal,
    val OriginalCost: BigDecimal?,
    val StyleDefsCode: String,
    val SizeDefsCode: String,
    val TypeDefsCode: String,
    val ItemStatus: InventoryStatus,
    var Images: List<ThumbOnlyImage>
) {
    // Builds an on-hand item from an order item, optionally with a single thumbnail image
    constructor(orderItem: OrderItem, imageUrl: String?) : this(
        ItemId = orderItem.itemId,
        Title = orderItem.itemType,
        Description = null,
        Price = orderItem.itemSalesAmount.toPlainString(),
        Cost = orderItem.cost,
        OriginalCost = orderItem.originalCost ?: orderItem.cost,
        StyleDefsCode = orderItem.itemStyle!!,
        SizeDefsCode = orderItem.itemSize!!,
        TypeDefsCode = orderItem.itemType!!,
        ItemStatus = InventoryStatus.OnHand,
        Images = ArrayList()
    ) {
        // Set images if URL is provided
        if (imageUrl != null) {
            // Replaces the empty default list, so a given URL yields exactly one thumbnail.
            val images = mutableListOf<ThumbOnlyImage>()
            images.add(ThumbOnlyImage(imageUrl))
            this.Images = images
        }
    }

    /**
     * Style and size joined by a hyphen: style "A12", size "L" gives "A12-L".
     */
    val itemCode: String
        get() = "${StyleDefsCode}-${SizeDefsCode}"

    fun placeHolderForType(): Int {
        return placeHolderForTypeDef(TypeDefsCode)
    }

    /**
     * Price is kept as text; any value BigDecimal cannot parse, such as "abc", reads as zero
     * instead of throwing.
     */
    val priceBigDecimal: BigDecimal
        get() {
            return try {
                BigDecimal(Price)
            } catch (e: Exception) {
                BigDecimal.ZERO
            }
        }
}
