/*
 * Room generates the implementation of these SQL queries over the cataogItem table; lookups return
 * null on no match and inserts replace rows with a conflicting key.
 */
package com.gallelor.services

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.gallelor.datamodel.CatalogItem

@Dao
interface CatalogItemDao {
    /**
     * Several rows may share a sku; only one is returned.
     */
    @Query("SELECT * FROM cataogItem WHERE sku = :sku LIMIT 1")
    fun getItemFromSku(sku: String): CatalogItem?

    @Query("SELECT * FROM cataogItem WHERE id = :productId")
    fun getItemFromId(productId: Int): CatalogItem?

    @Query("SELECT COUNT(*) FROM cataogItem")
    fun rowCount(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<CatalogItem>)

    /**
     * Returns the rowid of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(catalogItem: CatalogItem): Long

    @Query("DELETE FROM cataogItem")
    fun clearTable()
}
