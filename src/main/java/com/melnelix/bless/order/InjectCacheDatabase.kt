/*
 * Looks up a CacheDatabase in the Koin root scope on every call, forwarding the stored qualifier
 * and parameters, so it can serve as a deferred lookup function.
 */
package com.melnelix.bless.order

import android.content.ComponentCallbacks
import com.gallelor.services.CacheDatabase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectCacheDatabase(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> CacheDatabase {
    override fun invoke(): CacheDatabase {
        return callbacks.getKoin().rootScope.get(CacheDatabase::class, this.qualifier, this.parameters)
    }
}
