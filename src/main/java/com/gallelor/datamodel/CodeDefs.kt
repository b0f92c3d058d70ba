/*
 * Holds Moshi-mapped lists of type, style and size definitions and turns a code into its
 * description, falling back to a caller-given default.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

class CodeDefs(@field:Json(name = "TypeDefs") var typeDefs: List<ItemDef>?  = null,
               @field:Json(name = "StyleDefs") var styleDefs: List<ItemDef>?  = null,
               @field:Json(name = "SizeDefs") var sizeDefs: List<ItemDef>?  = null) {

    /**
     * Searches typeDefs; the style and size lookups below work the same way.
     */
    fun typeNameForId(typeId: String, defaultString: String = ""): String {
        return nameForId(typeDefs, typeId, defaultString)
    }

    fun styleNameForId(styleId: String, defaultString: String = ""): String {
        return nameForId(styleDefs, styleId, defaultString)
    }

    fun sizeNameForId(sizeId: String, defaultString: String = ""): String {
        return nameForId(sizeDefs, sizeId, defaultString)
    }

    // Description of the first item whose code matches itemId, or defaultString if there is none
    private fun nameForId(items: List<ItemDef>?, itemId: String, defaultString: String): String {
        // A null list skips the search and returns defaultString through the elvis branch.
        items?.let { it ->
            val item = it.find { it.code == itemId }
            if (item != null) {
                // A match whose descrip is null also yields defaultString.
                return item.descrip ?: return defaultString
            }
            return defaultString
        }?:return defaultString
    }
}
