/*
 * Defers resolving the CacheDatabase until invoked, passing the stored qualifier and parameters
 * unchanged to Koin's root scope.
 */
package com.melnelix.bless.login

import android.content.ComponentCallbacks
import com.gallelor.services.CacheDatabase
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the [CacheDatabase] from the Koin root scope for MainMenuActivity's injection. */
class CacheDatabaseProvider(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Lambda<Any>(0), Function0<Any> {
    override operator fun invoke(): Any {
        // Nothing is cached here, so each invoke repeats the lookup, and any reuse of the instance
        // comes from the caller or the Koin definition.
        return callbacks.getKoin().rootScope.get(CacheDatabase::class, qualifier, parameters)
    }
}
