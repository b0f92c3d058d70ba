/*
 * Whether a store offers free shipping, plus an optional minimum order total.
 */
package com.gallelor.datamodel

import java.math.BigDecimal

data class FreeShippingRequirements(val storeOffersFreeShipping: Boolean, val requiredMinimumOrderTotal: BigDecimal?)
