/*
 * Holds one order as parsed from JSON, with each property mapped to a PascalCase key through
 * Moshi's field-level Json annotations. Money is kept as BigDecimal and timestamps as Joda
 * DateTime, and several flags and dates are nullable or carry defaults. Two nested enums add
 * behaviour: DiscountType turns a stored discount into an amount bounded by the price, and Status
 * ties each numeric status to a display string and a badge drawable. Each enum's companion maps a
 * raw code back to a constant and falls back to None or Unknown when nothing matches.
 */
package com.gallelor.datamodel

import com.gallelor.controls.R
import com.gallelor.controls.clamp
import com.squareup.moshi.Json
import java.math.BigDecimal
import java.math.RoundingMode
import org.joda.time.DateTime

/**
 * Represents information about an order
 */
data class OrderInfo(
        @field:Json(name = "OrderId") val orderId: Int,
        @field:Json(name = "OrderPopupId") val orderPopupId: Int,
        @field:Json(name = "OrderCustomerId") val orderCustomerId: Int?,
        @field:Json(name = "BillToAddress") val billToAddress: String?,
        @field:Json(name = "BillToAddressLineTwo") val billToAddressLineTwo: String?,
        @field:Json(name = "BillToCity") val billToCity: String?,
        @field:Json(name = "BillToState") val billToState: String?,
        @field:Json(name = "BillToZip") val billToZip: String?,
        @field:Json(name = "OrderGrandTotalAmount") val orderGrandTotalAmount: BigDecimal,
        @field:Json(name = "OrderDiscountAmount") val orderDiscountAmount: BigDecimal,
        @field:Json(name = "ShipFromAddress") val shipFromAddress: String?,
        @field:Json(name = "ShipFromAddressLineTwo") val shipFromAddressLineTwo: String?,
        @field:Json(name = "ShipFromCity") val shipFromCity: String?,
        @field:Json(name = "ShipFromState") val shipFromState: String?,
        @field:Json(name = "ShipFromZip") val shipFromZip: String?,
        @field:Json(name = "ShipToAddressLineOne") val shipToAddressLineOne: String?,
        @field:Json(name = "ShipToAddressLineTwo") val shipToAddressLineTwo: String?,
        @field:Json(name = "ShipToCity") val shipToCity: String?,
        @field:Json(name = "ShipToState") val shipToState: String?,
        @field:Json(name = "ShipToZip") val shipToZip: String?,
        @field:Json(name = "OrderStatus") val orderStatus: Status,
        @field:Json(name = "OrderDiscountTypeDefsCode") val orderDiscountTypeDefsCode: DiscountType,
        @field:Json(name = "ShippingAmount") val shippingAmount: BigDecimal,
        @field:Json(name = "OrderTaxAmount") val orderTaxAmount: BigDecimal,
        @field:Json(name = "ShippingTaxAmount") val shippingTaxAmount: BigDecimal,
        @field:Json(name = "UseTaxAmount") val useTaxAmount: BigDecimal,
        @field:Json(name = "OrderShippingAmount") val orderShippingAmount: String?,
        @field:Json(name = "OrderCreditCardFees") val orderCreditCardFees: String?,
        @field:Json(name = "OrderTaxTransactionId") val orderTaxTransactionId: String?,
        @field:Json(name = "OrderIsBatched") val orderIsBatched: Boolean,
        @field:Json(name = "OrderBatchId") val orderBatchId: Int?,
        @field:Json(name = "OrderParentId") val orderParentId: String?,
        @field:Json(name = "OrderIsOnline") val orderIsOnline: Boolean,
        @field:Json(name = "OrderIsReturn") val orderIsReturn: Boolean,
        @field:Json(name = "OrderIsTransfer") val orderIsTransfer: Boolean,
        @field:Json(name = "TransferToStoreId") val transferToStoreId: Int?,
        @field:Json(name = "OrderCreatedDate") val orderCreatedDate: DateTime?,
        @field:Json(name = "ReceiptNotes") val receiptNotes: String?,
        @field:Json(name = "ModifiedDate") val modifiedDate: DateTime?,
        @field:Json(name = "OrderCreatedBy") val orderCreatedBy: String?,
        @field:Json(name = "PointsEarned") val pointsEarned : Int = 0,
        @field:Json(name = "ShouldBeShipped") val shouldBeShipped : Boolean = false,
        @field:Json(name = "LastInvoiceRequestDate") val lastInvoiceRequestDate : DateTime? = null,
        @field:Json(name = "IsAlbumSale") val isAlbumSale : Boolean = false,
        @field:Json(name = "IsShipped") val isShipped : Boolean? = false,
        @field:Json(name = "IsShippingReturned") val isShippingReturned : Boolean? = false,
        @field:Json(name = "IsInStorePickup") val isInStorePickup : Boolean? = false,
        @field:Json(name = "ShowNewToRetailerBadge") val showNewToRetailerBadge: Boolean = false,
        @field:Json(name = "ShowNewToLLRBadge") val showNewToLLRBadge: Boolean = false,
        @field:Json(name = "IsEditable") val isEditable: Boolean = false,
        @field:Json(name = "IsCloneable") val isCloneable: Boolean = false
) {
    /**
     * Represents the order discount type.
     */
    enum class DiscountType(val discountCode: String) {
        // No discount
        None("0"),
        // Discount by percent
        Percent("P"),
        // Discount by fixed amount
        Fixed("F");

        /**
         * Calculates the discount to apply to the calling discount type's rules.
         * @param price The base price to use for potential calculations
         * @param discountAmount Amount to use in the discount calculations
         * @return The actual discount amount
         */
        fun calculateDiscount(price: BigDecimal, discountAmount: BigDecimal): BigDecimal {
            // Every branch returns, so this when must cover every constant; adding a constant to
            // DiscountType needs a new branch here or the function no longer compiles.
            when (this) {
                // None always yields zero, whatever discountAmount holds.
                None -> return BigDecimal.ZERO
                // The fixed amount is used at its own scale and only bounded by clamp between zero
                // and the price, so a discount of 25.00 on a price of 19.99 is held at 19.99.
                Fixed -> return discountAmount.clamp(BigDecimal.ZERO, price)
                Percent -> {
                    // discountAmount is used as a fraction, not a whole percent: 19.99 × 0.15 =
                    // 2.9985, which HALF_UP at two places gives 3.00.
                    val discount = price.multiply(discountAmount).setScale(2, RoundingMode.HALF_UP)

                    // The bounds guard against a value given as a whole percent: 19.99 × 15 =
                    // 299.85 is held to the price, 19.99.
                    return discount.clamp(BigDecimal.ZERO, price)
                }
            }
        }

        /**
         * Maps a stored discount code back to its constant.
         */
        companion object {
            fun fromString(discountCode: String?): DiscountType {
                // None is both the starting value and the result for a null or unmatched code.
                var type = DiscountType.None
                // values() builds a fresh array on each call, and the scan follows declaration
                // order.
                for (compareType in DiscountType.values()) {
                    // The comparison is exact and case-sensitive String equality, so "p" matches
                    // nothing and gives None.
                    if (compareType.discountCode == discountCode) {
                        type = compareType
                        // Codes are distinct, so stopping at the first match loses nothing.
                        break
                    }
                }
                // A null code never equals any constant's code, so it also ends here as None.
                return type
            }
        }
    }

    /**
     * Represents the order status.
     */
    enum class Status(val value: Int, val displayId: Int, val backgroundId: Int) {
        /**
         * Unknown reuses the canceled badge drawable; only its string differs from Canceled.
         */
        Unknown(-1, R.string.unknown, R.drawable.badge_status_cancel),

        // Represents an open order
        Open(1, R.string.order_status_open, R.drawable.badge_status_open),

        // Represents a complete order
        Complete(2, R.string.order_status_complete, R.drawable.badge_status_complete),

        // Represents a partially paid order
        PartiallyPaid(3, R.string.order_status_partially_paid, R.drawable.badge_status_partial),

        // Represents a canceled order
        Canceled(4, R.string.order_status_canceled, R.drawable.badge_status_cancel);

        /**
         * Maps the numeric status back to its constant.
         */
        companion object {
            /**
             * Takes a nullable Int so a missing status can be passed in directly.
             */
            fun fromInt(value: Int?): Status {
                // A null value short-circuits to Unknown before the scan.
                if (value == null) {
                    return Status.Unknown
                }
                // Each value is unique, so at most one constant can match.
                for (compareStatus in Status.values()) {
                    if (compareStatus.value == value) {
                        // Passing -1 returns Unknown from this loop, since Unknown owns that
                        // value.
                        return compareStatus
                    }
                }
                // A value with no constant, such as 0 or 5, falls back to Unknown rather than
                // failing.
                return Status.Unknown
            }
        }
    }
}
