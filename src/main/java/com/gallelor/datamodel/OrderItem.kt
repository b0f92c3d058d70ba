/*
 * A Moshi-mapped data class for one order item. Each field annotation binds a PascalCase JSON key
 * to the matching camelCase property. Nullable properties are the ones whose values may be absent.
 * Moshi has no built-in Joda DateTime adapter, so itemCreatedDate only parses when one is
 * registered.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json
import java.math.BigDecimal
import org.joda.time.DateTime

/**
 * Every property is val except originalCost, which is var and can be reassigned after parsing.
 * Because this is a data class, changing originalCost also changes equals and hashCode.
 * isRewardApplied is the only property with a default, false.
 */
data class OrderItem(@field:Json(name = "ItemId") val itemId: Int?,
                     @field:Json(name = "OrderItemId") val orderItemId: Int,
                     @field:Json(name = "ItemType") val itemType: String?,
                     @field:Json(name = "ItemStyle") val itemStyle: String?,
                     @field:Json(name = "ItemSize") val itemSize: String?,
                     @field:Json(name = "ItemIsReturned") val itemIsReturned: Boolean,
                     @field:Json(name = "ItemDiscountTypeDefsCode") val itemDiscountTypeDefsCode: OrderInfo.DiscountType,
                     @field:Json(name = "ItemDiscountAmount") val itemDiscountAmount: BigDecimal,
                     @field:Json(name = "ItemDiscountedPrice") val itemDiscountedPrice: BigDecimal,
                     @field:Json(name = "OrderDiscountedPrice") val orderDiscountedPrice: BigDecimal,
                     @field:Json(name = "ItemSalesAmount") val itemSalesAmount: BigDecimal,
                     @field:Json(name = "HangerCode") val hangerCode: String?,
                     @field:Json(name = "ItemTaxAmount") val itemTaxAmount: BigDecimal,
                     @field:Json(name = "UseTaxAmount") val useTaxAmount: BigDecimal,
                     @field:Json(name = "Cost") val cost: BigDecimal,
                     @field:Json(name = "OriginalCost") var originalCost: BigDecimal?,
                     @field:Json(name = "ItemCreatedDate") val itemCreatedDate: DateTime,
                     @field:Json(name = "ItemCreatedBy") val itemCreatedBy: String,
                     @field:Json(name = "IsRewardApplied") val isRewardApplied: Boolean = false,
                     @field:Json(name = "ItemName") val itemName: String,
                     @field:Json(name = "ImageUrl") val imageUrl: String?,
                     @field:Json(name = "ListingId") val listingId: Int?)
