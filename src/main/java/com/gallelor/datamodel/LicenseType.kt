/*
 * Identifies a license type by numeric id, with an optional name.
 */
package com.gallelor.datamodel

data class LicenseType(val id: Int, val name: String?)
