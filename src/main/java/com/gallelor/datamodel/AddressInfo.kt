package com.gallelor.datamodel

import com.gallelor.controls.formattedAddress

// Uses defaults for non-null values.
data class AddressInfo(var Id: Int = 0, var LineOne: String = "",
                       var LineTwo: String? = null, var City: String = "",
                       var StateCode: String = "", var ZipCode: String = "",
                       var CountryCode: String = "USA"): Cloneable {

    /**
     * This is a shallow copy through Cloneable, and callers must cast the result back to
     * AddressInfo.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Id and CountryCode are left out of the formatted text, and LineTwo may be null.
     */
    fun formatAddress(): String {
        return formattedAddress(LineOne, LineTwo, City, StateCode, ZipCode)
    }
}
