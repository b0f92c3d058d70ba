/*
 * Immutable email and phone pair; neither field may be null.
 */
package com.gallelor.datamodel

data class StoreContactInformation(val email: String, val phoneNumber: String)
