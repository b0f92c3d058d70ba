/*
 * Provides an empty mutable list of CustomerMinimal whose single instance, once Koin creates it,
 * is shared by every component injecting it.
 */
package com.melnelix.bless

import com.gallelor.datamodel.CustomerMinimal
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CustomerMinimalListDefinition : Function2<Scope, DefinitionParameters, MutableList<CustomerMinimal>> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): MutableList<CustomerMinimal> = mutableListOf()
}
