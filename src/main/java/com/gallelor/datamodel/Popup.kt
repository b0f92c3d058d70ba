/*
 * Holds one popup read by Moshi, which maps PascalCase JSON keys onto these properties and reads
 * the dates as Joda DateTime values. Every field except id and description has a default, and
 * PopupCreate copies these values into a create request.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json
import org.joda.time.DateTime

class Popup (
    @field:Json(name = "Id") val id: Int,
    @field:Json(name = "Description") val description: String?,
    @field:Json(name = "Address") val address: String? = null,
    @field:Json(name = "Address2") val address2: String? = null,
    @field:Json(name = "City") val city: String? = null,
    @field:Json(name = "StateRegion") val stateRegion: String? = null,
    @field:Json(name = "PostalCode") val postalCode: String? = null,
    @field:Json(name = "StartDate") val startDate: DateTime? = null,
    @field:Json(name = "EndDate") val endDate: DateTime? = null,
    @field:Json(name = "ShipOrdersByDefault") val shipOrdersByDefault: Boolean? = false,
    @field:Json(name = "FundraiserCode") val fundraiserCode: String? = null,
    @field:Json(name = "IsAlbumSale") val isAlbumSale: Boolean = false)
{
    /**
     * Builds a placeholder with id -1 and the given description, and every other field keeps its
     * default, so both flags are false.
     */
    constructor(desc: String) : this(-1, desc)

    override fun toString(): String {
        // Id comes first, then each other field on its own indented line, and null values print as
        // the text null.
        return "Id=${id}\n" +
                "    Address=$address\n" +
                "    Address2=$address2\n" +
                "    City=$city\n" +
                "    Description=$description\n" +
                "    StateRegion=$stateRegion\n" +
                "    PostalCode=$postalCode\n" +
                "    StateDate=$startDate\n" +
                "    EndDate=$endDate\n" +
                "    ShipOrdersByDefault=$shipOrdersByDefault\n" +
                "    FundraiserCode=$fundraiserCode\n" +
                "    IsAlbumSale=$isAlbumSale"
    }
}
