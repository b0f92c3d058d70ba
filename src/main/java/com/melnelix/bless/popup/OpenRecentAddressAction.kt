package com.melnelix.bless.popup

import org.jetbrains.anko.startActivity

/**
 * Action to open the recent address screen
 */
internal class OpenRecentAddressAction(private val activity: PopupEditActivity) : (() -> Unit){
    /**
     * Starts PopupRecentAddressActivity with no extras, using Anko's reified helper.
     */
    override fun invoke() {
        activity.startActivity<PopupRecentAddressActivity>()
    }
}
