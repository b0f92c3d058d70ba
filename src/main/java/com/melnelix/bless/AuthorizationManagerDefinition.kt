/*
 * Koin definition that builds an AuthorizationManager bound to a fixed API base URL. The scope and
 * parameters passed in are never read.
 */
package com.melnelix.bless

import com.gallelor.services.AuthorizationManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AuthorizationManagerDefinition : Function2<Scope, DefinitionParameters, AuthorizationManager> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): AuthorizationManager {
        val baseUrl = "https://api.retailer.example"
        return AuthorizationManager(baseUrl)
    }
}
