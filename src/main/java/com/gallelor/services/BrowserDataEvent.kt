/*
 * Carries one integer count as a data class, equal by value.
 */
package com.gallelor.services

data class BrowserDataEvent(val count: Int)
