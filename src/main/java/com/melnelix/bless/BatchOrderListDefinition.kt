/*
 * Provides an empty mutable list of BatchOrder; as a Koin singleton, every component that injects
 * it receives the same list instance.
 */
package com.melnelix.bless

import com.gallelor.datamodel.BatchOrder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BatchOrderListDefinition : Function2<Scope, DefinitionParameters, MutableList<BatchOrder>> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): MutableList<BatchOrder> = mutableListOf()
}
