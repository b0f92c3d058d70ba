package com.gallelor.datamodel

class ItemDef(var Code: String, var Descrip: String) {
    /**
     * Only the description is returned, so anything that shows this object as text never shows
     * Code.
     */
    override fun toString(): String {
        return Descrip
    }
}
