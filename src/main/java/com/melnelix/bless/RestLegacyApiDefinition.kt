/*
 * Builds RestLegacyApi from the ApiUrlConfig in the Koin scope; this module does not declare
 * ApiUrlConfig, so another loaded module must supply it.
 */
package com.melnelix.bless

import com.gallelor.services.ApiUrlConfig
import com.gallelor.services.RestLegacyApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RestLegacyApiDefinition : Function2<Scope, DefinitionParameters, RestLegacyApi> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): RestLegacyApi = RestLegacyApi(p1.get<ApiUrlConfig>())
}
