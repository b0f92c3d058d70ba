/*
 * Koin definition function that creates a PopupRepository over the scope's RestLegacyApi client.
 */
package com.melnelix.bless

import com.melnelix.bless.popup.PopupRepository
import com.gallelor.services.RestLegacyApi


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PopupRepositoryDefinition : Function2<Scope, DefinitionParameters, PopupRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PopupRepository {
        // This repository is requested by the popup, order and checkout view model definitions.
        return PopupRepository(scope.get<RestLegacyApi>())
    }
}
