package com.melnelix.bless.popup

import com.melnelix.bless.tapRow
import com.melnelix.bless.signIn
import android.widget.EditText
import com.melnelix.bless.AppHost
import com.melnelix.bless.R
import com.melnelix.bless.menu
import com.melnelix.bless.on
import com.melnelix.bless.tap
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class PopupJobsTest {
    private val server = StubServer()

    @Before
    fun setUp() {
        server.start()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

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
        check(host.waitFor(10) { host.texts().containsAll(listOf("Open (1)", "Closed (1)")) }) { host.texts().toString() }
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
        edit.findViewById<EditText>(R.id.zip).setText("73301")
        host.menu(R.id.saveAction)
        check(host.waitFor(10) { server.popups.popups.values.any { it["Description"] == "Park Sale" } }) { host.texts().toString() }
        host.on<PopupDetailsActivity>()
        check(host.waitFor(10) { host.texts().any { it.contains("Park Sale") } }) { host.texts().toString() }
    }

    @Test
    fun popupRowOpensItsDetails() {
        seed(1, "Spring Fair", closed = false)
        val host = AppHost()
        host.signIn(server)
        host.tap(R.id.popUpsFab)
        host.on<PopupTabActivity>()
        check(host.waitFor(10) { host.texts().contains("Open (1)") }) { host.texts().toString() }
        host.tapRow(R.id.recyclerView, 0)
        host.on<PopupDetailsActivity>()
        check(host.waitFor(10) { host.texts().any { it.contains("Spring Fair") } }) { host.texts().toString() }
    }

    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
