package com.gallelor.datamodel

/**
 * Defaults are an empty value and id 0. This is not a data class, so equality is by reference.
 */
class StringParameter(
    var value: String = "",
    var id: Long = 0
) {
}
