/*
 * Stores a catalog item as a Room entity keyed by id, with its three prices as BigDecimal and its
 * tags as a list of ids.
 */
package com.gallelor.datamodel

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal

@Entity(tableName = "cataogItem")
data class CatalogItem(
    @PrimaryKey val id: Int,
    val name: String,
    val isDiscontinued: Boolean,
    val sku: String,
    val retailCost: BigDecimal,
    val wholesaleCost: BigDecimal,
    val minimumAdvertisedPrice: BigDecimal,
    val tagIds: List<Int>)
