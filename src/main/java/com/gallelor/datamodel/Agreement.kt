/*
 * Holds one agreement's id, title, description, version and isBlocking flag.
 */
package com.gallelor.datamodel

data class Agreement(val id: Int, val title: String, val description: String, val version: String, val isBlocking: Boolean)
