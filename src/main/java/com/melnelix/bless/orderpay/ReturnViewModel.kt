/*
 * Holds the return screen's state: ReturnActivity fills store, customer, receiptNotes, popupId and
 * isAlbumPopup from its intent, and the remaining fields start empty, false or zero.
 */
package com.melnelix.bless.orderpay

import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.Popup
import com.gallelor.datamodel.Store

class ReturnViewModel : ViewModel() {
    var store: Store? = null
    val openPopups = ArrayList<Popup>()
    val selectedItemIds: MutableList<Int> = ArrayList()
    var receiptNotes: String = ""
    var zoomDrawable: Drawable? = null
    var zoomTitle: String = ""
    var zoomUrl: String = ""
    /**
     * Int.MIN_VALUE marks that no popup id was passed.
     */
    var popupId = Int.MIN_VALUE
    var isAlbumPopup = false
    var originalCCFailed = false
    var selectedPopupIndex: Int = 0
    var customer: Customer? = null
}
