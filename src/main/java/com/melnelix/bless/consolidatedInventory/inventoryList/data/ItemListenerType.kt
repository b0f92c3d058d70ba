/*
 * Describes which interaction happened on an inventory item by pairing the InventoryProduct with
 * its list position, so one handler can branch on the subtype; because the class is sealed, a when
 * over it can be exhaustive.
 */
package com.melnelix.bless.consolidatedInventory.inventoryList.data

import com.gallelor.datamodel.consolidatedInventory.InventoryProduct

sealed class ItemListenerType {
  abstract val product: InventoryProduct
  abstract val position: Int

  data class LongClickListener(override val product: InventoryProduct, override val position: Int) : ItemListenerType()

  data class ItemClickListener(override val product: InventoryProduct, override val position: Int) : ItemListenerType()

  data class AddToOrder(override val product: InventoryProduct, override val position: Int) : ItemListenerType()

  data class HangerCodeClickListener(override val product: InventoryProduct, override val position: Int) : ItemListenerType()
}
