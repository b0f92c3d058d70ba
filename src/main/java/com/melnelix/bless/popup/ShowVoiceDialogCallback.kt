/*
 * A dialog callback object that accepts a MaterialDialog and ignores it.
 */
package com.melnelix.bless.popup

import com.afollestad.materialdialogs.MaterialDialog

object ShowVoiceDialogCallback :((MaterialDialog) -> Unit){
    override fun invoke(it: MaterialDialog) {
        // NO OP
    }
}
