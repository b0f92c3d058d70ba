/*
 * Tests returns on paid and batched orders. Each test seeds an order with paidOrder, reaches its
 * return screen through the order search dialog with openReturn, picks items and a way to refund,
 * then reads the refund from the return order the app creates. A return order is found by its
 * OrderParentId, which holds the parent's id as a string, and counts as done once its receipt
 * request is seen. Card refunds use the reader and hand-key helpers from CheckoutTest, so the
 * swipe dialog must show before a swipe or the hand-enter tap.
 */
package com.melnelix.bless.payment

import com.melnelix.bless.StubServerTest
import android.Manifest
import android.webkit.WebView
import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.melnelix.bless.AppHost
import com.melnelix.bless.R
import com.melnelix.bless.login.MainMenuActivity
import com.melnelix.bless.on
import com.melnelix.bless.order.OrderDetailsActivity
import com.melnelix.bless.order.batchOf
import com.melnelix.bless.order.dialog
import com.melnelix.bless.order.payInCash
import com.melnelix.bless.order.sees
import com.melnelix.bless.order.tapInDialog
import com.melnelix.bless.order.tapInList
import com.melnelix.bless.order.tapRow
import com.melnelix.bless.orderpay.ReturnActivity
import com.melnelix.bless.signIn
import com.melnelix.bless.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class ReturnTest : StubServerTest() {
    /** A paid and batched order of items 1 and 2 (95.00): all in cash, or [cash] in cash and the rest by card. */
    private fun paidOrder(cash: Double?, batch: Int): Int {
        val id = server.orderInPopup(1, 2)
        // With cash null the whole order is paid by payInCash; otherwise a cash transaction of
        // [cash] is added when above 0 and the rest goes on a card, so 35.0 cash leaves a 60.0
        // card sale and 0.0 puts all 95.0 on the card with no cash row.
        if (cash == null) server.payInCash(id) else {
            val o = server.orders.orders[id]!!
            // PaymentId is 800 plus the order id, so each seeded order's cash payment gets its own
            // id.
            if (cash > 0) o.transactions.add(linkedMapOf("OrderId" to id, "Action" to "Cash", "PaymentId" to 800 + id,
                "PaymentAmount" to cash, "TaxAmount" to 0.0, "CreditCardFees" to 0.0, "FundingAmount" to cash, "CashTendered" to cash,
                "OriginalFullAmount" to cash, "PartialAmountApproved" to 0.0, "PaymentStatusDefsId" to 1))
            server.orders.cardSale(o, 95.0 - cash, "4111111111111111", emptyMap())
        }
        server.batchOf(batch, id)
        return id
    }

    /** From the main menu, by the order's number, to its return screen. */
    private fun AppHost.openReturn(id: Int) {
        on<MainMenuActivity>()
        tap(R.id.searchOrdersFab)
        dialog().dialog!!.findViewById<EditText>(R.id.searchText).setText("$id")
        tapInDialog(R.id.searchButton)
        // The title shows the customer's name once the search has returned, and only then is the
        // details button tapped.
        assertTrue(waitFor { dialog().dialog!!.findViewById<android.widget.TextView>(R.id.title).text.contains("Jane") })
        tapInDialog(R.id.detailsButton)
        on<OrderDetailsActivity>()
        sees("Amelia Dress M")
        tapInList(R.id.returnFab)
        on<ReturnActivity>()
        sees("Amelia Dress M")
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
    }

    /** The return order made from [id], once its receipt is sent. */
    private fun AppHost.returned(id: Int): Map<String, Any?> {
        // Waits for the return order, then single() needs exactly one child of [id]; calling this
        // after a second return of the same order would throw.
        assertTrue(waitFor { server.orders.orders.values.any { it.info["OrderParentId"] == "$id" } })
        val ret = server.orders.orders.values.single { it.info["OrderParentId"] == "$id" }
        assertTrue(waitFor { server.requests.any { it.path == "/api/v1/receipt" && it.query["orderId"] == "${ret.id}" } })
        // The return order must hold exactly one transaction, the refund, which is what gets
        // returned.
        return ret.transactions.single()
    }

    @Test
    fun returnsAnItemForCash() {
        val id = paidOrder(null, 3)
        val host = AppHost()
        host.signIn(server)
        host.openReturn(id)
        host.tapRow(1)
        host.tapInList(R.id.cashFab)
        confirm()
        val refund = host.returned(id)
        assertEquals("Cash", refund["Action"])
        // Row 1 is the first item, refunded as -60.0 in cash, and that item is then marked
        // returned on the original order.
        assertEquals(-60.0, refund["PaymentAmount"])
        assertEquals(true, server.orders.orders[id]!!.items.first()["ItemIsReturned"])
    }

    @Test
    fun returnsToTheOriginalCardThenToNewCardsSwipedAndKeyedInByHand() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK, Manifest.permission.ACCESS_COARSE_LOCATION)
        val byCard = paidOrder(0.0, 3)
        val split = paidOrder(35.0, 4)
        val host = AppHost()
        host.signIn(server)
        host.openReturn(byCard)
        host.tapRow(1)
        host.tapInList(R.id.origCardFab)
        confirm()
        // A refund to the original card carries no MaskedPan.
        assertEquals(null, host.returned(byCard)["MaskedPan"])
        // a new card: swiped through the reader
        host.openReturn(split)
        // Row 2 picks the second item of the split order.
        host.tapRow(2)
        host.tapInList(R.id.newCardFab)
        assertTrue(host.swipeDialogShown())
        swipeCard("4000000000000101")
        // The swiped number comes back masked down to its last four digits.
        assertEquals("XXXXXXXXXXXX0101", host.returned(split)["MaskedPan"])
        // another new card, keyed in by hand on the page
        host.openReturn(split)
        host.tapInList(R.id.newCardFab)
        assertTrue(host.swipeDialogShown())
        host.tapInDialog(R.id.handEnterButton)
        assertTrue(host.waitFor { host.top.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null })
        host.handKey("4111111111111111")
        // The hand-keyed refund makes a second return order of [split]; after it every item of the
        // split order is marked returned.
        assertTrue(host.waitFor { server.orders.orders.values.count { it.info["OrderParentId"] == "$split" } == 2 })
        assertTrue(server.orders.orders[split]!!.items.all { it["ItemIsReturned"] == true })
    }
}
