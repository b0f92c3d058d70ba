/*
 * Koin definition function that supplies an ApiUrlConfig built entirely from fixed literal
 * arguments, without resolving anything from the scope.
 */
package com.melnelix.bless

import com.gallelor.services.ApiUrlConfig


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApiUrlConfigDefinition : Function2<Scope, DefinitionParameters, ApiUrlConfig> {
    /**
     * Each invocation constructs a new instance from the same four literals, so every result
     * carries identical values.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): ApiUrlConfig {
        // The fifth constructor argument keeps its default value
        return ApiUrlConfig(
            "https://api.shop.example",
            "https://apis.shop.example",
            "https://management.api.shop.example",
            "4.89"
        )
    }
}
