/*
 * Exercises the main menu after sign-in. It checks that each menu item and toolbar option opens
 * its screen, that a read-only store is stopped by an alert, and that voice commands route to
 * screens, customers or help topics. It also checks that sign-out and a session ended at the
 * server both lead back to login. Each test sets stub flags or data before signIn, drives taps
 * through its AppHost, and checks the top activity, dialogs, preferences, the Koin-held cache and
 * authorization manager, and the stub's tokens. The sign-out test advances the main looper by
 * hand, since the revoke goes out while the menu is being torn down.
 */
package com.melnelix.bless.login

import com.melnelix.bless.installSpeechRecognizer
import com.melnelix.bless.say
import com.melnelix.bless.StubServerTest
import com.melnelix.bless.signIn
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.gallelor.controls.AboutDialog
import com.gallelor.services.AuthorizationManager
import com.gallelor.services.CacheDatabase
import com.gallelor.services.PrefManager
import com.melnelix.bless.AppHost
import com.melnelix.bless.R
import com.melnelix.bless.back
import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryActivity
import com.melnelix.bless.control.HelpOverlayActivity
import com.melnelix.bless.customer.CustomerDetailsActivity
import com.melnelix.bless.customer.CustomerSearchActivity
import com.melnelix.bless.menu
import com.melnelix.bless.notification.NotificationActivity
import com.melnelix.bless.order.OpenOrdersActivity
import com.melnelix.bless.order.OrderByNumberDialog
import com.melnelix.bless.payment.PaymentListActivity
import com.melnelix.bless.payment.PaymentNewActivity
import com.melnelix.bless.popup.PopupTabActivity
import com.melnelix.bless.receiving.ReceiveListActivity
import com.melnelix.bless.retailer.StoreInfoActivity
import com.melnelix.bless.on
import com.melnelix.bless.order.barMenu
import com.melnelix.bless.order.sees
import com.melnelix.bless.order.tapInDialog
import com.melnelix.bless.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainMenuTest : StubServerTest() {
    private val host = AppHost()

    @Test
    fun eachItemOpensItsScreen() {
        // The licence flag makes the live sales item visible, which is checked after the loop.
        server.liveSalesLicensed = true
        val mainMenu = host.signIn(server)
        for ((item, screen) in listOf(
            R.id.openOrdersFab to OpenOrdersActivity::class.java,
            R.id.popUpsFab to PopupTabActivity::class.java,
            R.id.getPaidFab to PaymentNewActivity::class.java,
            R.id.inventoryFab to ConsolidatedInventoryActivity::class.java,
            R.id.customersFab to CustomerSearchActivity::class.java,
            R.id.paymentsFab to PaymentListActivity::class.java,
            R.id.receivingFab to ReceiveListActivity::class.java,
            R.id.notificationFab to NotificationActivity::class.java
        )) {
            // Each item is opened, its screen confirmed, then left with back, so the next tap
            // starts from the menu again.
            host.tapItem(item)
            host.onScreen(screen)
            host.back()
            host.on<MainMenuActivity>()
        }
        host.tapItem(R.id.searchOrdersFab)
        // Search orders opens a dialog fragment on the menu rather than a new screen.
        assertTrue(mainMenu.supportFragmentManager.fragments.any { it is OrderByNumberDialog })
        // Live sales shows only for a store with the licence
        assertEquals(View.VISIBLE, mainMenu.findViewById<View>(R.id.liveSalesFab).visibility)
    }

    @Test
    fun readOnlyStoreGetsAnAlertAndNoLiveSales() {
        server.storeReadOnly = true
        host.signIn(server)
        // Each of these items must show the read-only alert; the negative button closes it and the
        // menu stays on top.
        for (item in listOf(R.id.getPaidFab, R.id.paymentsFab, R.id.receivingFab)) {
            host.tapItem(item)
            assertTrue("${host.top} ${dialogTexts()} ${ShadowDialog.getLatestDialog()}", host.waitFor(2) { dialogTexts().contains("This account is read-only, so changes cannot be made.") })
            (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
            assertTrue(host.top is MainMenuActivity)
        }
        // INVISIBLE rather than GONE, so the item keeps its place in the layout.
        assertEquals(View.INVISIBLE, host.top.findViewById<View>(R.id.liveSalesFab).visibility)
    }

    @Test
    fun toolbarOptionsOpenTheirScreens() {
        host.signIn(server)
        host.menu(R.id.aboutAction)
        val about = (host.top as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<AboutDialog>()
        assertTrue(about.isNotEmpty())
        about.first().dismiss()
        host.menu(R.id.helpAction)
        val help = host.on<HelpOverlayActivity>()
        // Help on the main menu loads the voice topic, and the overlay shows more than one text.
        assertEquals("main_menu_voice", help.intent.getStringExtra("helpFile"))
        assertTrue(host.texts().size > 1)
        host.back()
        host.on<MainMenuActivity>()
        host.menu(R.id.whatsNewAction)
        assertEquals("whats_new", host.on<HelpOverlayActivity>().intent.getStringExtra("helpFile"))
        host.back()
        host.on<MainMenuActivity>()
        host.menu(R.id.storeInfoAction)
        host.on<StoreInfoActivity>()
        assertTrue(host.waitFor(5) { host.texts().contains(server.storeName) })
        host.back()
        host.on<MainMenuActivity>()
        host.menu(R.id.settingsAction)
        host.on<SettingsActivity>()
    }

    @Test
    fun voiceCommandOpensTheScreenItNames() {
        // Two customers share a last name, so a voice search for it finds more than one.
        for (first in listOf("Ann", "Bob")) server.customers.add(mapOf("FirstName" to first, "LastName" to "Smith", "Email" to "$first@example.com"))
        host.signIn(server)
        host.installSpeechRecognizer()
        host.tap(R.id.voiceFab)
        host.say("get paid")
        host.onScreen(PaymentNewActivity::class.java)
        host.back()
        host.on<MainMenuActivity>()
        // a single customer that is named opens
        host.tap(R.id.voiceFab)
        host.say("customers Doe")
        // Back lands on the search list, so the details were opened through it.
        host.on<CustomerDetailsActivity>()
        host.back()
        host.on<CustomerSearchActivity>()
        host.back()
        host.on<MainMenuActivity>()
        // two customers named are listed; a name typed then, and a refresh, stay on the list
        host.tap(R.id.voiceFab)
        host.say("customers Smith")
        val search = host.on<CustomerSearchActivity>()
        host.sees("2 customers")
        search.findViewById<EditText>(R.id.searchText).setText("Jane")
        host.barMenu(R.id.refreshAction)
        check(host.waitFor { host.texts().let { t -> "1 customer" in t && t.any { it.contains("Doe") } && t.none { it.contains("Smith") } } }) { host.texts().toString() }
        // The refresh keeps the typed filter: the box still holds the typed name and only one
        // customer is shown.
        assertEquals("Jane", search.findViewById<EditText>(R.id.searchText).text.toString())
        host.on<CustomerSearchActivity>(0)
        host.back()
        host.on<MainMenuActivity>()
        // a question about refunds opens the help topic of order details
        host.tap(R.id.voiceFab)
        host.say("how do I refund an order")
        assertEquals("order_details", host.on<HelpOverlayActivity>().intent.getStringExtra("helpFile"))
    }

    @Test
    fun signOutRevokesClearsAndReturnsToLoginWhereSignInAsksAgain() {
        host.signIn(server)
        // Sign-in leaves one refresh token at the stub, which the revoke must remove.
        assertEquals(1, server.signIn.refreshTokens.size)
        // the customer list fills the customer cache
        val customers = GlobalContext.get().koin.get<CacheDatabase>().customerDao()
        host.tapItem(R.id.customersFab)
        // Polled until the list load has filled the cache table, so that emptying it later can be
        // observed.
        assertTrue(host.waitFor(10) { offMain { customers.rowCount() } > 0 })
        host.back()
        host.on<MainMenuActivity>()
        host.tapItem(R.id.signOutFab)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // the system destroys the closed menu some moments later; its revoke goes out meanwhile
        val end = System.currentTimeMillis() + 5000
        // Polls for up to 5 seconds until the stub has no refresh token left. Each pass advances
        // the main looper 20 ms and sleeps 20 ms so background work can run.
        while (server.signIn.refreshTokens.isNotEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(server.signIn.refreshTokens.isEmpty())
        host.on<LoginActivity>()
        // Sign-out empties the customer cache, and the manual token response is dropped as well.
        assertTrue(host.waitFor(5) { offMain { customers.rowCount() } == 0 })
        assertEquals(null, GlobalContext.get().koin.get<AuthorizationManager>().manualTokenResponse)
        // Sign In starts the sign-in again, asking for the credentials
        host.tap(R.id.signIn)
        // Two authorize requests: the first from signIn, the second from this tap.
        assertTrue(host.waitFor(15) { host.outside.count { it.data?.path == "/authorize" } == 2 })
        // The last one carries prompt=login, so the credentials are asked for again.
        assertEquals("login", host.outside.last().data!!.getQueryParameter("prompt"))
    }

    @Test
    fun sessionEndedAtTheServerSignsOutThroughTerminateAppEvent() {
        // short-lived access tokens: the app refreshes before each call
        server.signIn.accessTokenLifetimeSeconds = 30
        val mainMenu = host.signIn(server)
        // With the stub's refresh tokens cleared, the next refresh fails and the payments call
        // ends in an authentication error.
        server.signIn.refreshTokens.clear()
        host.tapItem(R.id.paymentsFab)
        assertTrue(host.waitFor(10) { dialogTexts().contains("Authentication failed.") })
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // Accepting the error finishes the menu and sets the forceLogin preference.
        assertTrue(host.waitFor(5) { mainMenu.isFinishing && PrefManager(mainMenu).boolPref("forceLogin", false) })
    }

    @Test
    fun logoOpensStoreDiagnosticsWhoseClearFlagsRemovesTheCheckedFlags() {
        // A spend rule with no item count, shown as rule 2 after the store's existing rule.
        server.store.shippingRules.add(mapOf("ItemCount" to null, "LowAmount" to 400.0, "Rate" to 30.0))
        host.signIn(server)
        host.tapItem(R.id.companyLogo)
        host.on<StoreActivity>()
        host.sees("1 Shipping Rates\n$7.50")
        host.sees("2 Shipping rules\nBuy 1 for 5.0\nSpend 400.0 for 30.0")
        host.sees("Types (3)")
        val prefs = PrefManager(host.top)
        // Sign-in stored lastVersion; checking the version flag and clearing must remove it, while
        // the unchecked dataCollection flag stays.
        assertTrue(prefs.hasPref("lastVersion"))
        host.menu(R.id.settingsAction)
        host.tapInDialog(R.id.versionFlag)
        host.tapInDialog(R.id.clearButton)
        assertTrue(host.waitFor(5) { !prefs.hasPref("lastVersion") })
        assertTrue(prefs.boolPref("dataCollection", false))
    }
}
