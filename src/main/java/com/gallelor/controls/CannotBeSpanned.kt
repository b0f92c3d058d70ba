/*
 * Defines a single shared IllegalArgumentException object whose message reports that a span cannot
 * be applied.
 */
package com.gallelor.controls

internal object CannotBeSpanned : IllegalArgumentException("Cannot apply span.")
