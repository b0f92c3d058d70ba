/*
 * Supplies a CacheDatabase on demand by resolving it from Koin's root scope, passing the optional
 * qualifier and parameters through; the lookup runs on each invoke call, not at construction.
 */
package com.melnelix.bless.customer

import android.content.ComponentCallbacks
import com.gallelor.services.CacheDatabase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class CustomerEditActivitySpecialInjectDefault1(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> CacheDatabase {
    override fun invoke(): CacheDatabase {
        return callbacks.getKoin().rootScope.get(CacheDatabase::class, qualifier, parameters)
    }
}
