/*
 * Drives the order screens end to end in Robolectric against the stub server inherited from
 * StubServerTest. Each test seeds orders through server, signs an AppHost in, taps through the UI
 * and then checks the stub's recorded state or requests. The list, details, cancel and invoice
 * tests reach an order through the open orders list via detailsOf, while the search tests go
 * through the search dialog from the main menu. Confirmations are MaterialDialogs found through
 * ShadowDialog, and changes the app makes in the background are polled with waitFor rather than
 * read at once.
 */
package com.melnelix.bless.order

import com.melnelix.bless.StubServerTest
import com.melnelix.bless.signIn
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.melnelix.bless.AppHost
import com.melnelix.bless.R
import com.melnelix.bless.on
import com.melnelix.bless.popup.PopupDetailsActivity

import com.melnelix.bless.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class OrdersTest : StubServerTest() {
    @Test
    fun openOrdersListsOpenAndPartlyPaidOrdersAndSendsInvoices() {
        val open = server.openOrder(1)
        val host = AppHost()
        host.signIn(server)
        host.tap(R.id.openOrdersFab)
        host.on<OpenOrdersActivity>()
        host.sees("$open")
        // Collects the action query of every request to the orders endpoint; the list must have
        // asked for both action 1 and action 3, and the list itself is the failure message so a
        // miss shows what was sent.
        val actions = server.requests.filter { it.path == "/api/v3/orders" }.map { it.query["action"] }
        assertTrue(actions.toString(), actions.containsAll(listOf("1", "3")))
        host.tap(R.id.invoiceFab)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // The invoice request is sent in the background, so the stub's order record is polled
        // until its LastInvoiceRequestDate is set.
        assertTrue(host.waitFor { server.orders.orders[open]!!.info["LastInvoiceRequestDate"] != null })
    }

    /** Signed in, the open orders list, then the details of [order] (its row under the week's header). */
    private fun detailsOf(order: Int): AppHost = AppHost().apply {
        signIn(server)
        tap(R.id.openOrdersFab)
        on<OpenOrdersActivity>()
        sees("$order")
        // Row 0 is the week's header, so row 1 is the first order under it; with one seeded order
        // that row is [order].
        tapRow(1)
        on<OrderDetailsActivity>()
    }

    @Test
    fun orderDetailsFromOpenOrdersCancelsTheOrder() {
        val open = server.openOrder(1, 2)
        val host = detailsOf(open)
        host.sees("Amelia Dress M")
        host.tapInList(R.id.cancelFab)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // Cancelling only happens once the dialog's positive button is pressed; the test then
        // waits for the stub to record OrderStatus 4 on that order.
        assertTrue(host.waitFor { server.orders.orders[open]!!.info["OrderStatus"] == 4 })
    }

    @Test
    fun sendInvoiceFromOrderDetailsLandsOnTheOrdersPopUp() {
        val open = server.openOrder(1)
        val host = detailsOf(open)
        host.sees("Winter Pop-Up")
        host.tapInList(R.id.invoiceFab)
        // The invoice date is read straight after the pop-up screen opens, with no waiting, so the
        // request must already have reached the stub by then.
        assertEquals(500, host.on<PopupDetailsActivity>().intent.getIntExtra("eventDetailPopupId", 0))
        assertTrue(server.orders.orders[open]!!.info["LastInvoiceRequestDate"] != null)
    }

    @Test
    fun findsAPaidOrderByNumberAndShipsIt() {
        val paid = server.openOrder(2)
        server.payInCash(paid)
        val host = AppHost()
        host.signIn(server)
        host.tap(R.id.searchOrdersFab)
        val dialog = host.dialog()
        dialog.dialog!!.findViewById<android.widget.EditText>(R.id.searchText).setText("$paid")
        host.tapInDialog(R.id.searchButton)
        // The dialog stays open after the search; its title showing the customer's name is the
        // sign that the lookup has returned.
        assertTrue(host.waitFor { dialog.dialog!!.findViewById<android.widget.TextView>(R.id.title).text.contains("Jane") })
        host.tapInDialog(R.id.detailsButton)
        val details = host.on<OrderDetailsActivity>()
        host.sees("Bella Top S")
        host.tapInList(R.id.shipFab)
        host.dialog().dialog!!.findViewById<android.widget.EditText>(R.id.tracking).setText("1Z999")
        host.dialog().dialog!!.findViewById<android.widget.CompoundButton>(R.id.shipped).isChecked = true
        host.tapInDialog(R.id.applyButton)
        // Shipping must store exactly one shipment carrying the typed tracking id, and IsShipped
        // comes from the ticked checkbox.
        assertTrue(host.waitFor { server.orders.orders[paid]!!.shipments.singleOrNull()?.get("TrackingId") == "1Z999" })
        assertEquals(true, server.orders.orders[paid]!!.info["IsShipped"])
    }

    @Test
    fun findsAGuestOrderByNumberAfterACustomersOrder() {
        val janes = server.openOrder(2)
        // A guest order: PopupId 500 and one item, but no CustomerId.
        val guest = server.orders.create(mapOf("PopupId" to 500, "Items" to listOf(mapOf("ItemId" to 1, "ItemCode" to "H1")))).id
        val host = AppHost()
        host.signIn(server)
        host.tap(R.id.searchOrdersFab)
        val dialog = host.dialog().dialog!!
        fun text(id: Int) = dialog.findViewById<android.widget.TextView>(id).text.toString()
        fun search(order: Int) {
            dialog.findViewById<android.widget.EditText>(R.id.searchText).setText("$order")
            host.tapInDialog(R.id.searchButton)
        }
        search(janes)
        assertTrue(host.waitFor { text(R.id.title).contains("Jane") })
        // an order with neither customer nor store ends its search, and keeps no name from the last one
        search(guest)
        // The wait ends only when the subtitle shows the guest order's number and the details
        // button is enabled, so the title check below reads the finished result.
        assertTrue(host.waitFor { text(R.id.subtitle).contains("$guest") && dialog.findViewById<android.view.View>(R.id.detailsButton).isEnabled })
        assertTrue(text(R.id.title), !text(R.id.title).contains("Jane"))
        host.tapInDialog(R.id.detailsButton)
        host.on<OrderDetailsActivity>()
        host.sees("Amelia Dress M")
    }
}
