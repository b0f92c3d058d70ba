/*
 * Pairs a logError flag with the errorText string to show.
 */
package com.gallelor.core

data class ThrowableErrorStatus(val logError: Boolean, val errorText: String)
