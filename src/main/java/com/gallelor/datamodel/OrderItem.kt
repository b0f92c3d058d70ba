package com.gallelor.datamodel

import java.math.BigDecimal
import org.joda.time.DateTime

/**
 * OriginalCost is the only mutable property, and changing it alters equals and hashCode.
 * IsRewardApplied has a default, but the parameters after it do not, so callers can omit it only
 * by using named arguments.
 */
data class OrderItem(val ItemId: Int?,
                     val OrderItemId: Int,
                     val ItemType: String?,
                     val ItemStyle: String?,
                     val ItemSize: String?,
                     val ItemIsReturned: Boolean,
                     val ItemDiscountTypeDefsCode: OrderInfo.DiscountType,
                     val ItemDiscountAmount: BigDecimal,
                     val ItemDiscountedPrice: BigDecimal,
                     val OrderDiscountedPrice: BigDecimal,
                     val ItemSalesAmount: BigDecimal,
                     val HangerCode: String?,
                     val ItemTaxAmount: BigDecimal,
                     val UseTaxAmount: BigDecimal,
                     val Cost: BigDecimal,
                     var OriginalCost: BigDecimal?,
                     val ItemCreatedDate: DateTime,
                     val ItemCreatedBy: String,
                     val IsRewardApplied: Boolean = false,
                     val ItemName: String,
                     val ImageUrl: String?,
                     val ListingId: Int?)
