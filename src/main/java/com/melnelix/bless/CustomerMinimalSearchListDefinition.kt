/*
 * Returns a new empty mutable list of CustomerMinimal, built exactly like the customer list
 * definition but as its own list object.
 */
package com.melnelix.bless

import com.gallelor.datamodel.CustomerMinimal
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CustomerMinimalSearchListDefinition : Function2<Scope, DefinitionParameters, MutableList<CustomerMinimal>> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): MutableList<CustomerMinimal> = mutableListOf()
}
