/*
 * Dialog callback that does nothing when the MaterialDialog invokes it.
 */
package com.melnelix.bless.customer

import com.afollestad.materialdialogs.MaterialDialog

internal object EmptyDialogAction : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {}
}
