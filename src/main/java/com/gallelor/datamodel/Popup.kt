package com.gallelor.datamodel

import org.joda.time.DateTime

class Popup (
    val Id: Int,
    val Description: String?,
    val Address: String? = null,
    val Address2: String? = null,
    val City: String? = null,
    val StateRegion: String? = null,
    val PostalCode: String? = null,
    val StartDate: DateTime? = null,
    val EndDate: DateTime? = null,
    val ShipOrdersByDefault: Boolean? = false,
    val FundraiserCode: String? = null,
    val IsAlbumSale: Boolean = false)
{
    /**
     * Builds a popup from a description alone: Id is -1, ShipOrdersByDefault is false, IsAlbumSale
     * is false and every other field is null.
     */
    constructor(desc: String) : this(-1, desc)

    /**
     * Each field goes on its own indented line, and unset fields print as "null".
     */
    override fun toString(): String {
        return "Id=${Id}\n" +
                "    Address=$Address\n" +
                "    Address2=$Address2\n" +
                "    City=$City\n" +
                "    Description=$Description\n" +
                "    StateRegion=$StateRegion\n" +
                "    PostalCode=$PostalCode\n" +
                "    StateDate=$StartDate\n" +
                "    EndDate=$EndDate\n" +
                "    ShipOrdersByDefault=$ShipOrdersByDefault\n" +
                "    FundraiserCode=$FundraiserCode\n" +
                "    IsAlbumSale=$IsAlbumSale"
    }
}
