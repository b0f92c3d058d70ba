/*
 * Drives the customer details screen from end to end against the stub server. It seeds an open
 * order and one reward history entry, signs in and opens the first customer from the search list.
 * It then works through notes, rewards, the order chart, an order row and deletion. Each change
 * lands in the stub's customer map, which the test reads after polling with waitFor, because the
 * screen's writes arrive asynchronously. The steps must run in this order: each tapped row index
 * assumes the rows that earlier steps leave behind, for example no notes once the note is removed.
 */
package com.melnelix.bless.customer

import com.melnelix.bless.StubServerTest
import android.content.ClipboardManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.melnelix.bless.AppHost
import com.melnelix.bless.R
import com.melnelix.bless.back
import com.melnelix.bless.menu
import com.melnelix.bless.on
import com.melnelix.bless.order.OrderDetailsActivity
import com.melnelix.bless.order.barMenu
import com.melnelix.bless.order.dialog
import com.melnelix.bless.order.openOrder
import com.melnelix.bless.order.sees
import com.melnelix.bless.order.tapInDialog
import com.melnelix.bless.order.tapInList
import com.melnelix.bless.order.tapRow
import com.melnelix.bless.signIn
import com.melnelix.bless.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class CustomerDetailsTest : StubServerTest() {
    /**
     * Clicks the positive button of whichever dialog Robolectric saw last. The cast throws
     * ClassCastException if that dialog is not a MaterialDialog, so call this only right after an
     * action that opens a confirmation.
     */
    private fun positive() = (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()

    @Test
    fun detailsShowOrdersChartNotesRewardsAndDelete() {
        val order = server.openOrder(1)
        // One unapplied reward line, tied to the new order and keyed by customer 1, gives the
        // rewards screen a history row to show.
        server.customers.rewardHistory[1] = mutableListOf(mapOf("OrderId" to order, "OrderItemId" to 1,
            "OrderCreatedDate" to "2026-12-01T10:00:00", "ItemName" to "Amelia Dress", "RewardAmount" to 5.0, "IsApplied" to false))
        // Kept for the whole test; later asserts read its note and reward entries after the app
        // has saved them.
        val jane = server.customers.customers[1]!!
        val host = AppHost()
        host.signIn(server)
        host.tap(R.id.customersFab)
        host.on<CustomerSearchActivity>()
        host.sees("Doe")
        host.tapRow(0)
        host.on<CustomerDetailsActivity>()
        host.sees("Order #$order")

        // notes: add, edit, delete (rows: customer, rewards, notes header, notes...)
        host.tapInList(R.id.addNoteFab)
        host.top.findViewById<EditText>(R.id.notes).setText("Likes blue")
        host.menu(R.id.saveAction)
        host.sees("Likes blue")
        assertEquals("Customer Details", (host.top as AppCompatActivity).supportActionBar!!.title)
        // a note shows its actions once tapped; Copy puts its text on the clipboard
        assertTrue(host.texts().none { it == "Copy" || it == "Edit" })
        // Index 3 is the first note, just below the three fixed rows; tapping it reveals the
        // note's action buttons, which were absent above.
        host.tapRow(3)
        host.tapInList(R.id.clipboardFab)
        assertEquals("Note copied.", ShadowToast.getTextOfLatestToast())
        assertEquals("Likes blue", host.top.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        host.tapRow(3)
        host.tapInList(R.id.editFab)
        host.top.findViewById<EditText>(R.id.notes).setText("Likes green")
        host.menu(R.id.saveAction)
        host.sees("Likes green")
        // Editing replaces the note in place, so the stored list holds exactly one description,
        // the new one.
        assertEquals(listOf("Likes green"), (jane["CustomerNotes"] as List<*>).map { (it as Map<*, *>)["Description"] })
        host.tapRow(3)
        host.tapInList(R.id.removeFab)
        positive()
        assertTrue(host.waitFor { (jane["CustomerNotes"] as List<*>).isEmpty() })

        // rewards: history, then 3 points more with a note
        host.tapInList(R.id.trophy)
        host.sees("Amelia Dress")
        host.tapInList(R.id.edit)
        host.tapInDialog(R.id.pointsAddButton)
        host.tapInDialog(R.id.pointsAddButton)
        host.tapInDialog(R.id.pointsAddButton)
        host.dialog().dialog!!.findViewById<EditText>(R.id.notes).setText("Birthday gift")
        host.tapInDialog(R.id.applyButton)
        // Three taps, each adding one point, must reach the stub as Points == 3 once the apply
        // button is pressed.
        assertTrue(host.waitFor { (jane["CustomerRewards"] as Map<*, *>)["Points"] == 3 })
        assertTrue(server.requests.any { it.path == "/api/v2/customers/1/loyalty" && it.body.contains("Birthday gift") })
        host.back()

        // the order chart, then an order row opens its details
        host.barMenu(R.id.chartAction)
        host.sees("Show chart for Jane Doe")
        host.back()
        host.sees("Order #$order")
        host.tapRow(4)   // customer, rewards, notes header, open orders header, the order
        host.on<OrderDetailsActivity>()
        host.back()

        // delete
        host.on<CustomerDetailsActivity>()
        host.barMenu(R.id.deleteAction)
        // The customer still has the open order, so the confirmation must use the message meant
        // for customers with orders.
        assertEquals(host.top.getString(R.string.customer_delete_message_orders),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.md_text_message).text.toString())
        positive()
        // After confirming, the stub drops key 1 and the app returns to the search list.
        assertTrue(host.waitFor { 1 !in server.customers.customers })
        host.on<CustomerSearchActivity>()
    }
}
