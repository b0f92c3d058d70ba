/*
 * Robolectric tests that deliver push messages to MessageService and check the notification tray,
 * the cached notifications and the NotificationActivity list. push builds a RemoteMessage bundle
 * and hands it to a freshly created service on a worker thread, as Firebase would. The tray, dao
 * and stored helpers read the results back. tray reads the shadow NotificationManager; dao and
 * stored read the cache database from Koin off the main thread. Each test signs in against the
 * stub server before pushing, and the list tests reach the screen through the main menu's
 * notification button.
 */
package com.melnelix.bless.login

import com.melnelix.bless.StubServerTest
import com.melnelix.bless.signIn
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.gallelor.services.CacheDatabase
import com.google.firebase.messaging.RemoteMessage
import com.melnelix.bless.AppHost
import com.melnelix.bless.R
import com.melnelix.bless.notification.MessageService
import com.melnelix.bless.notification.NotificationActivity
import com.melnelix.bless.on
import com.melnelix.bless.pause
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class NotificationTest : StubServerTest() {
    /**
     * JUnit builds a new instance of the class for each test, so every test starts with its own
     * host and a zero push counter.
     */
    private val host = AppHost()
    /**
     * Counts the pushes of the current test so that each message gets its own message id.
     */
    private var sent = 0

    /** Firebase hands a push message to the app's service, as the host does. */
    private fun push(title: String, body: String, link: String? = null) {
        val bundle = Bundle().apply {
            // The prefix increment gives the first push the id m1 and the second m2.
            putString("google.message_id", "m${++sent}")
            putString("gcm.n.e", "1")
            putString("gcm.n.title", title)
            putString("gcm.n.body", body)
            // The link key is put only when a link is given, so a message pushed without one has
            // no such key at all.
            link?.let { putString("app.url", it) }
        }
        // Built through Robolectric so the service's onCreate runs before it receives the message;
        // each push uses a new instance.
        val service = Robolectric.buildService(MessageService::class.java).create().get()
        // Firebase calls the service on its own thread
        offMain { service.onMessageReceived(RemoteMessage(bundle)) }
        // A zero-second wait on the host so that work the service left for the main thread is run
        // before the caller checks the tray or the store.
        host.waitFor(0)
    }

    /**
     * A getter, so every access reads the notifications showing at that moment rather than a
     * snapshot.
     */
    private val tray get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    /**
     * Looked up in Koin's global context on every access; GlobalContext.get() throws if Koin has
     * not been started.
     */
    private val dao get() = GlobalContext.get().koin.get<CacheDatabase>().notificationDao()
    /**
     * Room refuses queries on the main thread, so the read runs on a worker through offMain.
     */
    private fun stored() = offMain { dao.getNotifications() }

    private fun rows(): RecyclerView {
        val recycler = host.top.findViewById<RecyclerView>(R.id.recyclerView)
        // Without a measure and layout the list creates no view holders, and
        // findViewHolderForAdapterPosition would return null; a 1920 px height leaves room for the
        // rows these tests read.
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
        return recycler
    }

    /**
     * The !! fails the test at once if row i is not laid out.
     */
    private fun row(i: Int) = rows().findViewHolderForAdapterPosition(i)!!.itemView

    @Test
    fun pushMessageShowsInTheTrayIsStoredAndListed() {
        host.signIn(server)
        push("Sale", "Shipping is free today")
        assertEquals(1, tray.allNotifications.size)
        assertEquals("Sale", shadowOf(tray.allNotifications[0]).contentTitle)
        // single() also asserts that exactly one message was stored.
        val stored = stored().single()
        assertEquals("Shipping is free today", stored.body)
        assertTrue(stored.isUnread)
        assertNull(stored.imageUrl)
        // tapItem sleeps a second first, because the main menu takes one tap a second.
        host.tapItem(R.id.notificationFab)
        host.on<NotificationActivity>()
        assertTrue(host.waitFor(5) { host.texts().contains("Sale") && host.texts().contains("Shipping is free today") })
        // opening the list reads everything and clears the tray
        assertTrue(host.waitFor(5) { tray.allNotifications.isEmpty() && stored().none { it.isUnread } })
    }

    @Test
    fun readOnlyStoreBlocksPushMessages() {
        // With the stub's store marked read-only, the push must neither reach the tray nor be
        // stored.
        server.storeReadOnly = true
        host.signIn(server)
        push("Sale", "Shipping is free today")
        assertTrue(tray.allNotifications.isEmpty())
        assertTrue(stored().isEmpty())
    }

    @Test
    fun listShowsNewestFirstOpensLinksAndDeletes() {
        host.signIn(server)
        // Only the first message carries a link; shown newest first, it ends up in row 1 and the
        // linkless second message in row 0.
        push("First", "one", "https://www.shop.example/news")
        push("Second", "two")
        host.tapItem(R.id.notificationFab)
        host.on<NotificationActivity>()
        // The rows are read only after the adapter holds both messages, since the list fills in
        // after the screen opens.
        assertTrue(host.waitFor(5) { host.top.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 2 })
        assertEquals("Second", row(0).findViewById<TextView>(R.id.title).text.toString())
        // the link of a message opens the browser
        host.pause()
        // Row 1 is the first message, the only one with a link.
        row(1).findViewById<View>(R.id.link).performClick()
        host.waitFor(0)
        // outside collects intents sent out of the app; the last ACTION_VIEW one must carry the
        // message's link.
        assertEquals("https://www.shop.example/news", host.outside.last { it.action == Intent.ACTION_VIEW }.dataString)
        // a row opens its menu: Delete
        host.pause()
        // The pause comes first because a row ignores taps in its first 300 ms; the tap opens the
        // row's menu, which the next click uses.
        row(0).performClick(); host.waitFor(0)
        host.pause()
        // Deleting row 0, the newest message, must leave only the first one in the list and in the
        // store.
        row(0).findViewById<View>(R.id.deleteFab).performClick()
        assertTrue(host.waitFor(5) { rows().adapter?.itemCount == 1 })
        assertEquals(listOf("First"), stored().map { it.title })
        // Delete all, confirmed
        host.pause()
        row(0).performClick(); host.waitFor(0)
        host.pause()
        // Delete all asks for confirmation in a MaterialDialog; its positive button is clicked
        // next.
        row(0).findViewById<View>(R.id.deleteAllFab).performClick()
        host.waitFor(0)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // Once the list is empty the help text is shown, and the store must be empty too.
        assertTrue(host.waitFor(5) { host.top.findViewById<View>(R.id.helpText).visibility == View.VISIBLE })
        assertTrue(stored().isEmpty())
    }
}
