/*
 * These Robolectric tests drive the receiving flow of the app against a stub server. Each test
 * starts from the order that `setUp` seeds. `openList` signs in and waits for the wholesale order
 * list, and `firstItemOfFirstBox` goes on from there to the boxes and items of one order. The
 * tests then check both what the screens show and what the server recorded: requests, received
 * quantities and arrived boxes. Tests that add their own order reach it through row 1, so they
 * rely on the seeded order 5001 sitting in row 0.
 */
package com.melnelix.bless.receiving

import com.melnelix.bless.StubServerTest
import com.melnelix.bless.tapRow
import android.Manifest
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.melnelix.bless.AppHost
import com.melnelix.bless.R
import com.melnelix.bless.control.ScannerActivity
import com.melnelix.bless.on
import com.melnelix.bless.pause
import com.melnelix.bless.signIn
import com.melnelix.bless.tap
import com.melnelix.bless.menu
import com.melnelix.bless.login.dialogTexts
import com.melnelix.bless.order.dialog
import com.melnelix.bless.order.dialogClosed
import com.melnelix.bless.order.tapInDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class ReceivingTest : StubServerTest() {
    @Before
    fun setUp() {
        // This runs before every test, so order 5001 with box 7001 is always present, and any
        // order a test adds comes after it.
        server.seedWholesaleOrder()
    }

    private fun openList(): AppHost {
        val host = AppHost()
        host.signIn(server)
        host.tap(R.id.receivingFab)
        host.on<ReceiveListActivity>()
        // `check` fails with the screen's current texts as its message, so a list that never loads
        // shows what was on screen instead. Callers can tap rows right away because the list has
        // already loaded.
        check(host.waitFor(10) { "Order 5001" in host.texts() }) { host.texts().toString() }
        return host
    }

    @Test
    fun listsTheWholesaleOrders() {
        openList()
        // The list is fetched as page 1 with 100 per page. `any` lets other recorded requests pass
        // as long as one matches.
        assertTrue(server.requests.any { it.path == "/api/v3/WholesaleOrders" && it.query["pageNumber"] == "1" && it.query["pageSize"] == "100" })
    }

    @Test
    fun findsAnOrderByItsNumber() {
        val host = openList()
        // a number no order has: the server's own message
        host.tap(R.id.searchFab)
        host.dialog().dialog!!.findViewById<EditText>(R.id.orderNumber).setText("9999")
        host.tapInDialog(R.id.saveButton)
        assertTrue(host.waitFor(10) { dialogTexts().contains("Order not found") })
        // The error dialog is closed first, so the second search starts again from the plain list.
        ShadowDialog.getLatestDialog().dismiss()
        host.tap(R.id.searchFab)
        host.dialog().dialog!!.findViewById<EditText>(R.id.orderNumber).setText("5001")
        host.tapInDialog(R.id.saveButton)
        // A found number opens the boxes of that order, the same screen a row tap reaches in
        // `showsTheBoxesOfAnOrder`.
        host.on<ReceiveBoxesListActivity>()
        assertTrue(host.waitFor(10) { "Box 1" in host.texts() })
    }

    @Test
    fun showsTheBoxesOfAnOrder() {
        val host = openList()
        // Row 0 is order 5001, the only seeded order.
        host.tapRow(R.id.recyclerView, 0)
        host.on<ReceiveBoxesListActivity>()
        assertTrue(host.waitFor(10) { "Box 1" in host.texts() })
        assertTrue(server.requests.any { it.path == "/api/v3/WholesaleOrders/5001" })
    }

    @Test
    fun anEmptyBoxScrolledIntoAReusedRowOpensNothing() {
        // 20 boxes with items, then 20 not yet shipped
        server.wholesale.addOrder(5002, (1L..40L).associate { 8000 + it to if (it <= 20) listOf(server.wholesale.item(11, 21, "Maxi", 1, 1)) else listOf() })
        val host = openList()
        // Row 1 is order 5002, added above after the seeded 5001.
        host.tapRow(R.id.recyclerView, 1)
        host.on<ReceiveBoxesListActivity>()
        assertTrue(host.waitFor(10) { "Box 1" in host.texts() })
        val list = host.top.findViewById<RecyclerView>(R.id.recyclerView)
        // The list scrolls 100 pixels at a time until position 39, the 40th box and one of the 20
        // empty ones, has a bound row. `waitFor(0)` lets posted layout work run between steps.
        while (list.findViewHolderForAdapterPosition(39) == null) {
            list.scrollBy(0, 100)
            host.waitFor(0)
        }
        val row = list.findViewHolderForAdapterPosition(39)!!.itemView
        // That row was bound while scrolling, after rows for boxes with items, and its arrow must
        // still be hidden.
        assertFalse(row.findViewById<View>(R.id.arrowRight).isShown)
        host.pause()
        row.performClick()
        host.waitFor(1)
        // The message names the top screen, so the test shows which screen a click on the empty
        // box opened, if any.
        assertTrue(host.top.toString(), host.top is ReceiveBoxesListActivity)
    }

    /** The wholesale order list, the order at [orderRow], its first box, then a tap on that box's first item (Maxi). */
    private fun firstItemOfFirstBox(orderRow: Int): AppHost = openList().apply {
        tapRow(R.id.recyclerView, orderRow)
        on<ReceiveBoxesListActivity>()
        waitFor(10) { "Box 1" in texts() }
        tapRow(R.id.recyclerView, 0)
        on<ReceiveBoxDetailsActivity>()
        assertTrue(waitFor(10) { "Maxi" in texts() })
        // The last tap leaves the item's size dialog open for the caller to act on.
        tapRow(R.id.recyclerView, 0)
    }

    @Test
    fun receivesABoxAndShowsItsQuantitiesOnTheNextVisit() {
        val host = firstItemOfFirstBox(0)
        // the device turned with the sizes shown: the box comes back without them, and a tap asks again
        host.rotate()
        assertTrue(host.dialogClosed())
        host.tapRow(R.id.recyclerView, 0)
        // `single()` fails if turning the device left no confirm dialog, or two of them.
        val dialog = (host.top as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ReceiveConfirmItemsDialog>().single()
        host.pause()
        dialog.dialog!!.findViewById<Button>(R.id.yesButton).performClick()
        host.waitFor(0)
        host.menu(R.id.saveAction)
        host.waitFor(10) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val items = server.wholesale.box(7001)!!["Items"] as List<*>
        // Confirming takes each size's whole shipped quantity: one each for sizes 1 and 2 of box
        // 7001, hence 1 and 1.
        assertEquals(listOf(1, 1), items.map { ((it as Map<*, *>)["QuantityReceived"] as Number).toInt() })
        ShadowDialog.getLatestDialog().dismiss()
        host.on<ReceiveBoxesListActivity>()
        // The success dialog is dismissed before the check, and the box row then shows "Received
        // all" on the boxes list.
        assertTrue(host.texts().toString(), host.waitFor(10) { "Received all" in host.texts() })
    }

    @Test
    fun editedSizesSendWhatTheyAddToTheReceivedQuantities() {
        // size 1 has 1 of 2 received, size 2 none of 2: the style is partly received
        server.wholesale.addOrder(5003, mapOf(7003L to listOf(server.wholesale.item(11, 21, "Maxi", 1, 1, 1), server.wholesale.item(11, 21, "Maxi", 2, 2))))
        val host = firstItemOfFirstBox(1)
        host.rotate()
        assertTrue(host.dialogClosed())
        host.tapRow(R.id.recyclerView, 0)
        // The dialog's list is measured and laid out at 1080 by 1920 by hand, so that
        // `findViewHolderForAdapterPosition` finds bound rows.
        val sizes = host.dialog().dialog!!.findViewById<RecyclerView>(R.id.recyclerView)
        sizes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        sizes.layout(0, 0, 1080, 1920)
        // size 1 shows its 1 received and size 2 its whole 2: one more of size 1, one less of size 2
        sizes.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.addButton).performClick()
        sizes.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.minusButton).performClick()
        host.tapInDialog(R.id.okButton)
        host.menu(R.id.saveAction)
        assertTrue(host.waitFor(10) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val items = server.wholesale.box(7003)!!["Items"] as List<*>
        // The server receives the totals. Size 1 goes from 1 received, plus 1, to 2. Size 2 is
        // shown at 2, minus 1, and the 1 is added to its 0 received. That gives 2 and 1.
        assertEquals(listOf(2, 1), items.map { ((it as Map<*, *>)["QuantityReceived"] as Number).toInt() })
    }

    @Test
    fun scansABoxCodeAndOpensTheBox() {
        val host = openList()
        // Camera permission is granted up front because the scan button opens the camera scanner.
        shadowOf(host.top.application).grantPermissions(Manifest.permission.CAMERA)
        // three '|' fields are no box code: the app says so and opens no box
        host.tap(R.id.scanQRCodeButton)
        // The result is handed straight to `handleResult`, so no camera frames are involved.
        host.on<ScannerActivity>().handleResult(Result("Box|5001|7001", null, null, BarcodeFormat.QR_CODE))
        host.on<ReceiveListActivity>()
        assertTrue(host.waitFor(10) { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertEquals("Unable to scan: Box|5001|7001", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.md_text_message).text.toString())
        // The rejected code marks no box as arrived on the server.
        assertTrue(server.wholesale.arrivedBoxes.isEmpty())
        ShadowDialog.getLatestDialog().dismiss()
        host.tap(R.id.scanQRCodeButton)
        val scanner = host.on<ScannerActivity>()
        scanner.handleResult(Result("Box|5001|7001|1", null, null, BarcodeFormat.QR_CODE))
        host.on<ReceiveBoxDetailsActivity>()
        assertTrue(host.waitFor(10) { "Maxi" in host.texts() })
        // The code with four fields opens the box's details directly, skipping the boxes list, and
        // records box 7001 as arrived.
        assertTrue(7001L in server.wholesale.arrivedBoxes)
    }
}
