/*
 * Asks the Koin scope for StoreInfo on every invocation, passing the qualifier and parameters
 * given at construction.
 */
package com.melnelix.bless.order

import com.gallelor.datamodel.StoreInfo

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class StoreInfoInjector(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> StoreInfo {
    override fun invoke(): StoreInfo = scope.get(qualifier, parameters)
}
