/*
 * Holds a week label, a mutable total and that week's batch orders.
 */
package com.melnelix.bless.control

import com.gallelor.datamodel.BatchOrder

import java.math.BigDecimal

data class WeekDetail(val weekStart: String, var total: BigDecimal, val orders: MutableList<BatchOrder>)
