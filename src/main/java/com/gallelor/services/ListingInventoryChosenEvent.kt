/*
 * Carries a chosen pair of style and size strings as one value.
 */
package com.gallelor.services

data class ListingInventoryChosenEvent(val style: String, val size: String)
