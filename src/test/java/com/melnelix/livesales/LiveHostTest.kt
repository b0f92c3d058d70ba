/*
 * These Robolectric tests host a live sale against the stub server, which is seeded with events
 * and patterns. Each test opens live sales, starts the first Scheduled event and picks dialog
 * entry 0, the Retailer role. It then checks server state (active event, heartbeats, tokens,
 * publish flags, chats, ended flag) alongside the screens. The second class checks hosting with
 * camera and microphone refused, and then moving on to an event that has no patterns.
 */
package com.melnelix.livesales

import com.melnelix.bless.StubServerTest
import android.Manifest
import com.afollestad.materialdialogs.WhichButton
import com.melnelix.bless.AppHost
import com.melnelix.bless.back
import com.melnelix.bless.login.MainMenuActivity
import com.melnelix.bless.on
import com.melnelix.bless.order.sees
import com.melnelix.bless.order.tapInDialog
import com.melnelix.bless.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveHostTest : StubServerTest() {
    private val host = AppHost()

    /** Host an event, publish a pattern, its details, end the event, its chat log. */
    @Test
    fun hostsAnEventAndEndsIt() {
        server.liveSalesLicensed = true
        val now = System.currentTimeMillis()
        // The event started 600,000 ms (10 minutes) ago and ends in an hour, so it can be started
        // now.
        val event = server.liveSales.addEvent("Spring preview", now - 600_000, now + 3_600_000)
        val dress = server.liveSales.addPattern(event, "Amelia", 40.0, listOf("S", "M"))
        // the user allowed camera and microphone
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        host.openLiveSales(server)
        host.sees("Spring preview")
        host.tapInRow(host.tabList(LiveListingType.Scheduled), 0, R.id.start_button)
        // Entry 0 is Retailer, the first of the Retailer, Assistant and Cancel choices that
        // `LiveSalesTest` reads from this dialog.
        host.pickInDialog(0)
        host.seesInList(R.id.bottomRecycler, "Amelia")
        assertEquals(event, server.liveSales.active)
        // Hosting must have sent one heartbeat and fetched both an auth token and a publish token
        // with the listed capabilities.
        assertTrue(host.waitFor(5) { event.heartbeats == 1 && server.liveSales.tokens.map { it.first }.containsAll(listOf("auth", "publish[real-time,sd,multi-bitrate-codec=h264]")) })
        server.liveSales.audience(event, 3)
        // The audience of 3 set on the server must reach the eye counter as the text "3".
        assertTrue(host.waitFor(5) { host.top.findViewById<android.widget.TextView>(R.id.eyeCount).text == "3" })
        roomChat(event, "Ann", "Love the blue one")
        host.seesInList(R.id.chatRecycler, "Love the blue one")
        host.tapInRow(host.list(R.id.bottomRecycler)!!, 0, R.id.publish)
        assertTrue(host.waitFor(5) { dress.isPublished })
        // The pattern has two sizes, S and M, and none is claimed yet.
        host.seesInList(R.id.bottomRecycler, "0 of 2 claimed")
        server.liveSales.claim(event, dress, "M")
        // The server-side claim of M updates the row to 1 of 2 without any tap.
        host.seesInList(R.id.bottomRecycler, "1 of 2 claimed")
        host.tapInRow(host.list(R.id.bottomRecycler)!!, 0, R.id.image)
        // The image opens a dialog with one row per size: the claimed size reads 1 of 1 and the
        // other 0 of 1.
        host.seesInList(R.id.recyclerView, "1 of 1", inDialog = true)
        host.seesInList(R.id.recyclerView, "0 of 1", inDialog = true)
        // another window covers the screen a moment: the sizes stay shown, not the spinner
        host.stack.last().pause().resume()
        host.seesInList(R.id.recyclerView, "1 of 1", inDialog = true)
        host.tapInDialog(R.id.closeButton)
        // The `published` toggle in the row unpublishes the pattern on the server.
        host.tapInRow(host.list(R.id.bottomRecycler)!!, 0, R.id.published)
        assertTrue(host.waitFor(5) { !dress.isPublished })
        host.tap(R.id.endLive)
        host.dialogSays("Are you sure you want to leave the live sale?")
        host.pressInDialog(WhichButton.POSITIVE)
        host.dialogSays("The event has ended")
        // Ending the event marks it ended and leaves the viewer's chat in the event's chats on the
        // server.
        assertTrue(host.waitFor(5) { event.isEnded && event.chats.any { it["message"] == "Love the blue one" } })
        // No thread named Heartbeat may still be alive, so ending the event stopped the heartbeat.
        assertTrue(Thread.getAllStackTraces().keys.none { it.name == "Heartbeat" && it.isAlive })
        host.pressInDialog(WhichButton.POSITIVE)
        // the ended event's chat log, kept on the device
        host.sees("Completed (1)")
        host.contextMenu(host.tabList(LiveListingType.Completed), 0, "Chat log")
        host.seesInList(R.id.chatListRecycler, "Ann Love the blue one")
        host.back()
        host.sees("Completed (1)")
        // The second back leaves live sales for the main menu.
        host.back()
        host.on<MainMenuActivity>()
    }
}

/** A class of its own, so a JVM (a process) of its own: the app loads its live sales module only once a process. */
@RunWith(RobolectricTestRunner::class)
class LiveHostDeniedTest : StubServerTest() {
    private val host = AppHost()

    /** Hosting with camera and microphone denied: leaving the screen, then an event without patterns. */
    @Test
    fun hostsWithCameraDeniedThenAnEventWithoutPatterns() {
        server.liveSalesLicensed = true
        val now = System.currentTimeMillis()
        val first = server.liveSales.addEvent("Spring preview", now - 600_000, now + 3_600_000)
        server.liveSales.addPattern(first, "Amelia", 40.0, listOf("S"))
        // The second event starts 300,000 ms ago, later than the first one's 600,000. It therefore
        // follows the first in the Scheduled tab and becomes row 0 once the first has ended.
        val second = server.liveSales.addEvent("Summer preview", now - 300_000, now + 3_600_000)
        host.openLiveSales(server)
        host.sees("Spring preview")
        host.tapInRow(host.tabList(LiveListingType.Scheduled), 0, R.id.start_button)
        host.pickInDialog(0)
        // The prompt is answered with denied, yet the pattern list still appears.
        host.denyPermissions()
        host.seesInList(R.id.bottomRecycler, "Amelia")
        // Back asks whether to leave, and the positive button ends the event.
        host.back()
        host.pressInDialog(WhichButton.POSITIVE)
        host.dialogSays("The event has ended")
        host.pressInDialog(WhichButton.POSITIVE)
        host.sees("Completed (1)")
        // the second event has no patterns: the first one's are not shown
        host.tapInRow(host.tabList(LiveListingType.Scheduled), 0, R.id.start_button)
        host.pickInDialog(0)
        host.denyPermissions()
        // Only the second event is active and its pattern list has no rows, so no patterns are
        // kept over from the first event.
        assertTrue(host.waitFor(5) { server.liveSales.active == second && host.list(R.id.bottomRecycler)!!.childCount == 0 })
        host.back()
        host.pressInDialog(WhichButton.POSITIVE)
        host.dialogSays("The event has ended")
    }
}
