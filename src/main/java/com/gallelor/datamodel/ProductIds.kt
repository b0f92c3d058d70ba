package com.gallelor.datamodel

/**
 * The list keeps duplicates and order as given. Nothing checks them.
 */
data class ProductIds(val ProductIds: List<Int>)
