/*
 * Creates ReceiveRepository over the RestLegacyApi resolved from the Koin scope, the same
 * singleton API client that CustomerRepository receives.
 */
package com.melnelix.bless

import com.melnelix.bless.receiving.ReceiveRepository
import com.gallelor.services.RestLegacyApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ReceiveRepositoryDefinition : Function2<Scope, DefinitionParameters, ReceiveRepository> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ReceiveRepository = ReceiveRepository(p1.get<RestLegacyApi>())
}
