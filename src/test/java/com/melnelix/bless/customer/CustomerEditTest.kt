package com.melnelix.bless.customer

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
class CustomerEditTest {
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
    fun newCustomerIsValidatedThenSavedAndListed() {
        val host = AppHost()
        host.signIn(server)
        host.tap(R.id.customersFab)
        host.on<CustomerSearchActivity>()
        host.tap(R.id.addFab)
        val edit = host.on<CustomerEditActivity>()
        edit.findViewById<EditText>(R.id.firstName).setText("Ann")
        edit.findViewById<EditText>(R.id.lastName).setText("Lee")
        edit.findViewById<EditText>(R.id.email).setText("ann@")
        edit.findViewById<EditText>(R.id.phone).setText("5550003333")
        edit.findViewById<Spinner>(R.id.monthSpinner).setSelection(4)
        edit.findViewById<Spinner>(R.id.daySpinner).setSelection(31)
        host.menu(R.id.saveAction)
        host.waitFor(2)
        // a bad email and 31 April are refused before anything is sent
        assertTrue(server.requests.none { it.method == "POST" && it.path == "/api/v2/customers" })
        assertTrue(host.top is CustomerEditActivity)
        val refusal = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        refusal.dismiss()
        edit.findViewById<EditText>(R.id.email).setText("ann@example.com")
        edit.findViewById<Spinner>(R.id.daySpinner).setSelection(30)
        host.menu(R.id.saveAction)
        check(host.waitFor(10) { server.customers.customers.values.any { it["Email"] == "ann@example.com" } }) { host.texts().toString() + " " + org.robolectric.shadows.ShadowDialog.getLatestDialog()?.let { d -> if (d === refusal) "same" else host.texts().toString() + d.window!!.decorView.let { v -> host.texts(host.top).size } } + server.requests.map { it.method + " " + it.path } }
        val saved = server.customers.customers.values.first { it["Email"] == "ann@example.com" }
        assertTrue(saved.toString(), saved["FirstName"] == "Ann" && saved["Phone"] == "5550003333" && (saved["BirthMonth"] as Number).toInt() == 4 && (saved["BirthDay"] as Number).toInt() == 30)
    }
}
