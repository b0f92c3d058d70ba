/*
 * Writes a received session id into a shared Int reference, so the caller can read the id after
 * loading.
 */
package com.melnelix.bless.login

import kotlin.jvm.internal.Ref
import timber.log.Timber

class LoadLiveSalesCallback(
    private val liveSessionId: Ref.IntRef
) : (Int?) -> Unit {
    override fun invoke(id: Int?) {
        // A null id throws here and leaves the reference unchanged.
        liveSessionId.element = id!!
        // Logging is skipped when no Timber tree is planted.
        if (Timber.treeCount != 0)
            Timber.d("(LiveSales) Module loaded with session id $id")
    }
}
