package com.gallelor.services

import com.gallelor.datamodel.CatalogItem

interface CatalogItemDao {
    /**
     * Nullable result: a sku with no matching item gives null.
     */
    fun getItemFromSku(sku: String): CatalogItem?

    fun getItemFromId(productId: Int): CatalogItem?

    fun rowCount(): Int

    fun insertAll(items: List<CatalogItem>)

    fun insert(catalogItem: CatalogItem): Long

    fun clearTable()
}
