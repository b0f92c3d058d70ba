/*
 * Exercises the new-customer form. One test enters faulty values and sees the save refused with no
 * POST sent. It then corrects them and finds the customer stored by the stub. The other test walks
 * through each validation rule in turn. saveIsRefused is the shared step: it presses save, waits
 * for a dialog, collects every text in it, closes it and asserts that the expected message is
 * among them. Fields keep their values between checks, so each rule is tested by changing one
 * field and resetting it before the next.
 */
package com.melnelix.bless.customer

import com.melnelix.bless.StubServerTest
import com.melnelix.bless.signIn
import android.widget.EditText
import android.widget.Spinner
import com.melnelix.bless.AppHost
import com.melnelix.bless.R
import com.melnelix.bless.on
import com.melnelix.bless.menu
import com.melnelix.bless.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class CustomerEditTest : StubServerTest() {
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
        // Spinner positions map straight to numbers: position 4 is saved as month 4 and position
        // 30 as day 30, as the final assertion shows.
        edit.findViewById<Spinner>(R.id.monthSpinner).setSelection(4)
        edit.findViewById<Spinner>(R.id.daySpinner).setSelection(31)
        host.menu(R.id.saveAction)
        // A fixed wait, since a refusal sends nothing the test could poll for.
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
        // Birth fields go through Number before toInt, so the check holds whatever numeric type
        // the stub map stores; the phone must come back exactly as typed.
        assertTrue(saved.toString(), saved["FirstName"] == "Ann" && saved["Phone"] == "5550003333" && (saved["BirthMonth"] as Number).toInt() == 4 && (saved["BirthDay"] as Number).toInt() == 30)
    }

    /** Saves, and checks that a refusal telling [message] is shown instead; closes it and returns its texts. */
    private fun AppHost.saveIsRefused(message: String): String {
        menu(R.id.saveAction)
        // If no dialog appears, the failure lists the sent requests, which shows whether the form
        // was saved instead.
        check(waitFor(5) { ShadowDialog.getLatestDialog()?.isShowing == true }) { "saved: ${server.requests.map { it.method + " " + it.path }}" }
        val dialog = ShadowDialog.getLatestDialog()
        val words = ArrayList<String>()
        // A depth-first walk collects each TextView's text, so the message is found whatever
        // layout the dialog uses; buttons and edit fields are TextViews and are collected too.
        fun walk(v: android.view.View) {
            if (v is android.widget.TextView) words.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(dialog.window!!.decorView)
        dialog.dismiss()
        waitFor(0)
        // Texts are joined with "|" so a message can be found with contains, while callers can
        // still count repeats in the returned string.
        return words.joinToString("|").also { assertTrue(it, it.contains(message)) }
    }

    @Test
    fun formRefusesEachBadFieldAndAsksForAddressesOnlyWhenSwitchedOn() {
        val host = AppHost()
        host.signIn(server)
        host.tap(R.id.customersFab)
        host.on<CustomerSearchActivity>()
        // Waits until the list shows the seeded customer, since the duplicate-email check below
        // compares against the cached customers.
        check(host.waitFor(10) { host.texts().any { it.contains("Doe") } })
        host.tap(R.id.addFab)
        val edit = host.on<CustomerEditActivity>()
        fun field(id: Int, text: String) = edit.findViewById<EditText>(id).setText(text)
        fun birthday(month: Int, day: Int) {
            edit.findViewById<Spinner>(R.id.monthSpinner).setSelection(month)
            edit.findViewById<Spinner>(R.id.daySpinner).setSelection(day)
        }
        field(R.id.firstName, "Ann")
        field(R.id.lastName, "Lee")
        // an email already known to the cached customers
        field(R.id.email, "jane@example.com")
        host.saveIsRefused("A customer with this email already exists.")
        field(R.id.email, "ann@example.com")
        // a phone may be left blank, but not short
        field(R.id.phone, "555")
        host.saveIsRefused("Customer phone must have 10 digits.")
        field(R.id.phone, "")
        // a birthday needs both month and day, and a day the month has
        val months = edit.findViewById<Spinner>(R.id.monthSpinner).adapter
        // The last entry is December, so with twelve months the first position stands for no
        // month, which birthday(0, ...) relies on.
        assertEquals("December", months.getItem(months.count - 1))
        birthday(4, 0)
        host.saveIsRefused("Choose a day for the birthday.")
        birthday(0, 12)
        host.saveIsRefused("Choose a month for the birthday.")
        birthday(4, 31)
        host.saveIsRefused("April does not have a day 30.")
        birthday(0, 0)
        // a billing address switched on must be filled in; a shipping one only when not the same
        host.tap(R.id.billSwitch)
        val billing = host.saveIsRefused("Customer address required.")
        // Counting by split: one occurrence gives two pieces, so size - 1 is 1 while only the
        // billing address is switched on.
        assertEquals(billing, 1, billing.split("Customer city required.").size - 1)
        host.tap(R.id.shipSwitch)
        val shipping = host.saveIsRefused("Customer address required.")
        // With the shipping switch on too, a second address is required, so the city message
        // appears twice: three pieces, count 2.
        assertEquals(shipping, 2, shipping.split("Customer city required.").size - 1)
        assertTrue(server.requests.none { it.method == "POST" && it.path == "/api/v2/customers" })
    }
}
