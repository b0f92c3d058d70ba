/*
 * Holds whether a hanger code exists, together with that code and a listing group id.
 */
package com.melnelix.bless.consolidatedInventory.inventoryList.data

data class ValidateHangerCodeUIResponse(val hangerCodeExists: Boolean,
                                        val hangerCode: String,
                                        val listingGroupId: Int)
