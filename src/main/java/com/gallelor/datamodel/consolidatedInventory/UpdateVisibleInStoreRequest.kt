/*
 * Carries one required Boolean, reservedForLiveSelling, which has no default value.
 */
package com.gallelor.datamodel.consolidatedInventory

data class UpdateVisibleInStoreRequest(
    val reservedForLiveSelling: Boolean
)
