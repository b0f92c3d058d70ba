/*
 * Holds one listing's id, quantity and sale price; BigDecimal keeps the price as an exact decimal.
 */
package com.gallelor.datamodel.consolidatedInventory

import java.math.BigDecimal

data class UpdateListingDetails(
        val listingId: Int,
        val quantity: Int,
        val salePrice: BigDecimal
        )
