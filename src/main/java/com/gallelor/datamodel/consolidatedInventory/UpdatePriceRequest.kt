/*
 * Pairs a single BigDecimal price with a list of listing pattern ids; neither has a default.
 */
package com.gallelor.datamodel.consolidatedInventory

import java.math.BigDecimal

data class UpdatePriceRequest(
    val price: BigDecimal,
    val listingPatternIds: List<Int>
)
