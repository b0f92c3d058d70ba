package com.gallelor.datamodel

import java.math.BigDecimal

/**
 * Capitalised names match the JSON keys; the var fields can be edited in place.
 */
data class InventoryDetail(
  val ItemId: Int,
  val Title: String?,
  val Description: String?,
  var Price: BigDecimal,
  var CustomDescription: String?,
  val MinimumAdvertisedPrice: BigDecimal,
  var Cost: BigDecimal,
  val OriginalCost: BigDecimal?,
  val Msrp: BigDecimal,
  val TypeDefsCode: String?,
  val StyleDefsCode: String?,
  val SizeDefsCode: String?,
  var ItemStatus: InventoryStatus,
  var Images: List<InventoryImage>?
)
