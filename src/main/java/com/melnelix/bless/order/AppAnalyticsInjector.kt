/*
 * Defers getting AppAnalytics until invoked, then asks the Koin scope for it again on every call,
 * using the qualifier and parameters stored at construction.
 */
package com.melnelix.bless.order

import com.gallelor.analytics.AppAnalytics

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class AppAnalyticsInjector(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AppAnalytics {
    override fun invoke(): AppAnalytics = scope.get(qualifier, parameters)
}
