/*
 * The indicator kinds that IndicatorRowClickListener can report for a row.
 */
package com.melnelix.bless.control

enum class IndicatorType {
    None, Map, Mail, Phone, Info, Edit, Add, Reward, Invoice, Delete, Chart, Recap, Filter
}
