package com.melnelix.bless.customer

import com.melnelix.bless.signIn
import android.widget.EditText
import android.widget.Spinner
import com.melnelix.bless.AppHost
import com.melnelix.bless.R
import com.melnelix.bless.on
import com.melnelix.bless.menu
import com.melnelix.bless.tap
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.melnelix.bless.order.barMenu
import com.melnelix.bless.order.sees
import com.melnelix.bless.order.tapInList
import com.melnelix.bless.order.tapRow
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class CustomerJobsTest {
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

    @Test
    fun customerListSearchesAndOpensDetails() {
        server.customers.add(mapOf("FirstName" to "Bob", "LastName" to "Stone", "Email" to "bob@example.com", "Phone" to "5550002222"))
        val host = AppHost()
        host.signIn(server)
        host.tap(R.id.customersFab)
        val search = host.on<CustomerSearchActivity>()
        check(host.waitFor(10) { host.texts().any { it.contains("Stone") } }) { host.texts().toString() }
        assertTrue(server.requests.any { it.method == "GET" && it.path == "/api/v2/customers" })
        search.findViewById<EditText>(R.id.searchText).setText("Stone")
        check(host.waitFor(5) { host.texts().none { it.contains("Doe") } }) { host.texts().toString() }
        host.tapRow(0)
        host.on<CustomerDetailsActivity>()
        check(host.waitFor(10) { host.texts().any { it.contains("bob@example.com") } }) { host.texts().toString() }
    }

    @Test
    fun twoCustomersMergeIntoOneWithAChosenPhone() {
        server.customers.add(mapOf("FirstName" to "Bob", "LastName" to "Stone", "Email" to "bob@example.com", "Phone" to "5550002222"))
        val host = AppHost()
        host.signIn(server)
        host.tap(R.id.customersFab)
        host.on<CustomerSearchActivity>()
        host.sees("Stone")
        host.barMenu(R.id.mergeAction)
        host.on<CustomerMergeListActivity>()
        host.sees("Stone")
        // the first added (Bob, sorted first) is the primary
        host.tapInList(R.id.fabAdd)
        host.sees("Customers to merge (1)")
        host.tapInList(R.id.fabAdd)
        host.sees("Customers to merge (2)")
        host.tap(R.id.mergeFab)
        host.on<CustomerMergeActivity>()
        host.sees("Merge Sections")
        host.tapRow(9)   // summary, emails (header, Bob, Jane), names (3 rows), phones (header, Bob, Jane)
        host.menu(R.id.saveAction)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(host.waitFor { server.customers.customers.keys == setOf(2) })
        val bob = server.customers.customers[2]!!
        assertTrue(bob.toString(), bob["Email"] == "bob@example.com" && bob["Phone"] == "5550001111")
        assertTrue(server.requests.any { it.path == "/api/v2/customers/2/merge" && it.body.replace(" ", "") == "[1]" })
    }
}
