/*
 * Receives the order-creation actions that the adapter's callbacks forward; the item-level methods
 * take the ItemOrder and, except removeItemOrder, its list position too.
 */
package com.melnelix.bless.order

import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.consolidatedInventory.ItemOrder

interface OrderCreateListener {
    fun addItems()
    fun editCustomer(customer: Customer)
    fun discountOrder()
    fun editReceiptNotes(notes: String)
    fun editShipping()
    fun redeemRewardItemOrder(item: ItemOrder, listPosition: Int)
    fun removeRewardItemOrder(item: ItemOrder, listPosition: Int)
    fun discountItemOrder(item: ItemOrder, listPosition: Int)
    fun removeItemOrder(item: ItemOrder)
}
