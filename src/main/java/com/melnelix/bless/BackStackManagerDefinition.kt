/*
 * Creates the BackStackManager for Koin with its no-argument constructor, using neither the scope
 * nor any definition parameters passed in.
 */
package com.melnelix.bless

import com.gallelor.services.BackStackManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BackStackManagerDefinition : Function2<Scope, DefinitionParameters, BackStackManager> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): BackStackManager = BackStackManager()
}
