package com.gallelor.datamodel

/**
 * ErrorCodes is nullable, so "no errors" may arrive as null or as an empty list.
 */
class ItemStatus(var ItemId: Int, var IsQueued: Boolean, var IsProcessing: Boolean, var ErrorCodes: List<Int>?) {
}
