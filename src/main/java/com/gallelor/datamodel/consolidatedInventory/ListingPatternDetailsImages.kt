package com.gallelor.datamodel.consolidatedInventory

import android.os.Parcel
import android.os.Parcelable

/**
 * Image of a listing pattern.
 * @param imageMapId Image map ID
 * @param imageUrl Image URL
 * @param isPrimary True if the image is primary else false
 * @param viewingOrder The order in which the images should be displayed
 * @param isStock True if the image is a stock image
 *
 * @see [ListingPatternDetails]
 */
data class ListingPatternDetailsImages(
    val imageMapId: Int,
    val imageUrl: String,
    val isPrimary: Boolean,
    val viewingOrder: Int,
    val isStock: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Write order must mirror createFromParcel. Swapping two fields misreads every value after
     * them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(imageMapId)
        parcel.writeString(imageUrl)
        // Booleans travel as ints, 1 for true and 0 for false. Reading treats any nonzero value as
        // true.
        parcel.writeInt(if (isPrimary) 1 else 0)
        parcel.writeInt(viewingOrder)
        parcel.writeInt(if (isStock) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListingPatternDetailsImages?> =
            object : Parcelable.Creator<ListingPatternDetailsImages?> {
                override fun createFromParcel(parcel: Parcel): ListingPatternDetailsImages {
                    // imageUrl is non-null when written, so the forced readString() holds for
                    // parcels from writeToParcel.
                    return ListingPatternDetailsImages(
                        imageMapId = parcel.readInt(),
                        imageUrl = parcel.readString()!!,
                        isPrimary = parcel.readInt() != 0,
                        viewingOrder = parcel.readInt(),
                        isStock = parcel.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<ListingPatternDetailsImages?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
