/*
 * Resolves a CreateOrderInfo from the Koin root scope reached through the given component, passing
 * along the stored qualifier and parameter definition.
 */
package com.melnelix.bless.popup

import android.content.ComponentCallbacks
import com.gallelor.datamodel.CreateOrderInfo
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Delegate for [androidx.appcompat.app.AppCompatActivity] to construct [CreateOrderInfo]
 */
public class CreateOrderInfoProvider(
		private val callbacks: ComponentCallbacks,
		private val qualifier: Qualifier?,
		private val function: ParametersDefinition?
): () -> CreateOrderInfo{
	override fun invoke(): CreateOrderInfo {
		// No result is cached, so every invoke repeats the lookup, and Koin's definition decides
		// whether the instance is shared or new.
		return callbacks.getKoin().rootScope.get(CreateOrderInfo::class, qualifier, function)
	}
}
