/*
 * Asks the Koin scope for a String-to-String HashMap on every invocation, using the stored
 * qualifier and parameters.
 */
package com.melnelix.bless.order

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class HashMapInjector(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> HashMap<String, String> {
    override fun invoke(): HashMap<String, String> = scope.get(qualifier, parameters)
}
