/*
 * Resolves a CacheDatabase from the Koin root scope reached through the given component, passing
 * along the stored qualifier and parameter definition.
 */
package com.melnelix.bless.popup

import android.content.ComponentCallbacks
import com.gallelor.services.CacheDatabase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Delegate for [androidx.appcompat.app.AppCompatActivity] to construct [CacheDatabase]
 */
public class CacheDatabaseProvider(
		private val callbacks: ComponentCallbacks,
		private val qualifier: Qualifier?,
		private val function: ParametersDefinition?
): () -> CacheDatabase{
	override fun invoke(): CacheDatabase {
		// Nothing is kept here, so every invoke asks Koin again, and how Koin defines
		// CacheDatabase decides whether the same instance comes back.
		return callbacks.getKoin().rootScope.get(CacheDatabase::class, qualifier, function)
	}
}
