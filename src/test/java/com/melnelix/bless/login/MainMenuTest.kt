package com.melnelix.bless.login

import com.melnelix.bless.signIn
import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.gallelor.controls.AboutDialog
import com.gallelor.controls.SpeechDialog
import com.gallelor.services.CacheDatabase
import com.gallelor.services.PrefManager
import com.melnelix.bless.AppHost
import com.melnelix.bless.R
import com.melnelix.bless.back
import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryActivity
import com.melnelix.bless.control.HelpOverlayActivity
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
import com.melnelix.bless.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSpeechRecognizer
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    private val server = StubServer()
    private val host = AppHost()

    @Before
    fun setUp() {
        server.start()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun eachItemOpensItsScreen() {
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
            host.tapItem(item)
            host.onScreen(screen)
            host.back()
            host.on<MainMenuActivity>()
        }
        host.tapItem(R.id.searchOrdersFab)
        assertTrue(mainMenu.supportFragmentManager.fragments.any { it is OrderByNumberDialog })
        // Live sales shows only for a store with the licence
        assertEquals(View.VISIBLE, mainMenu.findViewById<View>(R.id.liveSalesFab).visibility)
    }

    @Test
    fun readOnlyStoreGetsAnAlertAndNoLiveSales() {
        server.storeReadOnly = true
        host.signIn(server)
        for (item in listOf(R.id.getPaidFab, R.id.paymentsFab, R.id.receivingFab)) {
            host.tapItem(item)
            assertTrue("${host.top} ${dialogTexts()} ${ShadowDialog.getLatestDialog()}", host.waitFor(2) { dialogTexts().contains("Readonly account.") })
            (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
            assertTrue(host.top is MainMenuActivity)
        }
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

}
