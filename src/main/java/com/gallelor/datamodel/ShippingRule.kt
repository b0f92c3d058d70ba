package com.gallelor.datamodel

import java.math.BigDecimal

/**
 * Any of these may be null; equality compares identity, not fields.
 */
class ShippingRule (
    var Id: Int,
    var ItemCount: Int?,
    var LowAmount: BigDecimal?,
    var Rate: BigDecimal?
)
