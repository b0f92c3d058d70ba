/*
 * Koin definition that builds StoreInfo around a fixed shop base URL, a different host from the
 * one given to AuthorizationManager.
 */
package com.melnelix.bless

import com.gallelor.datamodel.StoreInfo

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object StoreInfoDefinition : Function2<Scope, DefinitionParameters, StoreInfo> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): StoreInfo {
        val baseUrl = "https://shop.retailer.example"
        return StoreInfo(baseUrl)
    }
}
