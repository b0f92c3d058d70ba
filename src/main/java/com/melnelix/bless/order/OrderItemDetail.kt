/*
 * Holds one inventory item with its own discount type and amount, and works out that item's
 * discount and discounted amount on every read, based on cost for transfers and on price
 * otherwise.
 */
package com.melnelix.bless.order

import com.gallelor.datamodel.InventoryItem
import com.gallelor.datamodel.OrderInfo
import com.gallelor.datamodel.OrderItem
import java.math.BigDecimal

data class OrderItemDetail(
        val inventory: InventoryItem,
        private val isTransfer: Boolean,
        var discountType: OrderInfo.DiscountType = OrderInfo.DiscountType.None,
        var discountAmount: BigDecimal = BigDecimal.ZERO,
        var orderDiscountPercent: BigDecimal = BigDecimal.ZERO,
        var orderDiscountDollarAmount: BigDecimal = BigDecimal.ZERO
) {
    var isMenuVisible = false
    var isReward = false

    constructor(orderItem: OrderItem, imageUrl: String?, isTransfer: Boolean, copyDiscount: Boolean = true)
            : this(InventoryItem(orderItem, imageUrl), isTransfer) {
        // The order item's discount is copied only when copyDiscount is true and its type is not
        // None; otherwise the discount is set to None and zero.
        if (!copyDiscount || orderItem.itemDiscountTypeDefsCode == OrderInfo.DiscountType.None) {
            discountType = OrderInfo.DiscountType.None
            discountAmount = BigDecimal.ZERO
        } else {
            discountType = orderItem.itemDiscountTypeDefsCode
            discountAmount = orderItem.itemDiscountAmount
        }
    }

    // Transfers are discounted from cost, everything else from the retail price.
    val itemDiscountDollarAmount: BigDecimal
        get() {
            return if (isTransfer) {
                // Nothing is cached, so changing discountType or discountAmount changes this value
                // on the next read.
                discountType.calculateDiscount(inventory.cost, discountAmount)
            } else {
                discountType.calculateDiscount(inventory.price, discountAmount)
            }
        }

    val itemDiscountedPrice: BigDecimal
        get() {
            // Subtracts the item discount from the same base it was computed on; for example, a
            // price of 10 with a discount of 2 gives 8.
            return if (isTransfer) {
                inventory.cost.subtract(itemDiscountDollarAmount)
            } else {
                inventory.price.subtract(itemDiscountDollarAmount)
            }
        }

}
