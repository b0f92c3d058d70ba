/*
 * Holds a single token string, and equality and hashing depend only on it.
 */
package com.gallelor.datamodel.liveSales

data class PhenixTokenResponse(val token: String)
