/*
 * Serialises a listing size entry to and from an Android Parcel. writeToParcel writes the fields
 * in a fixed order, and CREATOR.createFromParcel reads them back in that same order, so the two
 * must change together. A nullable listingId is sent as a 0/1 flag, followed by the id only when
 * it is present.
 */
package com.gallelor.datamodel.consolidatedInventory

import android.os.Parcel
import android.os.Parcelable

/**
 * Details of a listing size entry whose [quantity] defaults to zero.
 * [listingId] may be null.
 */
data class ListingDetailsQuantityZero(
    val listingId: Int?,
    val productId: Int,
    val size: String,
    val sizeSortOrder: Int,
    var quantity: Int = 0
) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListingDetailsQuantityZero?> =
            object : Parcelable.Creator<ListingDetailsQuantityZero?> {
                override fun createFromParcel(parcel: Parcel): ListingDetailsQuantityZero {
                    // Named arguments are evaluated top to bottom, so the reads follow the write
                    // order. A 0 flag gives null and skips reading an id.
                    return ListingDetailsQuantityZero(
                        listingId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        productId = parcel.readInt(),
                        size = parcel.readString()!!,
                        sizeSortOrder = parcel.readInt(),
                        quantity = parcel.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<ListingDetailsQuantityZero?> {
                    return arrayOfNulls(size)
                }

            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0/1 flag marks whether listingId follows
        listingId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeInt(productId)
        // size is non-null here, and the !! on read relies on that.
        parcel.writeString(size)
        parcel.writeInt(sizeSortOrder)
        parcel.writeInt(quantity)
    }
}
