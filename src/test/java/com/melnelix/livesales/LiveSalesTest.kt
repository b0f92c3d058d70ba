/*
 * One Robolectric test covers the live sales event list against the stub server. It seeds one
 * future event, one ended event and one event already hosted elsewhere. It then checks the tab
 * counts, the order of the rows, the join dialog, the share link on the clipboard, and what a
 * right swipe does to each kind of event on the server.
 */
package com.melnelix.livesales

import com.melnelix.bless.StubServerTest
import com.melnelix.bless.AppHost
import com.melnelix.bless.login.dialogTexts
import com.melnelix.bless.order.sees
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LiveSalesTest : StubServerTest() {
    private val host = AppHost()

    /** Open live sales, the two tabs, the join dialog, copy a share link, swipe to delete or end. */
    @Test
    fun opensTheEventListAndActsOnItsRows() {
        server.liveSalesLicensed = true
        val now = System.currentTimeMillis()
        // Spring starts in an hour and Friday live started 10 minutes ago, so Friday live comes
        // first. The ended Winter sale counts only under Completed.
        val spring = server.liveSales.addEvent("Spring preview", now + 3_600_000, now + 7_200_000)
        server.liveSales.addEvent("Winter sale", now - 7_200_000, now - 3_600_000).isEnded = true
        // hosted from another device
        val live = server.liveSales.addEvent("Friday live", now - 600_000, now + 3_600_000)
        server.liveSales.startSession(live)
        host.openLiveSales(server)
        host.sees("Scheduled (2)")
        host.sees("Completed (1)")
        // oldest start first
        assertEquals(listOf("Friday live", "Spring preview"), host.tabList(LiveListingType.Scheduled).let { list ->
            (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.live_name).text.toString() }
        })
        host.tapInRow(host.tabList(LiveListingType.Scheduled), 0, R.id.start_button)
        host.dialogSays("Join Friday live as")
        assertEquals(listOf("Retailer", "Assistant", "Cancel"), dialogTexts().takeLast(3))
        // Entry 2 is Cancel, so the dialog closes without joining.
        host.pickInDialog(2)
        host.contextMenu(host.tabList(LiveListingType.Scheduled), 1, "Copy share link")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(android.content.ClipboardManager::class.java)
        // The link ends with the store identifier and the event's id.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.endsWith("/${server.storeIdentifier}/live/${spring.id}"))
        host.sees("Link copied")
        host.swipeRight(host.tabList(LiveListingType.Scheduled), 1)
        // Swiping the future event in row 1 deletes it from the server.
        assertTrue(host.waitFor(5) { spring.id !in server.liveSales.events })
        host.sees("Scheduled (1)")
        // an event that is live is ended, not deleted
        host.swipeRight(host.tabList(LiveListingType.Scheduled), 0)
        // The hosted event is ended instead, leaving no active event and moving it to Completed.
        assertTrue(host.waitFor(5) { live.isEnded && server.liveSales.active == null })
        host.sees("Completed (2)")
        host.sees("Scheduled (0)")
    }
}
