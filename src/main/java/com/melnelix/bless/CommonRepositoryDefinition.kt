/*
 * Creates a CommonRepository with no injected dependencies, ignoring both the Koin scope and the
 * definition parameters it receives.
 */
package com.melnelix.bless

import com.gallelor.services.CommonRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CommonRepositoryDefinition : Function2<Scope, DefinitionParameters, CommonRepository> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): CommonRepository = CommonRepository()
}
