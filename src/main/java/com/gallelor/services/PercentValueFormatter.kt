/*
 * Chart value formatter that shows values given on a 0 to 100 scale as locale percentages with at
 * most one decimal place.
 */
package com.gallelor.services

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

import java.text.NumberFormat

class PercentValueFormatter : IValueFormatter {
    private val formatter: NumberFormat = NumberFormat.getPercentInstance()

    init {
        formatter.maximumFractionDigits = 1
    }

    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
        // The percent instance multiplies by 100, so the value is divided first; for example 12.5
        // becomes 0.125, printed as 12.5%.
        return formatter.format(value / 100)
    }
}
