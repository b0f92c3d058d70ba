/*
 * Starts PopupRecentAddressActivity from the edit activity using Anko's startActivity, with no
 * extras.
 */
package com.melnelix.bless.popup

import org.jetbrains.anko.startActivity

internal class OpenRecentAddressFromFieldAction(private val activity: PopupEditActivity) : (() -> Unit){
    override fun invoke() {
        activity.startActivity<PopupRecentAddressActivity>()
    }
}
