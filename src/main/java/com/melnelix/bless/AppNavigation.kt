/*
 * Implements ActivityNavigation so that each navigation request starts one screen from the calling
 * activity through Anko's startActivity. Only the help request carries data: the screen name
 * travels as the "helpFile" extra, so the overlay has to read that exact key.
 */
package com.melnelix.bless

import android.app.Activity

import com.melnelix.bless.control.HelpOverlayActivity
import com.melnelix.bless.login.LoginActivity
import com.melnelix.bless.login.SettingsActivity
import com.melnelix.bless.notification.NotificationActivity
import com.melnelix.bless.retailer.StoreInfoActivity
import com.gallelor.core.ActivityNavigation

import org.jetbrains.anko.startActivity

class AppNavigation : ActivityNavigation {
    override fun isLoginActivity(activity: Activity) = activity is LoginActivity

    override fun showNotifications(activity: Activity) {
        activity.startActivity<NotificationActivity>()
    }

    override fun showSettings(activity: Activity) {
        activity.startActivity<SettingsActivity>()
    }

    override fun showStoreInfo(activity: Activity) {
        activity.startActivity<StoreInfoActivity>()
    }

    override fun showHelp(activity: Activity, helpScreen: String) {
        activity.startActivity<HelpOverlayActivity>(Pair("helpFile", helpScreen))
    }
}
