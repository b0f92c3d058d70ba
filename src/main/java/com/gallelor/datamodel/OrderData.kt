/*
 * Groups an order's info, items, optional images, transactions and shipments, and looks up an
 * item's image URL.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

class OrderData(@field:Json(name = "OrderInfo") var orderInfo: OrderInfo, @field:Json(name = "Items") var items: List<OrderItem>, @field:Json(name = "Images") var images: List<OrderImage>?, @field:Json(name = "Transactions") var transactions: List<Transaction>, @field:Json(name = "Shipments") var shipments: List<Shipment>) {

    /**
     * Sequence 0 or 1 both count as the lead image. For example, an item whose only lead image is
     * not a Thumbnail yields null from the first search, so the fallback returns that image's URL.
     */
    fun imageUrlForItemId(itemId: Int, imageType: OrderImage.OrderImageType = OrderImage.OrderImageType.Thumbnail): String? {
        var url = images?.firstOrNull{it.itemId == itemId && (it.sequenceNumber == 0 || it.sequenceNumber == 1) && it.imageType == imageType}?.url
        // Fall back to the first image of any type for this item
        if (url == null) {
            url = images?.firstOrNull { it.itemId == itemId && (it.sequenceNumber == 0 || it.sequenceNumber == 1) }?.url
        }
        // Null when images is null or the item has no image with sequence 0 or 1.
        return url
    }
}
