/*
 * Shared singleton for places that require a MaterialDialog callback; one instance serves every
 * caller.
 */
package com.melnelix.bless.login

import com.afollestad.materialdialogs.MaterialDialog

object ShowVoiceDialogCallback : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        // Intentionally does nothing
    }
}
