package com.melnelix.bless.customer

import com.melnelix.bless.tapRow
import com.melnelix.bless.signIn
import android.widget.EditText
import android.widget.Spinner
import com.melnelix.bless.AppHost
import com.melnelix.bless.R
import com.melnelix.bless.on
import com.melnelix.bless.menu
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
        host.tapRow(R.id.recyclerView, 0)
        host.on<CustomerDetailsActivity>()
        check(host.waitFor(10) { host.texts().any { it.contains("bob@example.com") } }) { host.texts().toString() }
    }
}
