/*
 * Formats chart values as currency by converting each Float to a BigDecimal and passing it to the
 * shared formatCurrency helper.
 */
package com.gallelor.services

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.gallelor.controls.formatCurrency
import java.math.BigDecimal

class DollarValueFormatter : IValueFormatter {
    override fun getFormattedValue(
        value: Float,
        entry: Entry?,
        dataSetIndex: Int,
        viewPortHandler: ViewPortHandler?
    ): String {
        // The float is widened exactly, so 0.1f arrives as 0.100000001490116….
        return formatCurrency(BigDecimal(value.toDouble()))
    }
}
