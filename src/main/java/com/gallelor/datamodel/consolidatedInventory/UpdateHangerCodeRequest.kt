/*
 * Request body holding one hanger code, keyed by its property name.
 */
package com.gallelor.datamodel.consolidatedInventory

data class UpdateHangerCodeRequest(
    val hangerCode: String
)
