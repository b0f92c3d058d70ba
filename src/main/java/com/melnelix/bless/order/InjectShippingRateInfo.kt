/*
 * Looks up a ShippingRateInfo in the Koin root scope on every call, forwarding the stored
 * qualifier and parameters, so it can serve as a deferred lookup function.
 */
package com.melnelix.bless.order

import android.content.ComponentCallbacks
import com.gallelor.datamodel.ShippingRateInfo
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectShippingRateInfo(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> ShippingRateInfo {
    override fun invoke(): ShippingRateInfo {
        return callbacks.getKoin().rootScope.get(ShippingRateInfo::class, this.qualifier, this.parameters)
    }
}
