/*
 * Checks three outcomes of signing in: an app version the server does not support, a cancelled
 * store account, and a sign-in started with a push-tap extra. Each test sets a stub server flag or
 * passes an intent first, then drives the login. It then inspects the dialogs, the activity stack
 * and the intents sent outside the app.
 */
package com.melnelix.bless.login

import com.melnelix.bless.StubServerTest
import com.melnelix.bless.signInUntilReturn
import com.melnelix.bless.toLoginPointedAt
import android.content.Intent
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.gallelor.services.PrefManager
import com.melnelix.bless.AppHost
import com.melnelix.bless.R
import com.melnelix.bless.notification.NotificationActivity
import com.melnelix.bless.tap
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginDialogsTest : StubServerTest() {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own host.
     */
    private val host = AppHost()

    @Test
    fun refusedVersionShowsItsDialogWhichLeadsToTheStore() {
        // With no supported versions, any app version is refused.
        server.supportedVersions.clear()
        host.toLoginPointedAt(server)
        host.tap(R.id.signIn)
        assertTrue(host.waitFor(10) { dialogTexts().contains(host.top.getString(R.string.error_version)) })
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        host.waitFor(0)
        assertTrue(host.outside.any { it.dataString == "market://details?id=com.melnelix.bless" })
        // The store intent replaces sign-in: no authorize request left the app.
        assertTrue(host.outside.none { it.data?.path == "/authorize" })
    }

    @Test
    fun cancelledAccountShowsItsDialogInsteadOfTheMenu() {
        server.storeCancelled = true
        host.signInUntilReturn(server)
        assertTrue(host.waitFor(20) { dialogTexts().contains("This account has been cancelled.") })
        val login = host.top as LoginActivity
        // A cancelled account also blocks notifications, stored as a preference.
        assertTrue(PrefManager(login).boolPref("blockNotifications", false))
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
        // The negative button ends the login screen without ever reaching the main menu.
        assertTrue(login.isFinishing)
        assertTrue(host.stack.none { it.get() is MainMenuActivity })
    }

    @Test
    fun pushTapExtrasOpenTheNotificationsAfterSignIn() {
        host.signInUntilReturn(server, Intent().putExtra("app.url", "https://www.shop.example"))
        assertTrue(host.waitFor(20) { host.stack.any { it.get() is NotificationActivity && !it.get().isFinishing } })
        assertTrue(host.stack.any { it.get() is MainMenuActivity })
    }
}
