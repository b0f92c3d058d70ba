/*
 * Zero-argument action that launches PopupTabActivity from the held MainMenuActivity through
 * Anko's startActivity.
 */
package com.melnelix.bless.login

import com.melnelix.bless.popup.PopupTabActivity
import org.jetbrains.anko.startActivity

class InitMenuPopupAction4(private val activity: MainMenuActivity) : () -> Unit {

    override fun invoke() = activity.startActivity<PopupTabActivity>()
}
