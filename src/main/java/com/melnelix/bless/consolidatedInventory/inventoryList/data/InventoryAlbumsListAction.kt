/*
 * Defines the album actions on the inventory list as sealed Parcelable values, so they can be
 * placed in a Bundle or Intent and restored later. FilterAlbum carries no data, while AddToAlbum
 * and RemoveFromAlbum each carry a list of listing ids. Each type writes its fields in a fixed
 * order, and its Creator must read back exactly what writeToParcel produced.
 */
package com.melnelix.bless.consolidatedInventory.inventoryList.data

import android.os.Parcel
import android.os.Parcelable

sealed class InventoryAlbumsListAction : Parcelable {

  object FilterAlbum : InventoryAlbumsListAction() {
    @JvmField
    val CREATOR: Parcelable.Creator<FilterAlbum> = Creator()

    class Creator : Parcelable.Creator<FilterAlbum> {
      override fun createFromParcel(parcel: Parcel): FilterAlbum {
        // Consumes the single int written by writeToParcel so the parcel position stays aligned;
        // the value is ignored and the shared object is returned.
        parcel.readInt()
        return FilterAlbum
      }

      override fun newArray(size: Int): Array<FilterAlbum?> {
        return arrayOfNulls(size)
      }
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }
  }

  data class AddToAlbum(val listingIds: List<Int>) : InventoryAlbumsListAction() {

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<AddToAlbum> = Creator()
    }

    class Creator : Parcelable.Creator<AddToAlbum> {
      override fun createFromParcel(parcel: Parcel): AddToAlbum {
        // Reads the count prefix and then that many ints; a count of 0 makes IntRange(0, -1),
        // which is empty, so an empty list comes back.
        val size = parcel.readInt()
        val list = ArrayList<Int>(size)
        IntRange(0, size - 1).forEach {
          list.add(parcel.readInt())
        }
        return AddToAlbum(list)
      }

      override fun newArray(size: Int): Array<AddToAlbum?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // Writes a length prefix followed by each id, so listOf(5, 9) becomes 2, 5, 9 in the parcel.
      parcel.writeInt(listingIds.size)
      listingIds.forEach {
        parcel.writeInt(it)
      }
    }
  }

  data class RemoveFromAlbum(val listingIds: List<Int>) : InventoryAlbumsListAction() {

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<RemoveFromAlbum> = Creator()
    }

    class Creator : Parcelable.Creator<RemoveFromAlbum> {
      override fun createFromParcel(parcel: Parcel): RemoveFromAlbum {
        val size = parcel.readInt()
        val list = ArrayList<Int>(size)
        IntRange(0, size - 1).forEach {
          list.add(parcel.readInt())
        }
        return RemoveFromAlbum(list)
      }

      override fun newArray(size: Int): Array<RemoveFromAlbum?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(listingIds.size)
      listingIds.forEach {
        parcel.writeInt(it)
      }
    }
  }
}
