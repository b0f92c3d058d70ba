package com.gallelor.controls

/**
 * One geocoder address suggestion: street line, city, two-letter state code and ZIP code.
 */
data class GoogleAddress(val address: String, val city: String, val state: String, val zip: String)
