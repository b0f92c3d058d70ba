/*
 * Holds a postal address mapped by Moshi from JSON keys like LineOne and ZipCode; defaults let
 * non-null fields start empty and countryCode start as USA.
 */
package com.gallelor.datamodel

import com.gallelor.controls.formattedAddress
import com.squareup.moshi.Json

// Uses defaults for non-null values.
data class AddressInfo(@field:Json(name = "Id") var id: Int = 0, @field:Json(name = "LineOne") var lineOne: String = "",
                       @field:Json(name = "LineTwo") var lineTwo: String? = null, @field:Json(name = "City") var city: String = "",
                       @field:Json(name = "StateCode") var stateCode: String = "", @field:Json(name = "ZipCode") var zipCode: String = "",
                       @field:Json(name = "CountryCode") var countryCode: String = "USA"): Cloneable {

    /**
     * Object.clone gives a shallow field-by-field copy, made public here.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Only the line, city, state and zip fields reach the formatter; id and countryCode are left
     * out.
     */
    fun formatAddress(): String {
        return formattedAddress(lineOne, lineTwo, city, stateCode, zipCode)
    }
}
