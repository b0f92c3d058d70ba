/*
 * Maps an inventory type code string to a placeholder drawable resource; any unlisted code, such
 * as "3", falls back to the generic dress drawable.
 */
@file:JvmName("InventoryKt")

package com.gallelor.datamodel

import com.gallelor.controls.R

fun placeHolderForTypeDef(typeDef: String) :Int  {
    return when (typeDef) {
        "1" -> R.drawable.inventory_leggings
        "2" -> R.drawable.inventory_top
        "4" -> R.drawable.inventory_type_4
        "5" -> R.drawable.inventory_skirt
        "6" -> R.drawable.inventory_type_6
        "7" -> R.drawable.inventory_type_7
        "8" -> R.drawable.inventory_dress
        else -> R.drawable.dress_inventory
    }
}
