/*
 * Runs checkout flows in Robolectric against the stub server: cash in parts, a check followed by a
 * swiped and a hand-keyed card, and a swiped card that is voided. The file-level helpers are
 * shared with other tests: orderInPopup seeds an order in an open pop-up, swipeCard feeds a track
 * to the card reader's TransactionManager, handKey plays the hand-key web page by posting its form
 * itself, and sign draws on the signature pad. Each card payment needs its steps in order: the
 * swipe dialog must be showing before swipeCard or the hand-enter tap, and a signature pad must be
 * on screen before sign. Results are checked on the stub's order record and its requests.
 */
package com.melnelix.bless.payment

import com.melnelix.bless.StubServerTest
import android.Manifest
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.melnelix.bless.AppHost
import com.melnelix.bless.R
import com.melnelix.bless.menu
import com.melnelix.bless.on
import com.melnelix.bless.order.OpenOrdersActivity
import com.melnelix.bless.order.OrderDetailsActivity
import com.melnelix.bless.order.barMenu
import com.melnelix.bless.order.dialog
import com.melnelix.bless.order.sees
import com.melnelix.bless.order.tapInDialog
import com.melnelix.bless.order.tapInList
import com.melnelix.bless.order.tapRow
import com.melnelix.bless.orderpay.CheckoutActivity
import com.melnelix.bless.orderpay.CreditCardRoamDialog
import com.melnelix.bless.pause
import com.melnelix.bless.signIn
import com.melnelix.bless.tap
import com.roam.roamreaderunifiedapi.TransactionManager
import com.roam.roamreaderunifiedapi.constants.Parameter
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import stubs.server.isoDate

/** An open order of the stub's first customer in an open pop-up, for the given catalog items. */
fun StubServer.orderInPopup(vararg itemIds: Int): Int {
    // Overwrites pop-up 1 with one that starts now (isoDate()) and has no EndDate, so the order is
    // made in an open pop-up; any earlier pop-up 1 is replaced.
    popups.popups[1] = linkedMapOf("Id" to 1, "Description" to "Spring sale", "StartDate" to isoDate(), "EndDate" to null, "ShipOrdersByDefault" to false, "IsAlbumSale" to false)
    // Each item id n is sent with item code "H" + n, so 2 becomes "H2"; the new order's id is
    // returned.
    return orders.create(mapOf("CustomerId" to 1, "PopupId" to 1, "Items" to itemIds.map { mapOf("ItemId" to it, "ItemCode" to "H$it") })).id
}

/** A card swiped through the reader: its track, as the reader hands it on. */
fun swipeCard(number: String) {
    // TransactionManager.swipe reports false when no swipe is awaited, which fails the test with
    // this message; the track and KSN values are passed on as they stand.
    assertTrue("the reader is not waiting for a swipe", TransactionManager.swipe(mapOf(
        Parameter.ResponseCode to "Success", Parameter.EncryptedTrack to ";$number=30121010000000000000?", Parameter.KSN to "FFFF9876543210E00001")))
}

/** Waits for the card reader's swipe dialog. */
fun AppHost.swipeDialogShown() = waitFor { runCatching { dialog() is CreditCardRoamDialog }.getOrDefault(false) }

/** Plays the WebView of the hand-key screen: the card typed into the page, its redirect followed. */
fun AppHost.handKey(number: String) {
    val web = top.findViewById<WebView>(R.id.webView)
    // Robolectric's WebView only records the URLs it is told to load, so the page is fetched again
    // over HTTP and its form is filled in here.
    val page = URL(shadowOf(web).lastLoadedUrl)
    val html = page.readText()
    // The hidden storeId field and the form's action are pulled out with regexes; a page lacking
    // either makes the !! throw.
    val storeId = Regex("name=\"storeId\" value=\"([^\"]*)\"").find(html)!!.groupValues[1]
    // The action is resolved against the page's URL, so a relative action posts back to the same
    // host.
    val post = URL(page, Regex("action=\"([^\"]+)\"").find(html)!!.groupValues[1]).openConnection() as HttpURLConnection
    // Redirects are not followed, so the reply's Location header can be read and handed to the app
    // instead.
    post.instanceFollowRedirects = false
    post.requestMethod = "POST"
    post.doOutput = true
    post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
    post.outputStream.use { it.write("storeId=$storeId&CardNumber=$number&ExpDate=12%2F30&Cvv=123".toByteArray()) }
    val next = Uri.parse(post.getHeaderField("Location"))
    // The redirect target is passed to the WebView's client as a main-frame GET redirect, the way
    // a real WebView would report it, so the app's own override logic sees where the page went.
    shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
        override fun getUrl() = next
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })
    waitFor(0)
}

/** Signs on the signature pad of the top screen and saves it. */
fun AppHost.sign() {
    pause()
    val pad = top.findViewById<android.view.View>(R.id.signaturePad)
    val t = SystemClock.uptimeMillis()
    // Four events 20 ms apart make one stroke: down at x 10, moves to 60 and 120, up at 180, with
    // y = 20 + x/3, so x 60 gives y 40; the pad thus holds a drawn line before saveButton is
    // tapped.
    listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_UP to 180f).forEachIndexed { i, (action, x) ->
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x, 20f + x / 3, 0))
    }
    tap(R.id.saveButton)
}

@RunWith(RobolectricTestRunner::class)
class CheckoutTest : StubServerTest() {
    /** From the main menu to the checkout of an open order. */
    private fun AppHost.checkOut(orderId: Int) {
        signIn(server)
        tap(R.id.openOrdersFab)
        on<OpenOrdersActivity>()
        sees("$orderId")
        tapRow(1)
        on<OrderDetailsActivity>()
        sees("Amelia Dress M")
        tapInList(R.id.checkoutFab)
        // checkOut only returns once the checkout screen is on top, so the payment helpers below
        // can use its bottom bar and buttons.
        on<CheckoutActivity>()
    }

    /** Picks a way to pay on the bottom bar, fills in the dialog's fields and pays. */
    private fun AppHost.pay(action: Int, vararg fields: Pair<Int, String>) {
        // barMenu picks the payment type, then each given field is set by view id on the dialog
        // that opens; fields not given keep the dialog's own value, and the second cash payment
        // below passes none yet still completes the order.
        barMenu(action)
        fields.forEach { (field, text) -> dialog().dialog!!.findViewById<EditText>(field).setText(text) }
        tapInDialog(R.id.payButton)
    }

    private fun AppHost.payByCard(amount: String? = null) {
        tap(R.id.creditFab)
        // With no amount the card dialog's own amount stays, which the tests use to pay the whole
        // rest.
        amount?.let { dialog().dialog!!.findViewById<EditText>(R.id.creditCardAmount).setText(it) }
        tapInDialog(R.id.payButton)
    }

    /**
     * Reads OrderStatus from the stub's record; the tests expect 3 after part of the total is
     * paid, 2 once all of it is, and 1 after a card payment is voided.
     */
    private fun status(id: Int) = server.orders.orders[id]!!.info["OrderStatus"]

    /**
     * A receipt counts as sent once any request to /api/v1/receipt carried this order's id.
     */
    private fun receiptSent(id: Int) = server.requests.any { it.path == "/api/v1/receipt" && it.query["orderId"] == "$id" }

    @Test
    fun cashForPartLeavesTheRestDueAndTheNextCashCompletesTheOrder() {
        val id = server.orderInPopup(1, 2)
        val host = AppHost()
        host.checkOut(id)
        // Items 1 and 2 total 95.00; 40 in cash leaves 55.00 due and status 3, and the second cash
        // payment, with nothing typed, brings status 2 and the receipt.
        host.sees("95.00")
        host.pay(R.id.cashAction, R.id.cash to "40")
        assertTrue(host.waitFor { status(id) == 3 })
        host.sees("55.00")
        host.pay(R.id.cashAction)
        assertTrue(host.waitFor { status(id) == 2 })
        assertTrue(host.waitFor { receiptSent(id) })
    }

    @Test
    fun checkThenSwipedCardThenHandKeyedCardEachSignedCompleteTheOrder() {
        // The card reader is used below, so these permissions are granted through the shadow
        // application beforehand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK)
        // Customer 1 gets a billing address, so the hand-key screen opens with "1 Main St" already
        // filled in.
        server.customers.customers[1]!!["BillingAddress"] = mapOf("Id" to 7, "LineOne" to "1 Main St", "LineTwo" to "Apt 2", "City" to "Albany",
            "StateCode" to "NY", "ZipCode" to "12207", "CountryCode" to "USA")
        val id = server.orderInPopup(1, 2)
        val host = AppHost()
        host.checkOut(id)
        // 95.00 less a 20 check leaves 75.00; a 35 card payment then leaves 40.00, and the
        // hand-keyed card pays that rest.
        host.pay(R.id.checkAction, R.id.checkAmount to "20", R.id.checkNumber to "1042")
        assertTrue(host.waitFor { server.orders.orders[id]!!.transactions.any { it["CheckNo"] == "1042" } })
        host.sees("75.00")
        host.payByCard("35")
        assertTrue(host.swipeDialogShown())
        swipeCard("4111111111111111")
        assertTrue(host.waitFor { host.top.findViewById<android.view.View>(R.id.signaturePad) != null })
        host.sign()
        // Each signed card payment adds one image to the stub's paymentImages, so there is 1 here
        // and 2 at the end.
        assertTrue(host.waitFor { server.orders.paymentImages.size == 1 })
        host.sees("40.00")
        // the rest by a card keyed in by hand: from the swipe dialog to the billing address and the page
        host.payByCard()
        assertTrue(host.swipeDialogShown())
        host.tapInDialog(R.id.handEnterButton)
        assertTrue(host.waitFor { host.texts().contains("1 Main St") })
        // a blank city is refused with its message
        host.top.findViewById<EditText>(R.id.city).setText("")
        host.menu(R.id.saveAction)
        // The save is refused with this message while the city is blank; the negative button
        // dismisses it before the city is set back.
        assertEquals("Customer city required.", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.md_text_message).text.toString().trim())
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
        host.top.findViewById<EditText>(R.id.city).setText("Albany")
        host.menu(R.id.saveAction)
        // Saving the address makes the WebView load the hand-key page, and handKey needs that
        // loaded URL.
        assertTrue(host.waitFor { host.top.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null })
        host.handKey("4111111111111111")
        assertTrue(host.waitFor { host.top.findViewById<android.view.View>(R.id.signaturePad) != null })
        host.sign()
        assertTrue(host.waitFor { status(id) == 2 })
        assertEquals(2, server.orders.paymentImages.size)
        assertTrue(host.waitFor { receiptSent(id) })
    }

    @Test
    fun aSwipedCardFailingTheAddressCheckCanBeVoided() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK)
        val id = server.orderInPopup(1)
        val host = AppHost()
        host.checkOut(id)
        host.payByCard()
        assertTrue(host.swipeDialogShown())
        // After this swipe a dialog shows while OrderStatus is already 2; its negative button
        // voids the payment, status falls back to 1 and the app returns to the order details.
        swipeCard("4000000000000101")
        assertTrue(host.waitFor { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true })
        assertEquals(2, status(id))
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
        assertTrue(host.waitFor { status(id) == 1 })
        host.on<OrderDetailsActivity>()
    }
}
