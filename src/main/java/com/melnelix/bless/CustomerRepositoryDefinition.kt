/*
 * Builds CustomerRepository around the RestLegacyApi taken from the Koin scope, so first creating
 * it also forces RestLegacyApi and its ApiUrlConfig to resolve.
 */
package com.melnelix.bless

import com.melnelix.bless.customer.CustomerRepository
import com.gallelor.services.RestLegacyApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CustomerRepositoryDefinition : Function2<Scope, DefinitionParameters, CustomerRepository> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): CustomerRepository = CustomerRepository(p1.get<RestLegacyApi>())
}
