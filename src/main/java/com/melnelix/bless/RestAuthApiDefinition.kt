/*
 * Creates RestAuthApi with no arguments; unlike the legacy and management APIs, it takes no
 * ApiUrlConfig from the scope.
 */
package com.melnelix.bless

import com.gallelor.services.RestAuthApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RestAuthApiDefinition : Function2<Scope, DefinitionParameters, RestAuthApi> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): RestAuthApi = RestAuthApi()
}
