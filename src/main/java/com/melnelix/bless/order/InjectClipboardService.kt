/*
 * Supplies a ClipboardService on demand from the root Koin scope, which it reaches through the
 * given ComponentCallbacks.
 */
package com.melnelix.bless.order

import android.content.ComponentCallbacks
import com.gallelor.services.ClipboardService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectClipboardService(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val function: ParametersDefinition?,
) : Function0<ClipboardService> {
  /**
   * Each call asks Koin again with the stored qualifier and parameters, and this class keeps no
   * result of its own.
   */
  override fun invoke(): ClipboardService =
    callbacks.getKoin().rootScope.get(ClipboardService::class, qualifier, function)
}
