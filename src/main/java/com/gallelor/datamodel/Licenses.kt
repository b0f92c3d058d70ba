/*
 * Wraps a list of License records in a single value.
 */
package com.gallelor.datamodel

data class Licenses(val licenses: List<License>)
