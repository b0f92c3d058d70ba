/*
 * Describes one inventory item, with Moshi mapping PascalCase JSON keys such as ItemId and Price
 * onto camelCase properties. Price, custom description, cost, item status and images are var, so
 * they can change after parsing, while the other properties stay fixed.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Nullable properties such as OriginalCost, TypeDefsCode and Images can hold null, while Price,
 * Cost and Msrp cannot.
 */
data class InventoryDetail(
  @field:Json(name = "ItemId") val itemId: Int,
  @field:Json(name = "Title") val title: String?,
  @field:Json(name = "Description") val description: String?,
  @field:Json(name = "Price") var price: BigDecimal,
  @field:Json(name = "CustomDescription") var customDescription: String?,
  @field:Json(name = "MinimumAdvertisedPrice") val minimumAdvertisedPrice: BigDecimal,
  @field:Json(name = "Cost") var cost: BigDecimal,
  @field:Json(name = "OriginalCost") val originalCost: BigDecimal?,
  @field:Json(name = "Msrp") val msrp: BigDecimal,
  @field:Json(name = "TypeDefsCode") val typeDefsCode: String?,
  @field:Json(name = "StyleDefsCode") val styleDefsCode: String?,
  @field:Json(name = "SizeDefsCode") val sizeDefsCode: String?,
  @field:Json(name = "ItemStatus") var itemStatus: InventoryStatus,
  @field:Json(name = "Images") var images: List<InventoryImage>?
)
