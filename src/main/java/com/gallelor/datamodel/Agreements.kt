/*
 * Wraps a list of Agreement values in one object.
 */
package com.gallelor.datamodel

data class Agreements(val agreements: List<Agreement>)
