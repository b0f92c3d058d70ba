/*
 * Carries a list of hanger code strings; the list has no default and must be supplied.
 */
package com.gallelor.datamodel.consolidatedInventory

data class ValidateHangerCodeRequest(
    val hangerCodes: List<String>
)
