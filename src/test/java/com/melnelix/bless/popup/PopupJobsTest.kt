/*
 * Tests the pop-up screens in Robolectric against the stub server: the open and closed tabs,
 * creating, editing and closing a pop-up, its details with invoicing, the date filter, the status
 * chart, the recap and the map, voice search for a customer, and an album sale's split lists.
 * Pop-ups are seeded straight into server.popups and orders through the private order helper. The
 * app is then driven through AppHost and read back through shown texts, chart data and the stub's
 * records. Waits are polled with waitFor, and check with a lazy message dumps the screen's texts
 * when a wait times out. The last test also holds the stub's replies under its lock to force two
 * filter answers to arrive in a set order.
 */
package com.melnelix.bless.popup

import com.melnelix.bless.installSpeechRecognizer
import com.melnelix.bless.say
import com.melnelix.bless.StubServerTest
import com.melnelix.bless.tapRow
import com.melnelix.bless.signIn
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.github.mikephil.charting.charts.PieChart
import com.melnelix.bless.AppHost
import com.melnelix.bless.R
import com.melnelix.bless.back
import com.melnelix.bless.customer.CustomerSearchActivity
import com.melnelix.bless.menu
import com.melnelix.bless.on
import com.melnelix.bless.order.OrderCreateActivity
import com.melnelix.bless.order.barMenu
import com.melnelix.bless.order.dialog
import com.melnelix.bless.order.payInCash
import com.melnelix.bless.order.sees
import com.melnelix.bless.order.tapInDialog
import com.melnelix.bless.order.tapInList
import com.melnelix.bless.tap
import com.gallelor.services.RestLegacyApi
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class PopupJobsTest : StubServerTest() {
    /**
     * Writes pop-up [id] into the stub; an open one has a null EndDate, while a closed one ends a
     * day after it starts, which is what puts it under the Closed tab.
     */
    private fun seed(id: Int, name: String, closed: Boolean) {
        server.popups.popups[id] = linkedMapOf("Id" to id, "Description" to name, "Address" to "1 Main St", "Address2" to "", "City" to "Springfield",
            "StateRegion" to "IL", "PostalCode" to "62701", "ShipOrdersByDefault" to false, "FundraiserCode" to null,
            "StartDate" to "2026-12-01T10:00:00", "EndDate" to if (closed) "2026-12-02T10:00:00" else null, "IsAlbumSale" to false)
    }

    @Test
    fun popupListShowsOpenAndClosedTabs() {
        seed(1, "Spring Fair", closed = false)
        seed(2, "Winter Market", closed = true)
        val host = AppHost()
        host.signIn(server)
        host.tap(R.id.popUpsFab)
        host.on<PopupTabActivity>()
        // Both tab titles carry their counts, one pop-up each.
        check(host.waitFor(10) { host.texts().containsAll(listOf("Open (1)", "Closed (1)")) }) { host.texts().toString() }
        // Each tab's fragment is looked up by type and its texts are read from its own view, so a
        // name showing on the wrong tab fails the test.
        val fragments = (host.top as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
        val open = host.texts().let { fragments.first { it is PopupOpenFragment }.requireView().let { v -> texts(v) } }
        val closed = fragments.first { it is PopupClosedFragment }.requireView().let { v -> texts(v) }
        assertTrue(open.toString(), "Spring Fair" in open && "Winter Market" !in open)
        assertTrue(closed.toString(), "Winter Market" in closed && "Spring Fair" !in closed)
    }

    @Test
    fun newPopupIsSavedAndOpensItsDetails() {
        val host = AppHost()
        host.signIn(server)
        host.tap(R.id.popUpsFab)
        host.on<PopupTabActivity>()
        host.tap(R.id.addPopUpFab)
        val edit = host.on<PopupEditActivity>()
        edit.findViewById<EditText>(R.id.popUpName).setText("Park Sale")
        edit.findViewById<EditText>(R.id.address).setText("2 Oak Ave")
        edit.findViewById<EditText>(R.id.city).setText("Austin")
        // a 2-digit zip is refused with its message
        edit.findViewById<EditText>(R.id.zip).setText("97")
        host.menu(R.id.saveAction)
        assertEquals("Pop-up zip must have 5 or 9 digits.", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.md_text_message).text.toString().trim())
        // The refused save sends nothing: the stub still has no pop-ups.
        assertTrue(server.popups.popups.isEmpty())
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
        edit.findViewById<EditText>(R.id.zip).setText("73301")
        host.menu(R.id.saveAction)
        // After a valid zip the save reaches the stub, and the app then opens the new pop-up's
        // details.
        check(host.waitFor(10) { server.popups.popups.values.any { it["Description"] == "Park Sale" } }) { host.texts().toString() }
        host.on<PopupDetailsActivity>()
        check(host.waitFor(10) { host.texts().any { it.contains("Park Sale") } }) { host.texts().toString() }
    }

    /** An order of the stub's first customer at pop-up [popup] for the given catalog items. */
    private fun order(popup: Int, vararg items: Int): Int =
        server.orders.create(mapOf("CustomerId" to 1, "PopupId" to popup, "Items" to items.map { mapOf("ItemId" to it, "ItemCode" to "H$it") })).id

    private fun AppHost.openPopupRow() {
        tap(R.id.popUpsFab)
        on<PopupTabActivity>()
        // Needs exactly one open pop-up, shown as "Open (1)", before opening its row 0.
        check(waitFor(10) { texts().contains("Open (1)") }) { texts().toString() }
        tapRow(R.id.recyclerView, 0)
    }

    /**
     * Presses the positive button of the latest MaterialDialog, the way every confirmation in
     * these tests is accepted.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()

    /** A finger on the pie, below its centre. */
    private fun AppHost.tapBelowCentre(chart: View) {
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down and an up at the chart's horizontal centre and 70% of its height, so (200,
            // 280) on a 400 by 400 chart, make one tap on the slice below the centre.
            chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, chart.width / 2f, chart.height * 0.7f, 0))
        }
        waitFor(0)
    }

    @Test
    fun popupDetailsInvoiceDateFilterChartRecapAndMap() {
        seed(1, "Spring Fair", closed = false)
        // Three orders at pop-up 1: open with items 1 and 2, paid with items 2 and 3, and old with
        // item 1, dated 2020 so the month range drops it.
        val open = order(1, 1, 2)
        val paid = order(1, 2, 3).also { server.payInCash(it) }
        val old = order(1, 1)
        server.orders.orders[old]!!.info["OrderCreatedDate"] = "2020-01-06T10:00:00Z"
        val host = AppHost()
        host.signIn(server)
        host.openPopupRow()
        host.on<PopupDetailsActivity>()
        // Before filtering, the open and the old order count as open and the paid one as complete.
        host.sees("2 open orders")
        host.sees("1 complete order")
        // invoices go to the open orders only
        host.tapInList(R.id.invoiceFab)
        confirm()
        // Both open orders get a LastInvoiceRequestDate, while the paid one keeps none.
        assertTrue(host.waitFor { listOf(open, old).all { server.orders.orders[it]!!.info["LastInvoiceRequestDate"] != null } })
        assertNull(server.orders.orders[paid]!!.info["LastInvoiceRequestDate"])
        // this month's orders only
        host.tapInList(R.id.filterFab)
        host.dialog().dialog!!.findViewById<Spinner>(R.id.rangeSpinner).setSelection(1)
        host.tapInDialog(R.id.applyButton)
        // The 2020 order drops out, leaving a single open order.
        host.sees("1 open order")
        // The range starts on the first day of the current month as yyyy-MM-dd, which must be sent
        // as StartDate in an orders request.
        val month = DateTime.now().withDayOfMonth(1).toString("yyyy-MM-dd")
        assertTrue(server.requests.any { it.path == "/api/v3/orders" && it.query["StartDate"] == month })
        // the chart of the orders by status, closed by Back
        host.barMenu(R.id.chartAction)
        val chart = host.top.findViewById<PieChart>(R.id.pieChart)
        assertTrue(chart.isShown)
        // The status chart has one slice per status present, Open before Complete.
        assertEquals(listOf("Open", "Complete"), chart.data.dataSet.values.map { it.label })
        host.back()
        assertTrue(host.top.findViewById<View>(R.id.addOrderFab).isShown)
        // the recap of the filtered orders: items by type, style and size, by order status
        host.barMenu(R.id.recapAction)
        val recap = host.on<PopupRecapActivity>()
        // The recap counts items of the filtered orders: open (1, 2) and paid (2, 3) make 4 items
        // in 2 orders, and the open order alone makes 2 items in 1.
        host.sees("4 items in 2 orders")
        host.tap(R.id.openRadio)
        host.sees("2 items in 1 orders")
        host.tap(R.id.completeRadio)
        check(host.waitFor { host.texts().contains("Top") && !host.texts().contains("Dress") }) { host.texts().toString() }
        host.tap(R.id.bothRadio)
        host.sees("4 items in 2 orders")
        host.tap(R.id.chartFab)
        val pie = recap.findViewById<PieChart>(R.id.pieChart)
        // By type there is one Dress and three Tops across the 4 items; the tap below the centre
        // drills in to the three items of style Bella, and Back returns to the types.
        assertEquals(listOf("Dress" to 1f, "Top" to 3f), pie.data.dataSet.values.map { it.label to it.y })
        host.tapBelowCentre(pie)
        assertEquals(listOf("Bella" to 3f), pie.data.dataSet.values.map { it.label to it.y })
        host.back()
        assertEquals(listOf("Dress", "Top"), pie.data.dataSet.values.map { it.label })
        host.back()
        host.back()
        // the address on a map
        host.on<PopupDetailsActivity>()
        // A view activity for geo URIs is registered with the shadow package manager so the map
        // intent resolves; the last intent in host.outside must carry the pop-up's seeded address.
        val maps = ComponentName("org.example.maps", "org.example.maps.Maps")
        shadowOf(host.top.packageManager).addActivityIfNotPresent(maps)
        shadowOf(host.top.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("geo") })
        host.tapInList(R.id.mapFab)
        assertEquals("geo:0,0?q=1 Main St, Springfield, IL 62701", host.outside.last().data!!.let { it.scheme + ":" + it.schemeSpecificPart })
    }

    @Test
    fun popupDetailsVoiceEditAndClose() {
        seed(1, "Spring Fair", closed = false)
        // A second customer is added, so the voice search has to pick one of two.
        server.customers.add(mapOf("FirstName" to "Bob", "LastName" to "Stone", "Email" to "bob@example.com", "Phone" to "5550002222"))
        val host = AppHost()
        host.signIn(server)
        host.installSpeechRecognizer()
        host.openPopupRow()
        // a customer named by voice, for a new order
        host.on<PopupDetailsActivity>()
        host.sees("Spring Fair")
        host.barMenu(R.id.voiceAction)
        // With one match the app skips the choice and opens a new order for that customer; Back
        // then lands on the customer search, which must have been started for a new order.
        host.say("Jane Doe")
        // the one customer named opens at once, in a new order
        host.on<OrderCreateActivity>()
        host.sees("Jane Doe")
        host.back()
        assertEquals("customerSearchDestinationNewOrder", host.on<CustomerSearchActivity>().intent.getStringExtra("customerSearchTapDestination"))
        host.back()
        // edit: the new name shows in the details and the list; close: the pop-up moves to the Closed tab
        host.on<PopupDetailsActivity>()
        host.tapInList(R.id.editFab)
        val edit = host.on<PopupEditActivity>()
        edit.findViewById<EditText>(R.id.popUpName).setText("Spring Fair II")
        host.menu(R.id.saveAction)
        host.on<PopupDetailsActivity>()
        // The saved name shows on the details at once, and on the list after Back.
        host.sees("Spring Fair II")
        host.back()
        host.on<PopupTabActivity>()
        host.sees("Spring Fair II")
        host.tapRow(R.id.recyclerView, 0)
        host.on<PopupDetailsActivity>()
        host.tapInList(R.id.closeFab)
        confirm()
        host.on<PopupTabActivity>()
        // Closing sets the pop-up's EndDate, which moves it from Open (0) to Closed (1).
        check(host.waitFor { host.texts().containsAll(listOf("Open (0)", "Closed (1)")) }) { host.texts().toString() }
        assertTrue(server.popups.popups[1]!!["EndDate"] != null)
    }

    @Test
    fun albumSalePopupSplitsOnlineAndPickupOrdersAndOpensItsRecap() {
        seed(1, "Summer Album", closed = false)
        // The album sale flag makes the row open PopupAlbumDetailsActivity instead of the plain
        // details.
        server.popups.popups[1]!!["IsAlbumSale"] = true
        order(1, 1)
        order(1, 3)
        // The orders with items 1 and 3 are online and the one with item 2 is an in-store pickup,
        // giving Online (2) and Pickup (1).
        server.orders.orders[order(1, 2)]!!.info["IsInStorePickup"] = true
        val host = AppHost()
        host.signIn(server)
        host.openPopupRow()
        host.on<PopupAlbumDetailsActivity>()
        check(host.waitFor { host.texts().containsAll(listOf("Online (2)", "Pickup (1)")) }) { host.texts().toString() }
        host.sees("Complete online orders: 2")
        host.waitFor(1)
        host.menu(R.id.recapAction)
        val recap = host.on<PopupRecapActivity>()
        host.sees("3 items in 3 orders")
        // An album sale's recap counts all 3 orders and hides its filter zone.
        assertFalse(recap.findViewById<View>(R.id.filterZone).isShown)
        host.back()
        // this month applied, then the most recent applied after this month's orders came and
        // before they were shown: the most recent orders alone are counted
        host.on<PopupAlbumDetailsActivity>()
        // A fourth order, dated 2020, lies outside this month but is counted under spinner
        // position 0.
        server.orders.orders[order(1, 4)]!!.info["OrderCreatedDate"] = "2020-01-06T10:00:00Z"
        val client = GlobalContext.get().koin.get<RestLegacyApi>().client
        // the server holds its answers until the block ends
        synchronized(server) {
            host.menu(R.id.filterAction)
            host.dialog().dialog!!.findViewById<Spinner>(R.id.rangeSpinner).setSelection(1)
            host.tapInDialog(R.id.applyButton)
            host.menu(R.id.filterAction)
            host.dialog().dialog!!.findViewById<Spinner>(R.id.rangeSpinner).setSelection(0)
        }
        // Polls the HTTP client's dispatcher until no call is running, then pauses, and only then
        // applies position 0; the following wait drains that request too.
        while (client.dispatcher.runningCallsCount() > 0) Thread.sleep(20)
        Thread.sleep(320)
        host.dialog().dialog!!.findViewById<View>(R.id.applyButton).performClick()
        check(host.waitFor { client.dispatcher.runningCallsCount() == 0 })
        host.waitFor(0)
        // The last range applied wins: all four orders count, three online and one pickup.
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Online (3)", "Pickup (1)")))
    }

    /**
     * Collects texts depth first: a TextView gives its text, a ViewGroup the texts of its children
     * in order, and any other view nothing.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
