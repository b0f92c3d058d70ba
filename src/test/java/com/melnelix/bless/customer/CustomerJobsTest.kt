/*
 * Covers the customer search list. It checks searching and opening details, merging two customers,
 * when the cached table is reloaded from the server, the email-only filter with email sort, and
 * voice search. Each test adds customers to the stub before signing in, so the first load already
 * holds them. It then inspects the screen or counts the requests the stub recorded. speak opens
 * the voice action and feeds phrases to the recognizer, so installSpeechRecognizer must run before
 * it.
 */
package com.melnelix.bless.customer

import com.melnelix.bless.installSpeechRecognizer
import com.melnelix.bless.say
import com.melnelix.bless.StubServerTest
import com.melnelix.bless.signIn
import android.widget.EditText
import com.gallelor.services.CacheDatabase
import com.gallelor.services.PrefManager
import com.melnelix.bless.back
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
import com.melnelix.bless.order.dialog
import com.melnelix.bless.order.tapInDialog
import com.melnelix.bless.order.sees
import com.melnelix.bless.order.tapInList
import com.melnelix.bless.order.tapRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class CustomerJobsTest : StubServerTest() {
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
        // Typing alone narrows the list: once the text matches only the added customer, the seeded
        // one disappears with no other action.
        check(host.waitFor(5) { host.texts().none { it.contains("Doe") } }) { host.texts().toString() }
        host.tapRow(0)
        host.on<CustomerDetailsActivity>()
        // The details show the added customer's email, so row 0 was the only match left.
        check(host.waitFor(10) { host.texts().any { it.contains("bob@example.com") } }) { host.texts().toString() }
    }

    @Test
    fun twoCustomersMergeIntoOneWithAChosenPhone() {
        // Bob has a birth month but no day
        server.customers.add(mapOf("FirstName" to "Bob", "LastName" to "Stone", "Email" to "bob@example.com", "Phone" to "5550002222", "BirthMonth" to 5))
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
        // The header counts the customers picked so far, rising from 1 to 2.
        host.sees("Customers to merge (1)")
        host.tapInList(R.id.fabAdd)
        host.sees("Customers to merge (2)")
        host.tap(R.id.mergeFab)
        host.on<CustomerMergeActivity>()
        host.sees("Choose Details to Keep")
        // Counting from 0 through that layout, row 9 is the second phone, the one not belonging to
        // the primary, and the merged record must carry it.
        host.tapRow(9)   // summary, emails (header, Bob, Jane), names (3 rows), phones (header, Bob, Jane)
        host.menu(R.id.saveAction)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // The primary, id 2, survives and id 1 is merged into it: the stub keeps only key 2, and
        // the merge body, with spaces removed, lists just 1.
        assertTrue(host.waitFor { server.customers.customers.keys == setOf(2) })
        val bob = server.customers.customers[2]!!
        assertTrue(bob.toString(), bob["Email"] == "bob@example.com" && bob["Phone"] == "5550001111")
        assertTrue(server.requests.any { it.path == "/api/v2/customers/2/merge" && it.body.replace(" ", "") == "[1]" })
    }

    @Test
    fun cachedListIsReloadedFromTheServerOnlyWhenStaleOrRefreshed() {
        val host = AppHost()
        host.signIn(server)
        // Counts GETs of the customer list, the only measure here of whether the cache was
        // bypassed.
        fun loads() = server.requests.count { it.method == "GET" && it.path == "/api/v2/customers" }
        fun openCustomers() {
            host.waitFor(1)   // the menu takes one tap a second
            host.tap(R.id.customersFab)
            host.on<CustomerSearchActivity>()
        }
        openCustomers()
        host.sees("Doe")
        assertEquals(1, loads())
        // within its lifetime the cached table is shown again, without a customer added meanwhile
        server.customers.add(mapOf("FirstName" to "Bob", "LastName" to "Stone", "Email" to "bob@example.com", "Phone" to "5550002222"))
        host.back()
        openCustomers()
        host.sees("Doe")
        host.waitFor(1)
        assertEquals(1, loads())
        assertTrue(host.texts().none { it.contains("Stone") })
        // a day later it is stale: the search reloads it from the server
        PrefManager(host.top).savePref("[customers]+table", System.currentTimeMillis() - CacheDatabase.CUSTOMER_STALE_DELTA - 1000)
        host.back()
        openCustomers()
        host.sees("Stone")
        assertEquals(2, loads())
        // the refresh button reloads at once
        host.barMenu(R.id.refreshAction)
        // Refresh runs asynchronously, so the count is polled until the third GET arrives.
        assertTrue(host.waitFor { loads() == 3 })
    }

    @Test
    fun emailOnlySortedByEmailListsTheCustomersWithOnlyAnEmailInEmailOrder() {
        // Two customers with only an email, added in reverse order so the sort has work to do.
        server.customers.add(mapOf("Email" to "zoe@example.com"))
        server.customers.add(mapOf("Email" to "amy@example.com"))
        val host = AppHost()
        host.signIn(server)
        host.tap(R.id.customersFab)
        host.on<CustomerSearchActivity>()
        host.sees("Doe")
        host.barMenu(R.id.filterAction)
        host.dialog().dialog!!.findViewById<Spinner>(R.id.filterSpinner).setSelection(2)   // Email only
        host.dialog().dialog!!.findViewById<Spinner>(R.id.sortSpinner).setSelection(2)     // Email
        host.tapInDialog(R.id.applyButton)
        host.sees("amy@example.com")
        // Only the two email-only customers remain and the named seeded one drops out; their order
        // proves the email sort.
        assertEquals(listOf("amy@example.com", "zoe@example.com"), host.texts().filter { it.contains("@") })
    }

    /** The person taps the microphone and speaks [phrases]. */
    private fun AppHost.speak(vararg phrases: String) {
        barMenu(R.id.voiceAction)
        say(*phrases)
    }

    @Test
    fun voiceSearchTriesEveryPhraseExactlyBeforeAnyFuzzyMatch() {
        server.customers.add(mapOf("FirstName" to "Bob", "LastName" to "Stone", "Email" to "bob@example.com", "Phone" to "5550002222"))
        val host = AppHost()
        host.signIn(server)
        host.installSpeechRecognizer()
        host.tap(R.id.customersFab)
        val search = host.on<CustomerSearchActivity>()
        host.sees("Stone")
        // Joins the search box text and the action bar title, giving a phrase followed by " / 1
        // customer", so one assert checks both.
        fun shown() = search.findViewById<EditText>(R.id.searchText).text.toString() + " / " + search.supportActionBar!!.title
        // an exact match on the second phrase wins over a fuzzy one on the first
        host.speak("Jane Dow", "Bob Stone")
        assertEquals("Bob Stone / 1 customer", shown())
        // No toast about similar names, since the exact match on the second phrase was taken.
        assertNotEquals("No exact match. Showing similar names.", ShadowToast.getTextOfLatestToast())
        // with no exact match, the fuzzy one, and a word that it is only that
        host.speak("Jane Dow")
        assertEquals("Jane Dow / 1 customer", shown())
        host.sees("Doe")
        assertEquals("No exact match. Showing similar names.", ShadowToast.getTextOfLatestToast())
        // no match at all: the first phrase is left in the search box, and nobody is listed
        host.speak("Zed Quill", "Quinn Zed")
        // The title reads 0 customers, and the box keeps the first phrase rather than the last.
        assertEquals("Zed Quill / 0 customers", shown())
    }
}
