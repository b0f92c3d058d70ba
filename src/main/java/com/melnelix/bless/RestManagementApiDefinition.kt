/*
 * Builds RestManagementApi from the ApiUrlConfig resolved through the Koin scope, the same lookup
 * RestLegacyApiDefinition does, failing on first request if no module provides it.
 */
package com.melnelix.bless

import com.gallelor.services.ApiUrlConfig
import com.gallelor.services.RestManagementApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RestManagementApiDefinition : Function2<Scope, DefinitionParameters, RestManagementApi> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): RestManagementApi = RestManagementApi(p1.get<ApiUrlConfig>())
}
