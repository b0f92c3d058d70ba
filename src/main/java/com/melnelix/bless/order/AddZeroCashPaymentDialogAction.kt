/*
 * A singleton MaterialDialog callback that accepts the dialog and changes nothing.
 */
package com.melnelix.bless.order

import com.afollestad.materialdialogs.MaterialDialog

internal object AddZeroCashPaymentDialogAction : Function1<MaterialDialog, Unit> {
  override fun invoke(dialog: MaterialDialog) {
    // Nothing to do
  }
}
