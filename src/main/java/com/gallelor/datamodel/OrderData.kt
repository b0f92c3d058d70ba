package com.gallelor.datamodel

class OrderData(var OrderInfo: OrderInfo, var Items: List<OrderItem>, var Images: List<OrderImage>?, var Transactions: List<Transaction>, var Shipments: List<Shipment>) {

    fun imageUrlForItemId(itemId: Int, imageType: OrderImage.OrderImageType = OrderImage.OrderImageType.Thumbnail): String? {
        // Sequence numbers 0 and 1 both qualify; a null Images list or no such image for the item
        // makes the result null.
        var url = Images?.firstOrNull{it.itemId == itemId && (it.sequenceNumber == 0 || it.sequenceNumber == 1) && it.imageType == imageType}?.url
        // Fall back to the first image of any type for this item
        if (url == null) {
            url = Images?.firstOrNull { it.itemId == itemId && (it.sequenceNumber == 0 || it.sequenceNumber == 1) }?.url
        }
        return url
    }
}
