/*
 * Looks up a StoreInfo in the given Koin scope on every call and passes the optional qualifier and
 * parameters straight through.
 */
package com.melnelix.bless.order

import com.gallelor.datamodel.StoreInfo

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class StoreInfoProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> StoreInfo {

    override fun invoke(): StoreInfo = scope.get(StoreInfo::class, qualifier, parameters)
}
