/*
 * Pairs a word with its replacement text, held as immutable data.
 */
package com.gallelor.datamodel

data class WordReplace(
    val word: String,
    val replace: String
)
