/*
 * Koin definition function that satisfies requests for the ActivityNavigation interface with the
 * AppNavigation implementation.
 */
package com.melnelix.bless

import com.gallelor.core.ActivityNavigation


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppNavigationDefinition : Function2<Scope, DefinitionParameters, ActivityNavigation> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ActivityNavigation {
        // A new AppNavigation is created on every invocation, with nothing taken from the scope.
        return AppNavigation()
    }
}
