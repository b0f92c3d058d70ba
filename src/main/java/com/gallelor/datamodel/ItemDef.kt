/*
 * Pairs a code with a description; toString returns only the description.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

class ItemDef(@field:Json(name = "Code") var code: String, @field:Json(name = "Descrip") var descrip: String) {
    override fun toString(): String {
        return descrip
    }
}
