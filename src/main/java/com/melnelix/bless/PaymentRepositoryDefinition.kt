/*
 * Koin definition function that creates a PaymentRepository over the scope's RestLegacyApi client.
 */
package com.melnelix.bless

import com.melnelix.bless.payment.PaymentRepository
import com.gallelor.services.RestLegacyApi


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PaymentRepositoryDefinition : Function2<Scope, DefinitionParameters, PaymentRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PaymentRepository {
        // PaymentViewModelDefinition resolves this repository, so it must be registered wherever
        // that view model is requested.
        return PaymentRepository(scope.get<RestLegacyApi>())
    }
}
