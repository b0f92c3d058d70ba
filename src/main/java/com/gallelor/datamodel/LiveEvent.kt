/*
 * Live event summary that Android can pass between components as a Parcelable; writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order.
 */
package com.gallelor.datamodel

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

/**
 * This class represents a live event.
 */
data class LiveEvent (
    val id: Int,
    val imageUrl: String?,
    val summary: String,
    val startDateTime: DateTime,
    val endDateTime: DateTime,
    val isActive: Boolean,
    val isEnded: Boolean,
    val isConverted: Boolean) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(imageUrl)
        out.writeString(summary)
        // DateTime values are written as Serializable, so createFromParcel reads them back with
        // readSerializable and a cast.
        out.writeSerializable(startDateTime)
        out.writeSerializable(endDateTime)
        // Booleans are written as ints, 1 for true and 0 for false; reading treats any nonzero
        // value as true.
        out.writeInt(if (isActive) 1 else 0)
        out.writeInt(if (isEnded) 1 else 0)
        out.writeInt(if (isConverted) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<LiveEvent> {
        override fun createFromParcel(parcel: Parcel): LiveEvent {
            // Summary is asserted non-null because its non-null type means a string is always
            // written, while imageUrl may be null.
            return LiveEvent(parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readSerializable() as DateTime,
                    parcel.readSerializable() as DateTime,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<LiveEvent?> {
            return arrayOfNulls(size)
        }
    }
}
