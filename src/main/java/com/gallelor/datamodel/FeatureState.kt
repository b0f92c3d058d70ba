/*
 * Pairs a numeric feature id with a name that may be null.
 */
package com.gallelor.datamodel

data class FeatureState(val id: Int, val name: String?)
