/*
 * Pairs a style code with a scrubbed form of that style.
 */
package com.gallelor.datamodel

data class InventoryGoogleVoice(
    val styleCode: String,
    val scrubbedStyle: String
)
