package com.gallelor.datamodel

/**
 * Any list may be null; lookups then return the caller's default.
 */
class CodeDefs(var TypeDefs: List<ItemDef>?  = null,
               var StyleDefs: List<ItemDef>?  = null,
               var SizeDefs: List<ItemDef>?  = null) {

    fun typeNameForId(typeId: String, defaultString: String = ""): String {
        return nameForId(TypeDefs, typeId, defaultString)
    }

    fun styleNameForId(styleId: String, defaultString: String = ""): String {
        return nameForId(StyleDefs, styleId, defaultString)
    }

    fun sizeNameForId(sizeId: String, defaultString: String = ""): String {
        return nameForId(SizeDefs, sizeId, defaultString)
    }

    // Description of the first item whose code matches itemId, or defaultString if there is none
    private fun nameForId(items: List<ItemDef>?, itemId: String, defaultString: String): String {
        items?.let { it ->
            val item = it.find { it.code == itemId }
            if (item != null) {
                // A matching item with null descrip also yields defaultString, not null.
                return item.descrip ?: return defaultString
            }
            return defaultString
        }?:return defaultString
    }
}
