package com.gallelor.datamodel

/**
 * This class represents a list of listing ids.
 */
data class Listings(val listingIds: List<Int>)
