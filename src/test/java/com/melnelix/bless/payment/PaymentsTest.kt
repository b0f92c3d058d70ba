/*
 * Tests the payment batch screens in Robolectric against the stub server: listing batches, opening
 * one, making one from the paid orders and finding one by number. Orders are seeded with
 * openOrder, paid with payInCash and grouped with batchOf, which takes the batch number first. The
 * app is then driven through AppHost and checked by what it shows and what the stub records.
 */
package com.melnelix.bless.payment

import com.melnelix.bless.StubServerTest
import com.melnelix.bless.signIn
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.melnelix.bless.AppHost
import com.melnelix.bless.R
import com.melnelix.bless.on
import com.melnelix.bless.order.OpenOrdersActivity
import com.melnelix.bless.order.OrderDetailsActivity
import com.melnelix.bless.order.barMenu
import com.melnelix.bless.order.batchOf
import com.melnelix.bless.order.dialog
import com.melnelix.bless.order.openOrder
import com.melnelix.bless.order.payInCash
import com.melnelix.bless.order.recycler
import com.melnelix.bless.order.tapInDialog
import com.melnelix.bless.order.tapInList
import com.melnelix.bless.order.tapRow
import com.melnelix.bless.order.sees
import com.melnelix.bless.orderpay.CheckoutActivity

import com.melnelix.bless.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class PaymentsTest : StubServerTest() {
    @Test
    fun paymentListOpensBatchDetails() {
        val id = server.openOrder(2)
        server.payInCash(id)
        server.batchOf(7, id)
        val host = AppHost()
        host.signIn(server)
        host.tap(R.id.paymentsFab)
        host.on<PaymentListActivity>()
        host.sees("7")
        host.tapRow(0)
        host.on<PaymentDetailsActivity>()
        host.sees("$id")
        // Opening the batch must load its orders from the v2 batch endpoint for number 7.
        assertTrue(server.requests.any { it.path == "/api/v2/batches/7/orders" })
    }

    @Test
    fun getPaidBatchesThePaidOrders() {
        val paid = server.openOrder(1)
        server.payInCash(paid)
        // The open order is seeded so the batch must leave it out: only the paid order ends up in
        // the single batch.
        val open = server.openOrder(2)
        val host = AppHost()
        host.signIn(server)
        host.tap(R.id.getPaidFab)
        host.on<PaymentNewActivity>()
        host.sees("$paid")
        host.tap(R.id.paymentFab)
        assertTrue(host.waitFor { server.batches.batches.size == 1 })
        assertEquals(listOf(paid), server.batches.batchOrders.values.single())
    }

    @Test
    fun searchFindsABatchByNumber() {
        val id = server.openOrder(3)
        server.payInCash(id)
        server.batchOf(5, id)
        val host = AppHost()
        host.signIn(server)
        host.tap(R.id.paymentsFab)
        host.on<PaymentListActivity>()
        host.barMenu(R.id.searchAction)
        host.dialog().dialog!!.findViewById<EditText>(R.id.paymentNumber).setText("5")
        host.tapInDialog(R.id.searchButton)
        host.on<PaymentDetailsActivity>()
        // Searching by number skips the list and opens the batch's details straight away.
        host.sees("$id")
    }

    @Test
    fun keyboardSearchOpensABatchWithNoDate() {
        val id = server.openOrder(3)
        server.payInCash(id)
        server.batchOf(5, id)
        // Map plus returns a copy with CreatedDate replaced by null, which is stored back, so the
        // batch has no date and its details show "Unknown".
        server.batches.batches[5] = server.batches.batches[5]!! + ("CreatedDate" to null)
        val host = AppHost()
        host.signIn(server)
        host.tap(R.id.paymentsFab)
        host.on<PaymentListActivity>()
        host.barMenu(R.id.searchAction)
        host.dialog().dialog!!.findViewById<EditText>(R.id.paymentNumber).apply {
            setText("5")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)   // the keyboard's search key
        }
        // The search action from the field must open the batch just as the search button does.
        host.on<PaymentDetailsActivity>()
        host.sees("$id")
        host.sees("Unknown")
    }
}
