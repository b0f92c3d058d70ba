/*
 * Resolves a CacheDatabase from the Koin root scope on each call, using the given component
 * callbacks, optional qualifier and optional parameters, and can be passed anywhere a no-argument
 * function is expected.
 */
package com.melnelix.bless.customer

import android.content.ComponentCallbacks

import com.gallelor.services.CacheDatabase

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CacheDatabaseProvider constructor(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): CacheDatabase =
        callbacks.getKoin().rootScope.get<CacheDatabase>(qualifier, parameters)
}
