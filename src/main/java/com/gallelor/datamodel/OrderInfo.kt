package com.gallelor.datamodel

import com.gallelor.controls.R
import com.gallelor.controls.clamp
import java.math.BigDecimal
import java.math.RoundingMode
import org.joda.time.DateTime

/**
 * Represents information about an order
 */
data class OrderInfo(
        val OrderId: Int,
        val OrderPopupId: Int,
        val OrderCustomerId: Int?,
        val BillToAddress: String?,
        val BillToAddressLineTwo: String?,
        val BillToCity: String?,
        val BillToState: String?,
        val BillToZip: String?,
        val OrderGrandTotalAmount: BigDecimal,
        val OrderDiscountAmount: BigDecimal,
        val ShipFromAddress: String?,
        val ShipFromAddressLineTwo: String?,
        val ShipFromCity: String?,
        val ShipFromState: String?,
        val ShipFromZip: String?,
        val ShipToAddressLineOne: String?,
        val ShipToAddressLineTwo: String?,
        val ShipToCity: String?,
        val ShipToState: String?,
        val ShipToZip: String?,
        val OrderStatus: Status,
        val OrderDiscountTypeDefsCode: DiscountType,
        val ShippingAmount: BigDecimal,
        val OrderTaxAmount: BigDecimal,
        val ShippingTaxAmount: BigDecimal,
        val UseTaxAmount: BigDecimal,
        val OrderShippingAmount: String?,
        val OrderCreditCardFees: String?,
        val OrderTaxTransactionId: String?,
        val OrderIsBatched: Boolean,
        val OrderBatchId: Int?,
        val OrderParentId: String?,
        val OrderIsOnline: Boolean,
        val OrderIsReturn: Boolean,
        val OrderIsTransfer: Boolean,
        val TransferToStoreId: Int?,
        val OrderCreatedDate: DateTime?,
        val ReceiptNotes: String?,
        val ModifiedDate: DateTime?,
        val OrderCreatedBy: String?,
        val PointsEarned : Int = 0,
        val ShouldBeShipped : Boolean = false,
        val LastInvoiceRequestDate : DateTime? = null,
        val IsAlbumSale : Boolean = false,
        val IsShipped : Boolean? = false,
        val IsShippingReturned : Boolean? = false,
        val IsInStorePickup : Boolean? = false,
        val ShowNewToRetailerBadge: Boolean = false,
        val ShowNewToLLRBadge: Boolean = false,
        val IsEditable: Boolean = false,
        val IsCloneable: Boolean = false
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
            // Every branch returns. A new constant without a branch leaves the function with no
            // return and fails to compile.
            when (this) {
                None -> return BigDecimal.ZERO
                // The fixed amount is not rescaled, so the result keeps the scale of the amount
                // passed in.
                Fixed -> return discountAmount.clamp(BigDecimal.ZERO, price)
                Percent -> {
                    // The discount amount is a fraction, not a whole percent: price 19.99 times
                    // 0.15 gives 2.9985, rounded HALF_UP to 3.00. Passing 15 gives 299.85, which
                    // is then clamped against the price.
                    val discount = price.multiply(discountAmount).setScale(2, RoundingMode.HALF_UP)

                    // Rounding happens before clamping, so a value rounded up still ends up
                    // bounded by zero and the price.
                    return discount.clamp(BigDecimal.ZERO, price)
                }
            }
        }

        companion object {
            /**
             * A null or unmatched code yields None. A null code never matches, because every code
             * is non-null.
             */
            fun fromString(discountCode: String?): DiscountType {
                var type = DiscountType.None
                for (compareType in DiscountType.values()) {
                    if (compareType.discountCode == discountCode) {
                        type = compareType
                        break
                    }
                }
                return type
            }
        }
    }

    /**
     * Represents the order status.
     */
    enum class Status(val value: Int, val displayId: Int, val backgroundId: Int) {
        /**
         * Unknown uses the same background badge as Canceled.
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

        companion object {
            /**
             * A null or unmatched value yields Unknown. An input of -1 matches Unknown's own
             * value, with the same result.
             */
            fun fromInt(value: Int?): Status {
                if (value == null) {
                    return Status.Unknown
                }
                for (compareStatus in Status.values()) {
                    if (compareStatus.value == value) {
                        return compareStatus
                    }
                }
                return Status.Unknown
            }
        }
    }
}
