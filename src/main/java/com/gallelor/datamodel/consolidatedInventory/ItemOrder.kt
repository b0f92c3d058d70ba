/*
 * Holds one order line item and makes it Parcelable so it can be passed between Android
 * components. writeToParcel and the private Parcel constructor must handle the fields in one
 * matching order. Two computed getters give the dollar discount and the discounted price, each
 * based on wholesale cost for transfers and on sale price otherwise.
 */
package com.gallelor.datamodel.consolidatedInventory

import android.os.Parcel
import android.os.Parcelable
import com.gallelor.datamodel.OrderInfo
import java.math.BigDecimal

data class ItemOrder(
    val styleDisplayName: String,
    val imageUrl: String?,
    val listingPatternId: Int,
    val listingId: Int,
    val sizeName: String,
    val salePrice: BigDecimal,
    val quantity: Int,
    val orderItemId: Int? = null,
    var isMenuVisible: Boolean = false,
    var discountType: OrderInfo.DiscountType = OrderInfo.DiscountType.None,
    var discountAmount: BigDecimal = BigDecimal.ZERO,
    var isReward: Boolean = false,
    var isTransfer: Boolean,
    val wholesaleCost: BigDecimal,
    val hangerCode: String? = null
) :
    Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one sequence
     * without the other shifts every later value. The !! reads assume the non-null strings were
     * written.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readSerializable() as BigDecimal,
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
        OrderInfo.DiscountType.valueOf(parcel.readString()!!),
        parcel.readSerializable() as BigDecimal,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readSerializable() as BigDecimal,
        parcel.readString(),
    )

    /**
     * Transfers take the discount from wholesaleCost and other items from salePrice; the
     * DiscountType decides how discountAmount is applied to that base.
     */
    val itemDiscountDollarAmount: BigDecimal
        get() {
            return if (isTransfer) {
                discountType.calculateDiscount(wholesaleCost, discountAmount)
            } else {
                discountType.calculateDiscount(salePrice, discountAmount)
            }
        }

    /**
     * Subtracts the dollar discount from the same base, e.g. a non-transfer with salePrice 20.00
     * and a dollar discount of 5.00 gives 15.00.
     */
    val itemDiscountedPrice: BigDecimal
        get() {
            return if (isTransfer) {
                wholesaleCost.subtract(itemDiscountDollarAmount)
            } else {
                salePrice.subtract(itemDiscountDollarAmount)
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(styleDisplayName)
        parcel.writeString(imageUrl)
        parcel.writeInt(listingPatternId)
        parcel.writeInt(listingId)
        parcel.writeString(sizeName)
        parcel.writeSerializable(salePrice)
        parcel.writeInt(quantity)
        // presence flag, followed by the value when present
        if (orderItemId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderItemId)
        }
        parcel.writeInt(if (isMenuVisible) 1 else 0)
        parcel.writeString(discountType.name)
        parcel.writeSerializable(discountAmount)
        parcel.writeInt(if (isReward) 1 else 0)
        parcel.writeInt(if (isTransfer) 1 else 0)
        parcel.writeSerializable(wholesaleCost)
        parcel.writeString(hangerCode)
    }

    /**
     * Android's Parcelable mechanism looks up this creator by the CREATOR name.
     */
    companion object CREATOR : Parcelable.Creator<ItemOrder> {
        override fun createFromParcel(parcel: Parcel): ItemOrder {
            return ItemOrder(parcel)
        }

        override fun newArray(size: Int): Array<ItemOrder?> {
            return arrayOfNulls(size)
        }
    }
}
