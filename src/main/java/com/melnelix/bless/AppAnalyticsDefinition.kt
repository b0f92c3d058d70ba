/*
 * Builds the app's analytics entry point for Koin: an AnalyticsManager given a one-element list
 * holding a FirebaseAnalyticsTracker, ignoring scope and parameters.
 */
package com.melnelix.bless

import com.gallelor.analytics.AnalyticsManager
import com.gallelor.analytics.AppAnalytics
import com.gallelor.analytics.FirebaseAnalyticsTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppAnalyticsDefinition : Function2<Scope, DefinitionParameters, AppAnalytics> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AppAnalytics = AnalyticsManager(listOf(FirebaseAnalyticsTracker()))
}
