/*
 * Holds read-only lists of words, word replacements and size mappings, with no behavior of its
 * own.
 */
package com.gallelor.datamodel

data class InventoryVoiceProcessing(
    val ignoreSpokenWords: List<String>,
    val replaceSpokenWords: List<WordReplace>,
    val replaceStyleWords: List<WordReplace>,
    val leggingsIgnoreSizes: List<String>,
    val sizeMapping: List<SizeMapping>
)
